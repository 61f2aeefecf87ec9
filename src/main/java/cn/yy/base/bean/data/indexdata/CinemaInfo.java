/*
 * Holds one cinema's descriptive and configuration record as a mutable bean whose sixty-one fields
 * are all Strings, including ids, coordinates, prices, times, counts and flags. Each field is read
 * and written only through its own getter and setter pair, which pass the reference through with
 * no parsing, trimming or checks, so the object keeps exactly what its producer put in. No
 * constructor sets anything, so every field is null until its setter runs. Because equals,
 * hashCode and toString are not overridden, two instances holding identical values still compare
 * unequal.
 */
package cn.yy.base.bean.data.indexdata;

/**
 * Only the implicit no-argument constructor exists, so code that creates an instance then fills it
 * through setters, in any order, since no setter reads or depends on another field.
 */
public class CinemaInfo {
	/**
	 * No field has an initializer, so each one starts as null and stays null if its setter is
	 * never called.
	 */
	private String abcCode;						//abc影院码
	private String activityCount;				//活动数量
	private String address;						//影院地址
	private String areaId;						//影院所属城区
	private String autoReplyStatus;				//自动回复状态
	private String blog;						//影院微博地址
	private String busLine;						//公交地址
	private String cinemaGroup;					//影院集团组
	/**
	 * The id, cinemacode, abcCode, mtimeCode and cinemanumber values are kept as separate strings,
	 * and the class never links them or checks one against another.
	 */
	private String cinemacode;					//编码
	private String cinemanumber;				//影院分组
	private String cityLevel;					//城市级别
	/**
	 * Nothing in this class maintains this value; setCloseTime stores whatever it receives, so any
	 * automatic upkeep has to happen in calling code.
	 */
	private String closeTime;					//停业时间（程序自动维护）
	private String cname;						//影院名称
	private String company;						//影院公司
	private String contactName;					//联系人名字，用于发票审核
	/**
	 * This, openTime and closeTime are plain strings and the class does no date parsing, so
	 * comparing or adding to them requires the caller to parse them in the producer's format.
	 */
	private String createTime;					//创建时间
	private String creatorId;					//创建人ID
	private String ctype;						//影院类型
	/**
	 * Held as text rather than boolean, so callers test it by string comparison and must handle
	 * null, which a primitive boolean could not hold.
	 */
	private String delFlag;						//是否已删除
	private String descript;					//简介
	private String dockingFlag;					//对接标识
	private String emailGroup;					//影院群发邮件地址
	private String enname;						//影院的英文名称
	private String gainCardStatus;				//微信端送券状态
	private String handlerId;					//修改人ID
	private String id;							//ID
	/**
	 * Like delFlag, these yes/no values (isGradient, isSale, refund) are strings, so two different
	 * spellings of the same answer count as different values here.
	 */
	private String isGradient;					//是否设置梯度价格
	private String isSale;						//是否出售
	/**
	 * Latitude and longitude are text, so distance or map code must parse both, for example with
	 * Double.parseDouble, which throws on null or non-numeric input; nothing here checks that they
	 * form a valid pair.
	 */
	private String latitude;					//纬度
	private String logo;						//影院logo
	private String longitude;					//经度
	/**
	 * Prices, like servicePrice below, are strings, so summing them needs parsing first, and
	 * string ordering differs from numeric ordering: "10".compareTo("9") is negative, so "9" sorts
	 * after "10".
	 */
	private String lprice;						//影院最低价格
	private String memberId;					//接口人ID
	private String memberSystype;				//会员卡类型
	private String menuStatus;					//微信菜单状态
	private String metroLine;					//地铁地址
	private String mobile;						//移动电话
	private String mtimeCode;					//时光网影院编号
	private String offlineMember;				//线下会员接口
	/**
	 * The whole list is stored as one string; splitting "1,2" on commas yields "1" and "2", but
	 * getOpenProduct returns the unsplit text, and nothing here removes spaces or duplicates.
	 */
	private String openProduct;					//开通产品，1为网站,2为客户端，如：1,2则同时开通网站和客户端
	private String openTime;					//开业时间
	private String passiveReplyStatus;			//被动回复状态
	private String playPeriod;					//营业时间
	private String qqGroup;						//QQ群组
	private String recordDealTime;				//会员卡处理时限
	private String refund;						//是否支持退款
	private String regionId;					//所在区域
	private String rwlineId;					//R+F线路编码
	private String sellTopTime;					//售卖时间
	private String servicePrice;				//服务费
	/**
	 * Stored as text, so a caller switching on it must compare strings, and null or any value
	 * outside the documented set is accepted unchanged.
	 */
	private String status;						//0运营 1停运 2筹备
	private String tel;							//影院电话
	/**
	 * As text, sort numbers compare lexically, so "10" orders before "2" unless the caller parses
	 * them first.
	 */
	private String tsortNumber;					//影院排序号
	private String type;						//影院类型,1标准2宾馆2特殊
	private String unionType;					//联合会员卡类型
	private String wechatAccount;				//微信公众号
	private String wechatThemeId;				//微信风格ID
	private String wechatThemeTemp;				//微信风格模板
	/**
	 * The wizard flag, the step number and the pass flag are independent strings; no setter keeps
	 * them consistent with each other.
	 */
	private String wechatWizardFlag;			//微信配置状态,0草稿1已提交
	private String wechatWizardNum;				//微信配置步骤
	private String wechatWizardPassFlag;		//微信是否已审核
	
	/**
	 * Getters return the stored reference directly; String is immutable, so a caller cannot change
	 * the bean through the returned value.
	 */
	public String getAbcCode() {
		return abcCode;
	}
	/**
	 * Setters overwrite without checks, so null or an empty string replaces any earlier value.
	 */
	public void setAbcCode(String abcCode) {
		this.abcCode = abcCode;
	}
	
	public String getActivityCount() {
		return activityCount;
	}
	public void setActivityCount(String activityCount) {
		this.activityCount = activityCount;
	}
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	
	public String getAutoReplyStatus() {
		return autoReplyStatus;
	}
	public void setAutoReplyStatus(String autoReplyStatus) {
		this.autoReplyStatus = autoReplyStatus;
	}
	
	public String getBlog() {
		return blog;
	}
	public void setBlog(String blog) {
		this.blog = blog;
	}
	
	public String getBusLine() {
		return busLine;
	}
	public void setBusLine(String busLine) {
		this.busLine = busLine;
	}
	
	public String getCinemaGroup() {
		return cinemaGroup;
	}
	public void setCinemaGroup(String cinemaGroup) {
		this.cinemaGroup = cinemaGroup;
	}
	
	public String getCinemacode() {
		return cinemacode;
	}
	public void setCinemacode(String cinemacode) {
		this.cinemacode = cinemacode;
	}
	
	public String getCinemanumber() {
		return cinemanumber;
	}
	public void setCinemanumber(String cinemanumber) {
		this.cinemanumber = cinemanumber;
	}
	
	public String getCityLevel() {
		return cityLevel;
	}
	public void setCityLevel(String cityLevel) {
		this.cityLevel = cityLevel;
	}
	
	public String getCloseTime() {
		return closeTime;
	}
	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}
	
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public String getCreatorId() {
		return creatorId;
	}
	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}
	
	public String getCtype() {
		return ctype;
	}
	public void setCtype(String ctype) {
		this.ctype = ctype;
	}
	
	public String getDelFlag() {
		return delFlag;
	}
	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}
	
	public String getDescript() {
		return descript;
	}
	public void setDescript(String descript) {
		this.descript = descript;
	}
	
	public String getDockingFlag() {
		return dockingFlag;
	}
	public void setDockingFlag(String dockingFlag) {
		this.dockingFlag = dockingFlag;
	}
	
	public String getEmailGroup() {
		return emailGroup;
	}
	public void setEmailGroup(String emailGroup) {
		this.emailGroup = emailGroup;
	}
	
	public String getEnname() {
		return enname;
	}
	public void setEnname(String enname) {
		this.enname = enname;
	}
	
	public String getGainCardStatus() {
		return gainCardStatus;
	}
	public void setGainCardStatus(String gainCardStatus) {
		this.gainCardStatus = gainCardStatus;
	}
	
	public String getHandlerId() {
		return handlerId;
	}
	public void setHandlerId(String handlerId) {
		this.handlerId = handlerId;
	}
	
	/**
	 * The id is not used by equals or hashCode, which are inherited from Object, so adding
	 * instances to a set does not deduplicate them by id.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getIsGradient() {
		return isGradient;
	}
	public void setIsGradient(String isGradient) {
		this.isGradient = isGradient;
	}
	
	public String getIsSale() {
		return isSale;
	}
	public void setIsSale(String isSale) {
		this.isSale = isSale;
	}
	
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
	public String getLprice() {
		return lprice;
	}
	public void setLprice(String lprice) {
		this.lprice = lprice;
	}
	
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	
	public String getMemberSystype() {
		return memberSystype;
	}
	public void setMemberSystype(String memberSystype) {
		this.memberSystype = memberSystype;
	}
	
	public String getMenuStatus() {
		return menuStatus;
	}
	public void setMenuStatus(String menuStatus) {
		this.menuStatus = menuStatus;
	}
	
	public String getMetroLine() {
		return metroLine;
	}
	public void setMetroLine(String metroLine) {
		this.metroLine = metroLine;
	}
	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public String getMtimeCode() {
		return mtimeCode;
	}
	public void setMtimeCode(String mtimeCode) {
		this.mtimeCode = mtimeCode;
	}
	
	public String getOfflineMember() {
		return offlineMember;
	}
	public void setOfflineMember(String offlineMember) {
		this.offlineMember = offlineMember;
	}
	
	public String getOpenProduct() {
		return openProduct;
	}
	public void setOpenProduct(String openProduct) {
		this.openProduct = openProduct;
	}
	
	public String getOpenTime() {
		return openTime;
	}
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}
	
	public String getPassiveReplyStatus() {
		return passiveReplyStatus;
	}
	public void setPassiveReplyStatus(String passiveReplyStatus) {
		this.passiveReplyStatus = passiveReplyStatus;
	}
	
	public String getPlayPeriod() {
		return playPeriod;
	}
	public void setPlayPeriod(String playPeriod) {
		this.playPeriod = playPeriod;
	}
	
	public String getQqGroup() {
		return qqGroup;
	}
	public void setQqGroup(String qqGroup) {
		this.qqGroup = qqGroup;
	}
	
	public String getRecordDealTime() {
		return recordDealTime;
	}
	public void setRecordDealTime(String recordDealTime) {
		this.recordDealTime = recordDealTime;
	}
	
	public String getRefund() {
		return refund;
	}
	public void setRefund(String refund) {
		this.refund = refund;
	}
	
	public String getRegionId() {
		return regionId;
	}
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
	
	public String getRwlineId() {
		return rwlineId;
	}
	public void setRwlineId(String rwlineId) {
		this.rwlineId = rwlineId;
	}
	
	public String getSellTopTime() {
		return sellTopTime;
	}
	public void setSellTopTime(String sellTopTime) {
		this.sellTopTime = sellTopTime;
	}
	
	public String getServicePrice() {
		return servicePrice;
	}
	public void setServicePrice(String servicePrice) {
		this.servicePrice = servicePrice;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	
	public String getTsortNumber() {
		return tsortNumber;
	}
	public void setTsortNumber(String tsortNumber) {
		this.tsortNumber = tsortNumber;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public String getUnionType() {
		return unionType;
	}
	public void setUnionType(String unionType) {
		this.unionType = unionType;
	}
	
	public String getWechatAccount() {
		return wechatAccount;
	}
	public void setWechatAccount(String wechatAccount) {
		this.wechatAccount = wechatAccount;
	}
	
	public String getWechatThemeId() {
		return wechatThemeId;
	}
	public void setWechatThemeId(String wechatThemeId) {
		this.wechatThemeId = wechatThemeId;
	}
	
	public String getWechatThemeTemp() {
		return wechatThemeTemp;
	}
	public void setWechatThemeTemp(String wechatThemeTemp) {
		this.wechatThemeTemp = wechatThemeTemp;
	}
	
	public String getWechatWizardFlag() {
		return wechatWizardFlag;
	}
	public void setWechatWizardFlag(String wechatWizardFlag) {
		this.wechatWizardFlag = wechatWizardFlag;
	}
	
	public String getWechatWizardNum() {
		return wechatWizardNum;
	}
	public void setWechatWizardNum(String wechatWizardNum) {
		this.wechatWizardNum = wechatWizardNum;
	}
	
	public String getWechatWizardPassFlag() {
		return wechatWizardPassFlag;
	}
	/**
	 * Fields are private and have no other accessor, so a newly added field needs its own getter
	 * and setter pair like this one before ordinary code can read or write it.
	 */
	public void setWechatWizardPassFlag(String wechatWizardPassFlag) {
		this.wechatWizardPassFlag = wechatWizardPassFlag;
	}
	
	
}
