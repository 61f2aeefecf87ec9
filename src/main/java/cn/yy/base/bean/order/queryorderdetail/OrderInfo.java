package cn.yy.base.bean.order.queryorderdetail;

import java.util.ArrayList;

/**
 * 订单详情（影票与卖品共用）
 */
public class OrderInfo {
	private String orderNo;						//订单号
	private String type;						//订单类型：1影票 2卖品
	private String status;						//订单状态
	private String createTime;					//下单时间
	private String accountMobile;				//会员手机号
	private String phone;						//取票手机号
	private String count;						//份数（影票张数）
	private String unitPrice;					//影票单价（不含服务费）
	private String tradePrice;					//影票总价（不含服务费）
	private String serviceFee;					//服务费合计
	private String totalMoney;					//订单金额
	private String filmName;					//影片名称
	private String palyTime;					//开场时间
	private String hall;						//放映厅
	private String cinemaSeat;					//座位号
	private String ticketCode;					//取票码
	private String serialNum;					//序列号
	private String exchangeCode;				//卖品兑换码
	private String payWay;						//支付平台
	private String platform;					//购买平台编号（见PlatformEnum）
	private String picture;						//海报图片
	private ArrayList<GoodsDetail> orderDetail;	//卖品列表
	
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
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
	
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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
	
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	
	public String getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	
	public String getTradePrice() {
		return tradePrice;
	}
	public void setTradePrice(String tradePrice) {
		this.tradePrice = tradePrice;
	}
	
	public String getServiceFee() {
		return serviceFee;
	}
	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}
	
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	
	public String getFilmName() {
		return filmName;
	}
	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}
	
	public String getPalyTime() {
		return palyTime;
	}
	public void setPalyTime(String palyTime) {
		this.palyTime = palyTime;
	}
	
	public String getHall() {
		return hall;
	}
	public void setHall(String hall) {
		this.hall = hall;
	}
	
	public String getCinemaSeat() {
		return cinemaSeat;
	}
	public void setCinemaSeat(String cinemaSeat) {
		this.cinemaSeat = cinemaSeat;
	}
	
	public String getTicketCode() {
		return ticketCode;
	}
	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}
	
	public String getSerialNum() {
		return serialNum;
	}
	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}
	
	public String getExchangeCode() {
		return exchangeCode;
	}
	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}
	
	public String getPayWay() {
		return payWay;
	}
	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}
	
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	
	public ArrayList<GoodsDetail> getOrderDetail() {
		return orderDetail;
	}
	public void setOrderDetail(ArrayList<GoodsDetail> orderDetail) {
		this.orderDetail = orderDetail;
	}
	
}
