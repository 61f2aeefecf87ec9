package cn.yy.base.bean.data.indexdata;

/**
 * 影院信息返回（首页）
 */
public class IndexData {
	private String status;						//返回状态，0为成功
	private String msg;							//返回信息
	private CinemaInfo cinemaInfo;				//账号所属影院
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public CinemaInfo getCinemaInfo() {
		return cinemaInfo;
	}
	public void setCinemaInfo(CinemaInfo cinemaInfo) {
		this.cinemaInfo = cinemaInfo;
	}
	
}
