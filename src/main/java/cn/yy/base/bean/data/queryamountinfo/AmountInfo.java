package cn.yy.base.bean.data.queryamountinfo;

/**
 * 会员交易明细一条
 */
public class AmountInfo {
	private String createTime;					//交易时间
	private String mobile;						//手机号
	private String money;						//交易金额
	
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
	
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	
}
