package cn.yy.base.bean.data.queryactivityinfo;

import java.util.ArrayList;

/**
 * 活动参与明细返回
 */
public class QueryActivityInfo {
	private String status;						//返回状态，0为成功
	private String msg;							//返回信息
	private String count;						//查询期间参与总人次
	private ArrayList<ActivityInfo> activityInfo;	//本页明细
	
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
	
	public ArrayList<ActivityInfo> getActivityInfo() {
		return activityInfo;
	}
	public void setActivityInfo(ArrayList<ActivityInfo> activityInfo) {
		this.activityInfo = activityInfo;
	}
	
}
