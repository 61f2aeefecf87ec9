package cn.yy.base.bean.data.queryorderinfo;

/**
 * 已卖订单明细一条
 */
public class OrderInfo {
	private String createTime;					//下单时间
	private String mobile;						//会员手机号
	private String money;						//订单金额
	private String status;						//订单状态（见PayStatus、GoodsPayStatus）
	private String orderType;					//订单类型：1影票 2卖品
	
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
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	
}
