/*
 * Carries one film's listing data, such as names, poster details, schedule counts, prices and
 * score, as String fields, each with a plain getter and setter. Gson is used here only for the
 * Expose annotation on chname. Under Gson's default naming, each field's JSON key is its Java
 * name, so renaming a field changes the key that is read and written.
 */
package cn.yy.base.bean.data.querydata;

import com.google.gson.annotations.Expose;

public class QueryFilmData {
	/**
	 * Every field is null until set; counts, prices, score and days are text, so arithmetic or
	 * sorting needs parsing first.
	 */
	private String cinemaCount;						//影院数量
	private String enname;							//电影英文名
	private String filmColor;						//电影颜色
	private String filmID;							//影片CODE
	private String filmTypeId;						//影片类型ID
	private String fshowtime;						//放映时间
	private String gutdescipty;						//简介
	private String hasPlan;							//是否有排片
	private String lprice; 							//最低价格
	private String picture;							//海报地址	
	/**
	 * Width and height are separate strings, so an aspect ratio needs both parsed before dividing:
	 * "1920" and "1080" give 1920 / 1080, about 1.78.
	 */
	private String pixlength;						//海报横向分辨率
	private String pixnumber;						//海报竖向分辨率
	private String pixtype;							//海报格式
	private String planCount;						//排片数量
	private String playTime;						//影片时长
	private String price;							//价格
	private String score;							//评分
	private String soundLanguage;					//音频语言
	private String willDay;							//距离上映剩余天数
	/**
	 * Only this field carries Expose, so a Gson created with excludeFieldsWithoutExposeAnnotation
	 * writes and fills chname alone and leaves every other field null.
	 */
	@Expose
	private String chname;							//电影中文名
	
	public String getChname() {
		return chname;
	}
	public void setChname(String chname) {
		this.chname = chname;
	}
	
	public String getCinemaCount() {
		return cinemaCount;
	}
	public void setCinemaCount(String cinemaCount) {
		this.cinemaCount = cinemaCount;
	}
	
	public String getEnname() {
		return enname;
	}
	public void setEnname(String enname) {
		this.enname = enname;
	}
	
	public String getFilmColor() {
		return filmColor;
	}
	public void setFilmColor(String filmColor) {
		this.filmColor = filmColor;
	}
	
	public String getFilmID() {
		return filmID;
	}
	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}
	
	public String getFilmTypeId() {
		return filmTypeId;
	}
	public void setFilmTypeId(String filmTypeId) {
		this.filmTypeId = filmTypeId;
	}
	
	public String getFshowtime() {
		return fshowtime;
	}
	public void setFshowtime(String fshowtime) {
		this.fshowtime = fshowtime;
	}
	
	public String getGutdescipty() {
		return gutdescipty;
	}
	public void setGutdescipty(String gutdescipty) {
		this.gutdescipty = gutdescipty;
	}
	
	public String getHasPlan() {
		return hasPlan;
	}
	public void setHasPlan(String hasPlan) {
		this.hasPlan = hasPlan;
	}
	
	public String getLprice() {
		return lprice;
	}
	public void setLprice(String lprice) {
		this.lprice = lprice;
	}
	
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	
	public String getPixlength() {
		return pixlength;
	}
	public void setPixlength(String pixlength) {
		this.pixlength = pixlength;
	}
	
	public String getPixnumber() {
		return pixnumber;
	}
	public void setPixnumber(String pixnumber) {
		this.pixnumber = pixnumber;
	}
	
	public String getPixtype() {
		return pixtype;
	}
	public void setPixtype(String pixtype) {
		this.pixtype = pixtype;
	}
	
	public String getPlanCount() {
		return planCount;
	}
	public void setPlanCount(String planCount) {
		this.planCount = planCount;
	}
	
	public String getPlayTime() {
		return playTime;
	}
	
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	/**
	 * Sits after the price accessors rather than beside getPlayTime, but it behaves like the other
	 * setters and stores the duration text without any unit conversion.
	 */
	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
	
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	
	public String getSoundLanguage() {
		return soundLanguage;
	}
	public void setSoundLanguage(String soundLanguage) {
		this.soundLanguage = soundLanguage;
	}
	
	public String getWillDay() {
		return willDay;
	}
	/**
	 * The value is stored as given and nothing here recomputes the remaining days, so it changes
	 * only when a caller sets it again.
	 */
	public void setWillDay(String willDay) {
		this.willDay = willDay;
	}
	
}
