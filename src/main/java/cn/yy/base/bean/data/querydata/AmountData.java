package cn.yy.base.bean.data.querydata;

/**
 * 会员交易金额统计：今日与前7天（不含今日）
 */
public class AmountData {
	private String today;						//今日新增（元）
	private String week;						//前7天合计（元）
	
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
