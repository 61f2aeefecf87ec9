package cn.yy.base.bean.data.querydata;

import java.util.ArrayList;

/**
 * 一场排期
 */
public class Plan {
	private String filmId;						//影片CODE（同QueryFilmData.filmID）
	private String chName;						//影片中文名
	private String playtime;					//开场时间，如2016-05-01T19:30:00
	private String endtime;						//结束时间
	private String hallName;					//放映厅
	private ArrayList<GradeInfo> gradeInfo;		//票价等级
	
	public String getFilmId() {
		return filmId;
	}
	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}
	
	public String getChName() {
		return chName;
	}
	public void setChName(String chName) {
		this.chName = chName;
	}
	
	public String getPlaytime() {
		return playtime;
	}
	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}
	
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	
	public String getHallName() {
		return hallName;
	}
	public void setHallName(String hallName) {
		this.hallName = hallName;
	}
	
	public ArrayList<GradeInfo> getGradeInfo() {
		return gradeInfo;
	}
	public void setGradeInfo(ArrayList<GradeInfo> gradeInfo) {
		this.gradeInfo = gradeInfo;
	}
	
}
