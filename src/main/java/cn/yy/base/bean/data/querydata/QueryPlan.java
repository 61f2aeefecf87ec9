package cn.yy.base.bean.data.querydata;

import java.util.ArrayList;

/**
 * 排期查询返回
 */
public class QueryPlan {
	private String status;						//返回状态，0为成功
	private String msg;							//返回信息
	private ArrayList<Plan> plans;				//排期列表
	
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
	
	public ArrayList<Plan> getPlans() {
		return plans;
	}
	public void setPlans(ArrayList<Plan> plans) {
		this.plans = plans;
	}
	
}
