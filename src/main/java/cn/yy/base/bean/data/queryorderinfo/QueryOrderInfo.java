package cn.yy.base.bean.data.queryorderinfo;

import java.util.ArrayList;

/**
 * 已卖订单明细返回
 */
public class QueryOrderInfo {
	private String status;						//返回状态，0为成功
	private String msg;							//返回信息
	private String count;						//查询期间订单总数
	private ArrayList<OrderInfo> orderInfo;		//本页明细
	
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
	
	public ArrayList<OrderInfo> getOrderInfo() {
		return orderInfo;
	}
	public void setOrderInfo(ArrayList<OrderInfo> orderInfo) {
		this.orderInfo = orderInfo;
	}
	
}
