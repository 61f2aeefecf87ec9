package cn.yy.base.bean.order.queryorder;

import java.util.ArrayList;

/**
 * 消费者订单列表返回
 */
public class QueryOrder {
	private String status;						//返回状态，0为成功
	private String msg;							//返回信息
	private String count;						//符合条件的订单总数
	private ArrayList<QueryOrderDetail> orderDetailList;	//本页订单
	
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
	
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	
	public ArrayList<QueryOrderDetail> getOrderDetailList() {
		return orderDetailList;
	}
	public void setOrderDetailList(ArrayList<QueryOrderDetail> orderDetailList) {
		this.orderDetailList = orderDetailList;
	}
	
}
