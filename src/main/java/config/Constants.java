/*
 * Holds the network settings for server requests: a timeout that UpdateManager uses for both
 * connect and read, a token that UpdateManager.isUpdate sends as the "token" body parameter, and
 * the endpoint URLs. Each URL is formed by appending a relative path to Contant.URL.BASE.
 */
package config;

import cn.yy.base.Contant;

/**
 * 接口地址与请求参数配置
 */
public class Constants {
	/** 网络超时（毫秒） */
	public static final int TIME_OUT = 10000;

	/** 每个请求都要带的 token */
	public static String token = "cn.yy.app";

	/**
	 * The paths have no leading slash, so BASE must end with one; a BASE ending in a slash
	 * followed by api/login gives the login endpoint.
	 */
	public static final String URL_LOGIN = Contant.URL.BASE + "api/login";
	public static final String URL_REGISTER = Contant.URL.BASE + "api/register";
	public static final String URL_QUERYDATA = Contant.URL.BASE + "api/queryData";
	public static final String URL_INDEX = Contant.URL.BASE + "api/index";
	public static final String URL_QUERYMEMBERINFO = Contant.URL.BASE + "api/queryMemberInfo";
	public static final String URL_QUERYORDERINFO = Contant.URL.BASE + "api/queryOrderInfo";
	public static final String URL_QUERYAMOUNTINFO = Contant.URL.BASE + "api/queryAmountInfo";
	public static final String URL_QUERYACTIVITYINFO = Contant.URL.BASE + "api/queryActivityInfo";
	public static final String URL_SUGGEST = Contant.URL.BASE + "api/suggest";
	/**
	 * This differs from URL_QUERYORDERINFO only by the extra order/ segment, and the two are
	 * separate endpoints.
	 */
	public static final String URL_ORDERQUERYORDER = Contant.URL.BASE + "api/order/queryOrder";
	public static final String URL_ORDERQUERYORDERINFO = Contant.URL.BASE + "api/order/queryOrderInfo";
	public static final String URL_QUERYNOTICES = Contant.URL.BASE + "api/queryNotices";
	public static final String URL_QUERYNOTICE = Contant.URL.BASE + "api/queryNotice";
	public static final String URL_DELETENOTICE = Contant.URL.BASE + "api/deleteNotice";
	public static final String URL_SAVENOTICE = Contant.URL.BASE + "api/saveNotice";
	public static final String URL_QUERYFILM = Contant.URL.BASE + "api/queryFilm";
	public static final String URL_QUERYPLANS = Contant.URL.BASE + "api/queryPlans";
	public static final String URL_QUERYMESSAGES = Contant.URL.BASE + "api/queryMessages";
	public static final String URL_SELLEXCHANGE = Contant.URL.BASE + "api/sellExchange";
	/** 版本更新信息（UpdateManager 使用） */
	public static final String URL_VERSION = Contant.URL.BASE + "api/version";
}
