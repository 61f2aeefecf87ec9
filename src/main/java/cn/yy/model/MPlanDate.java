package cn.yy.model;

/**
 * 排期日期（日期格子）
 */
public class MPlanDate {
	private String date;			//显示的日期
	private boolean selected;		//是否选中
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
