package cn.yy.base.bean.appupdateinfo;

/**
 * 版本检测返回
 */
public class UpdateInfo {
	private String status;						//返回状态，0为成功
	private String msg;							//返回信息
	private String version;						//最新版本号（versionCode）
	private String versionName;					//最新版本名称
	private String apkUrl;						//安装包下载地址
	private String description;					//更新说明
	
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
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	public String getApkUrl() {
		return apkUrl;
	}
	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
}
