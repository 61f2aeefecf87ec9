package cn.yy.base.bean.login;

import com.google.gson.annotations.SerializedName;

/**
 * 登录返回：状态、信息、登录账号的会员ID与所属影院ID
 */
public class Login {
	private String status;						//返回状态，0为成功
	private String msg;							//返回信息
	@SerializedName("memberId")
	private String memberID;					//会员（账号）ID，之后每个请求都带上
	private String cinemaId;					//所属影院ID
	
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
	
	public String getMemberID() {
		return memberID;
	}
	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}
	
	public String getCinemaId() {
		return cinemaId;
	}
	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}
	
}
