package cn.yy.base.bean.message;

/**
 * 一条消息
 */
public class MessageDetail {
	private String id;							//消息ID
	private String createTime;					//发送时间，如2016-05-01T09:15:00
	private String messageContent;				//消息内容
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public String getMessageContent() {
		return messageContent;
	}
	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
	
}
