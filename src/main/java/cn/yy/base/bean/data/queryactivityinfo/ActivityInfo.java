package cn.yy.base.bean.data.queryactivityinfo;

/**
 * 活动参与明细一条
 */
public class ActivityInfo {
	private String createTime;					//参与时间
	private String mobile;						//手机号
	private String activityName;				//活动名称
	
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	
}
