package cn.yy.base.bean.message;

import java.util.ArrayList;

/**
 * 消息列表返回
 */
public class QueryMessages {
	private String status;						//返回状态，0为成功
	private String msg;							//返回信息
	private ArrayList<MessageDetail> messageList;	//消息列表（新的在前）
	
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
	
	public ArrayList<MessageDetail> getMessageList() {
		return messageList;
	}
	public void setMessageList(ArrayList<MessageDetail> messageList) {
		this.messageList = messageList;
	}
	
}
