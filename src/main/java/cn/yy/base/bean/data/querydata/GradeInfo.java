package cn.yy.base.bean.data.querydata;

/**
 * 排期的票价等级
 */
public class GradeInfo {
	private String grade_name;					//票价类型名称
	private String finalPrice;					//最终价格
	
	public String getGrade_name() {
		return grade_name;
	}
	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}
	
	public String getFinalPrice() {
		return finalPrice;
	}
	public void setFinalPrice(String finalPrice) {
		this.finalPrice = finalPrice;
	}
	
}
