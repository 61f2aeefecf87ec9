package cn.yy.base.bean.notice.querynotices;

/**
 * 公告列表一条
 */
public class QueryNoticesItem {
	private String id;							//公告ID
	private String noticeType;					//公告类型 1:图文公告 2:紧急公告
	private String noticeStatus;				//公告状态 1:已发布 2:已下线 3:待发布
	private String noticeTitle;					//标题
	private String noticeTime;					//上线时间
	private String downTime;					//下线时间（可无）
	private String facePath;					//封面图片
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getNoticeType() {
		return noticeType;
	}
	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}
	
	public String getNoticeStatus() {
		return noticeStatus;
	}
	public void setNoticeStatus(String noticeStatus) {
		this.noticeStatus = noticeStatus;
	}
	
	public String getNoticeTitle() {
		return noticeTitle;
	}
	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}
	
	public String getNoticeTime() {
		return noticeTime;
	}
	public void setNoticeTime(String noticeTime) {
		this.noticeTime = noticeTime;
	}
	
	public String getDownTime() {
		return downTime;
	}
	public void setDownTime(String downTime) {
		this.downTime = downTime;
	}
	
	public String getFacePath() {
		return facePath;
	}
	public void setFacePath(String facePath) {
		this.facePath = facePath;
	}
	
}
