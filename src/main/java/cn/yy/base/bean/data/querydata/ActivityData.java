package cn.yy.base.bean.data.querydata;

/**
 * 活动参与统计：今日与前7天（不含今日）
 */
public class ActivityData {
	private String today;						//今日新增（人）
	private String week;						//前7天合计（人）
	
	public String getToday() {
		return today;
	}
	public void setToday(String today) {
		this.today = today;
	}
	
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	
}
