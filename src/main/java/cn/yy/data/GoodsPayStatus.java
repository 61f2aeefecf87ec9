package cn.yy.data;

/**
 * 卖品订单状态，code与服务端订单的status一致
 */
public enum GoodsPayStatus {
	WAIT_PAY(0, "待支付"),
	WAIT_TAKE(1, "未取卖品"),
	FINISH(2, "已完成");

	private int code;			//状态码
	private String desc;		//状态名称

	private GoodsPayStatus(int code, String desc) {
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
