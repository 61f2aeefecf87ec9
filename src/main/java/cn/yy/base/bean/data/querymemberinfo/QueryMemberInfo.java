package cn.yy.base.bean.data.querymemberinfo;

import java.util.ArrayList;

/**
 * 新增会员明细返回
 */
public class QueryMemberInfo {
	private String status;						//返回状态，0为成功
	private String msg;							//返回信息
	private String count;						//查询期间会员总数
	private ArrayList<MemberInfo> memberInfos;	//本页明细
	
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
	
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	
	public ArrayList<MemberInfo> getMemberInfos() {
		return memberInfos;
	}
	public void setMemberInfos(ArrayList<MemberInfo> memberInfos) {
		this.memberInfos = memberInfos;
	}
	
}
