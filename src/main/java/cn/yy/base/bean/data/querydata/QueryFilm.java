package cn.yy.base.bean.data.querydata;

import java.util.ArrayList;

/**
 * 影片列表返回
 */
public class QueryFilm {
	private String status;						//返回状态，0为成功
	private String msg;							//返回信息
	private ArrayList<QueryFilmData> dataList;	//影片列表
	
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
	
	public ArrayList<QueryFilmData> getDataList() {
		return dataList;
	}
	public void setDataList(ArrayList<QueryFilmData> dataList) {
		this.dataList = dataList;
	}
	
}
