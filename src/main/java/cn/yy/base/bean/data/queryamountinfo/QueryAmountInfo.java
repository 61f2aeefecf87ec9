package cn.yy.base.bean.data.queryamountinfo;

import java.util.ArrayList;

/**
 * 会员交易明细返回
 */
public class QueryAmountInfo {
	private String status;						//返回状态，0为成功
	private String msg;							//返回信息
	private String amount;						//查询期间交易总额
	private ArrayList<AmountInfo> amountInfo;	//本页明细
	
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
	
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	public ArrayList<AmountInfo> getAmountInfo() {
		return amountInfo;
	}
	public void setAmountInfo(ArrayList<AmountInfo> amountInfo) {
		this.amountInfo = amountInfo;
	}
	
}
