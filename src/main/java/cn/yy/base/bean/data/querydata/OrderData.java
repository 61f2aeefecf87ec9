package cn.yy.base.bean.data.querydata;

/**
 * 已卖订单统计：今日与前7天（不含今日）
 */
public class OrderData {
	private String today;						//今日新增（份）
	private String week;						//前7天合计（份）
	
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
