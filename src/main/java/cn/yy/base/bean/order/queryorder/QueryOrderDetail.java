package cn.yy.base.bean.order.queryorder;

/**
 * 消费者订单列表一条（影票或卖品）
 */
public class QueryOrderDetail {
	private String id;							//订单ID
	private String type;						//订单类型：1影票 2卖品
	private String status;						//订单状态：0待支付 1未取票/卖品 2已完成
	private String accountMobile;				//会员手机号
	private String phone;						//取票手机号
	private String name;						//影片名称（卖品为卖品名称）
	private String playtime;					//开场时间，如2016-05-01T19:30:00
	private String money;						//订单金额
	private String count;						//份数（影票张数）
	private String createTime;					//下单时间，如2016-05-01T10:12:00
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getAccountMobile() {
		return accountMobile;
	}
	public void setAccountMobile(String accountMobile) {
		this.accountMobile = accountMobile;
	}
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getPlaytime() {
		return playtime;
	}
	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}
	
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
}
