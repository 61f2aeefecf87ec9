package cn.yy.base.bean.data.querymemberinfo;

/**
 * 新增会员明细一条
 */
public class MemberInfo {
	private String createTime;					//注册时间
	private String mobile;						//手机号
	private String name;						//会员姓名
	
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
