/*
 * Central constants and process-wide static state: key strings grouped by use, server address
 * prefixes, an image-size suffix pair, a status code for success, and mutable static slots for the
 * current login and the current cinema.
 */
package cn.yy.base;

import cn.yy.base.bean.login.Login;

public class Contant {
	public static class SPKey {
		public static final String MAIN="main";
		public static final String MEMBER_USERNAME="member_username";
		public static final String MEMBER_PASSWORD="member_password";
		
		//欢迎界面广告
		public static final String WELCOME_TYPE="welcome_type";
		
		/**
		 * 消息数量
		 */
		public static final String MSGCOUNT = "msgCount";
	}
	
	/**
	 * ToActivity puts notice and order extras under these keys, so the receiving screens must read
	 * them back with the same constants.
	 */
	public class BundleKey{
		public static final String BUNDLE_KEY_NOTICEID ="bundle_key_notice_id";
		
		public static final String BUNDLE_KEY_ORDERID ="bundle_key_order_id";
		public static final String BUNDLE_KEY_ORDER_STATUS ="bundle_key_order_status";                                           
		public static final String BUNDLE_KEY_ORDER_TYPE ="bundle_key_order_type";
		
		public static final String BUNDLE_KEY_ISTOMENU ="bundle_key_istomenu";
	}
	
	public static final int FAILURE=11011;
	
	public class URL {
		public static final String BASE = "http://img.cinema.example:8080/";
		/**
		 * Equals BASE plus "resource/" but repeats the literal instead of using BASE, so a host
		 * change must edit both lines.
		 */
		public static final String IMG_BASE = "http://img.cinema.example:8080/" + "resource/";
	}

	public class ActionName {
	}
	
	public class ImgSize {// 影院图片大小
		public static final String SIZE_156x216 = "156-216@";
		public static final String SIZE_675x935 = "675-935@";
	}
	
	public static final String HTTP="http://";
	
	public class ResStatus {

		/* 请求成功 */
		public static final String OK = "0";


	}
	
	/**
	 * Static and non-final: isLogin starts false and login starts null until assigned, and both
	 * values live for the whole process.
	 */
	public static class LoginInfo {
		public static boolean isLogin = false;
		public static Login login;
	}
	
	public static String URL_AD = "";
	
	
	public static String key="YOUR_API_KEY";
	
	public static class CinemaInfo {
		public static cn.yy.base.bean.data.indexdata.CinemaInfo cinema;
	}
}
