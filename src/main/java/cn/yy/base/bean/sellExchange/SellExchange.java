package cn.yy.base.bean.sellExchange;

import cn.yy.base.bean.order.queryorder.QueryOrderDetail;

/**
 * 兑换码核销返回
 */
public class SellExchange {
	private String status;						//返回状态，0为成功
	private String msg;							//返回信息
	private QueryOrderDetail orderDetail;		//核销后的卖品订单
	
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
	
	public QueryOrderDetail getOrderDetail() {
		return orderDetail;
	}
	public void setOrderDetail(QueryOrderDetail orderDetail) {
		this.orderDetail = orderDetail;
	}
	
}
