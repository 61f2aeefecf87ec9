/*
 * Models a query response in which a message and a status sit beside four nested objects for
 * amount, member, order and activity data, each reached through a getter and setter pair.
 */
package cn.yy.base.bean.data.querydata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QueryData {
	/**
	 * A Gson built with excludeFieldsWithoutExposeAnnotation reads and writes only msg; a default
	 * Gson handles every field.
	 */
	@Expose
	private String msg;						//返回信息
	private String status;
	/**
	 * The annotation value is the JSON key, so the Java field can be renamed freely, but changing
	 * "amount" changes which key is parsed.
	 */
	@SerializedName("amount")
	private AmountData amountData;
	@SerializedName("member")
	private MemberData memberData;
	@SerializedName("order")
	private OrderData orderData;
	@SerializedName("activity")
	private ActivityData activityData;
	
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public AmountData getAmountData() {
		return amountData;
	}
	public void setAmountData(AmountData amountData) {
		this.amountData = amountData;
	}
	
	public MemberData getMemberData() {
		return memberData;
	}
	public void setMemberData(MemberData memberData) {
		this.memberData = memberData;
	}
	
	public OrderData getOrderData() {
		return orderData;
	}
	public void setOrderData(OrderData orderData) {
		this.orderData = orderData;
	}
	
	public ActivityData getActivityData() {
		return activityData;
	}
	public void setActivityData(ActivityData activityData) {
		this.activityData = activityData;
	}
}
