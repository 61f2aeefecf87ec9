package cn.yy.base.bean.notice.querynotices;

import java.util.ArrayList;

/**
 * 公告列表返回
 */
public class QueryNotices {
	private String status;						//返回状态，0为成功
	private String msg;							//返回信息
	private String count;						//符合条件的公告总数
	private ArrayList<QueryNoticesItem> noticeList;	//本页公告
	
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
	
	public ArrayList<QueryNoticesItem> getNoticeList() {
		return noticeList;
	}
	public void setNoticeList(ArrayList<QueryNoticesItem> noticeList) {
		this.noticeList = noticeList;
	}
	
}
