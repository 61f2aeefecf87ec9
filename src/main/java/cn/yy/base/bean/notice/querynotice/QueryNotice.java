package cn.yy.base.bean.notice.querynotice;

/**
 * 公告详情返回
 */
public class QueryNotice {
	private String status;						//返回状态，0为成功
	private String msg;							//返回信息
	private Notice notice;						//公告
	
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
	
	public Notice getNotice() {
		return notice;
	}
	public void setNotice(Notice notice) {
		this.notice = notice;
	}
	
}
