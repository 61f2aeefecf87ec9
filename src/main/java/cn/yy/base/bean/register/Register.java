/*
 * Holds the server's reply to a cinema registration request, which Gson fills from the JSON fields
 * status and msg.
 */
package cn.yy.base.bean.register;

/**
 * 影院登记
 * 
 */
public class Register {
	private String status;						//返回状态，0为成功
	private String msg;							//返回信息
	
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
	
}
