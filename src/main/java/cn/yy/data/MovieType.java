package cn.yy.data;

/**
 * 影片制式，code对应服务端的filmTypeId
 */
public enum MovieType {
	TYPE_2D(1, "2D/"),
	TYPE_3D(2, "3D/"),
	TYPE_IMAX2D(3, "IMAX 2D/"),
	TYPE_IMAX3D(4, "IMAX 3D/"),
	TYPE_DMAX2D(5, "中国巨幕2D/"),
	TYPE_DMAX3D(6, "中国巨幕3D/");

	private int code;			//filmTypeId
	private String desc;		//制式名称

	private MovieType(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
}
