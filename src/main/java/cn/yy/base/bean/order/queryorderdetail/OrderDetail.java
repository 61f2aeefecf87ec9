package cn.yy.base.bean.order.queryorderdetail;

/**
 * 订单详情返回
 */
public class OrderDetail {
	private String status;						//返回状态，0为成功
	private String msg;							//返回信息
	private OrderInfo orderInfo;				//订单详情
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public OrderInfo getOrderInfo() {
		return orderInfo;
	}
	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}
	
}
