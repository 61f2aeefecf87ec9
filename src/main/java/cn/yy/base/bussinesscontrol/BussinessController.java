/*
 * Builds one POST request per backend operation. Each static method puts a fresh RequestParams
 * into the shared params field and adds Constants.token first. It then maps its arguments to the
 * server's body keys and hands the result class, a URL constant and the caller's listener to
 * HttpHelper.getData, which parses the reply and calls the listener back. The methods return at
 * once, so results arrive only through the listener. Some methods leave optional arguments out of
 * the body when they are null or empty, and suggest checks its required arguments through
 * MyException before building anything.
 */
package cn.yy.base.bussinesscontrol;

import cn.yy.base.bean.data.indexdata.IndexData;
import cn.yy.base.bean.data.queryactivityinfo.QueryActivityInfo;
import cn.yy.base.bean.data.queryamountinfo.QueryAmountInfo;
import cn.yy.base.bean.data.querydata.QueryData;
import cn.yy.base.bean.data.querydata.QueryFilm;
import cn.yy.base.bean.data.querydata.QueryPlan;
import cn.yy.base.bean.data.querymemberinfo.QueryMemberInfo;
import cn.yy.base.bean.data.queryorderinfo.QueryOrderInfo;
import cn.yy.base.bean.login.Login;
import cn.yy.base.bean.message.QueryMessages;
import cn.yy.base.bean.notice.deletenotice.DeleteNotice;
import cn.yy.base.bean.notice.querynotice.QueryNotice;
import cn.yy.base.bean.notice.querynotices.QueryNotices;
import cn.yy.base.bean.notice.savenotice.SaveNotice;
import cn.yy.base.bean.order.queryorder.QueryOrder;
import cn.yy.base.bean.order.queryorderdetail.OrderDetail;
import cn.yy.base.bean.register.Register;
import cn.yy.base.bean.sellExchange.SellExchange;
import cn.yy.base.bean.suggest.Suggest;

import com.lidroid.xutils.http.RequestParams;

import config.Constants;

/**
 * 将所有业务逻辑封装到该类中
 * 
 */
public class BussinessController {

	/**
	 * Holds the request body being built. Each method assigns a new RequestParams here before
	 * adding fields, so no field from an earlier call carries into the next request.
	 */
	private static RequestParams params;
	/**
	 * Set only by suggest, which wraps its listener and required arguments in a MyException to
	 * check them before any request is built.
	 */
	private static MyException mException;

	/**
	 * 1.登录
	 * 
	 * @param phone
	 * @param password
	 * @param listener
	 */
	public static void login(String phone, String password,
			HttpHelper.ResultListener<Login> listener) {
		// Credentials go in the POST body next to the shared token. The parsed Login object or a
		// failure message reaches the listener asynchronously, after this method has returned.
		String url = Constants.URL_LOGIN;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("username", phone);
		params.addBodyParameter("password", password);
		HttpHelper.getData(Login.class, url, params, listener);
	}

	/**
	 * 影院登记
	 * 
	 * @param cinemaName
	 * @param linkmanName
	 * @param linkmanMobile
	 * @param rwlineId
	 * @param listener
	 */
	public static void register(String cinemaName, String linkmanName,
			String linkmanMobile, String rwlineId,
			HttpHelper.ResultListener<Register> listener) {
		// All four registration values are added with no null or empty check, unlike the optional
		// filters in orderQueryOrder.
		String url = Constants.URL_REGISTER;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("cinemaName", cinemaName);
		params.addBodyParameter("linkmanName", linkmanName);
		// The argument linkmanMobile is sent under the body key linkmanPhone, so keep that key if
		// the parameter is renamed.
		params.addBodyParameter("linkmanPhone", linkmanMobile);
		params.addBodyParameter("rwlineId", rwlineId);
		HttpHelper.getData(Register.class, url, params, listener);
	}

	/**
	 * 2.获取今日交易数据（首页第一部分，通用部分）
	 * 
	 * @param memberAccountId
	 * @param listener
	 */
	public static void queryData(String memberAccountId,
			HttpHelper.ResultListener<QueryData> listener) {
		String url = Constants.URL_QUERYDATA;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		// The account id argument is sent as memberId here and in every later method of this
		// class.
		params.addBodyParameter("memberId", memberAccountId);
		HttpHelper.getData(QueryData.class, url, params, listener);
	}

	/**
	 * 3.影院信息（首页第二部分，通用部分）
	 * 
	 * @param memberAccountId
	 * @param listener
	 */
	public static void cinemaInfo(String memberAccountId,
			HttpHelper.ResultListener<IndexData> listener) {
		// Same body as queryData (token and memberId only); only the URL and the result class
		// IndexData differ.
		String url = Constants.URL_INDEX;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("memberId", memberAccountId);
		HttpHelper.getData(IndexData.class, url, params, listener);
	}

	/**
	 * 4.会员交易明细查询
	 * 
	 * @param memberAccountId
	 * @param queryDate
	 * @param endDate
	 *            查询结束日期
	 * @param pageNo
	 * @param pageSize
	 * @param listener
	 */
	public static void queryMemberInfo(String memberAccountId,
			String queryDate, String endDate, String pageNo, String pageSize,
			HttpHelper.ResultListener<QueryMemberInfo> listener) {
		String url = Constants.URL_QUERYMEMBERINFO;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("memberId", memberAccountId);
		// Dates and paging values are passed through as strings with no format or range check. The
		// order, amount and activity queries below send this same six-field body and differ only
		// in URL and result class.
		params.addBodyParameter("queryDate", queryDate);
		params.addBodyParameter("endDate", endDate);
		params.addBodyParameter("pageNo", pageNo);
		params.addBodyParameter("pageSize", pageSize);
		HttpHelper.getData(QueryMemberInfo.class, url, params, listener);
	}

	/**
	 * 5.影院订单交易明细查询
	 * 
	 * @param memberAccountId
	 * @param queryDate
	 * @param endDate
	 *            查询结束日期
	 * @param pageNo
	 * @param pageSize
	 * @param listener
	 */
	public static void queryOrderInfo(String memberAccountId,
			String queryDate, String endDate, String pageNo, String pageSize,
			HttpHelper.ResultListener<QueryOrderInfo> listener) {
		String url = Constants.URL_QUERYORDERINFO;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("memberId", memberAccountId);
		params.addBodyParameter("queryDate", queryDate);
		params.addBodyParameter("endDate", endDate);
		params.addBodyParameter("pageNo", pageNo);
		params.addBodyParameter("pageSize", pageSize);
		HttpHelper.getData(QueryOrderInfo.class, url, params, listener);
	}

	/**
	 * 6.影院账户交易明细查询
	 * 
	 * @param memberAccountId
	 * @param queryDate
	 * @param endDate
	 * @param pageNo
	 * @param pageSize
	 * @param listener
	 */
	public static void queryAmountInfo(String memberAccountId,
			String queryDate, String endDate, String pageNo, String pageSize,
			HttpHelper.ResultListener<QueryAmountInfo> listener) {
		// Identical body to queryMemberInfo and queryOrderInfo; the reply is parsed as
		// QueryAmountInfo.
		String url = Constants.URL_QUERYAMOUNTINFO;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("memberId", memberAccountId);
		params.addBodyParameter("queryDate", queryDate);
		params.addBodyParameter("endDate", endDate);
		params.addBodyParameter("pageNo", pageNo);
		params.addBodyParameter("pageSize", pageSize);
		HttpHelper.getData(QueryAmountInfo.class, url, params, listener);
	}

	/**
	 * 7.影院活动交易明细查询
	 * 
	 * @param memberAccountId
	 * @param queryDate
	 * @param endDate
	 * @param pageNo
	 * @param pageSize
	 * @param listener
	 */
	public static void queryActivityInfo(String memberAccountId,
			String queryDate, String endDate, String pageNo, String pageSize,
			HttpHelper.ResultListener<QueryActivityInfo> listener) {
		// Identical body again; the reply is parsed as QueryActivityInfo.
		String url = Constants.URL_QUERYACTIVITYINFO;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("memberId", memberAccountId);
		params.addBodyParameter("queryDate", queryDate);
		params.addBodyParameter("endDate", endDate);
		params.addBodyParameter("pageNo", pageNo);
		params.addBodyParameter("pageSize", pageSize);
		HttpHelper.getData(QueryActivityInfo.class, url, params, listener);
	}

	/**
	 * 8.意见和建议
	 * 
	 * @param memberAccountId
	 * @param content
	 * @param contactWay
	 * @param listener
	 */
	public static void suggest(String memberAccountId, String content,
			String contactWay, HttpHelper.ResultListener<Suggest> listener) {
		String url = Constants.URL_SUGGEST;
		// The varargs order fixes the position in the error text: memberAccountId is parameter 1
		// and content is parameter 2. For example, content "" makes checkparams report position 2
		// to the listener.
		mException = new MyException(listener, memberAccountId, content);
		try {
			// For a null or empty argument, checkparams has already called listener.onFailure
			// before throwing. The catch therefore only logs and returns without sending a
			// request, and the listener is not called a second time.
			mException.checkparams();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("memberId", memberAccountId);
		params.addBodyParameter("content", content);
		// contactWay is optional and is left out only when it is null; an empty string is still
		// sent.
		if (contactWay != null) {
			params.addBodyParameter("contactWay", contactWay);
		}
		// Reached only after both required arguments passed the check above.
		HttpHelper.getData(Suggest.class, url, params, listener);

	}

	/**
	 * 9.订单查询
	 * 
	 * @param memberAccountId
	 *            账号id
	 * @param accountMobile
	 *            预留手机号（选填）
	 * @param type
	 *            （选填）
	 * @param status
	 *            （选填）
	 * @param pageNo
	 *            页号（第几页）
	 * @param pageSize
	 *            每页几条
	 * @param listener
	 */
	public static void orderQueryOrder(String memberAccountId,
			String accountMobile, String type, String status, String pageNo,
			String pageSize, HttpHelper.ResultListener<QueryOrder> listener) {
		String url = Constants.URL_ORDERQUERYORDER;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("memberId", memberAccountId);
		// Optional filters are sent only when non-null and non-empty, so passing "" is the same as
		// not filtering. pageNo and pageSize below are always sent.
		if (accountMobile != null && !accountMobile.equals("")) {
			params.addBodyParameter("accountMobile", accountMobile);
		}
		if (type != null && !type.equals("")) {
			params.addBodyParameter("type", type);
		}
		if (status != null && !status.equals("")) {
			params.addBodyParameter("status", status);
		}
		params.addBodyParameter("pageNo", pageNo);
		params.addBodyParameter("pageSize", pageSize);
		HttpHelper.getData(QueryOrder.class, url, params, listener);

	}

	/**
	 * 10.查询订单详情
	 * 
	 * @param memberAccountId
	 * @param orderId
	 * @param orderType
	 * @param listener
	 */
	public static void orderQueryOrderDetail(String memberAccountId,
			String orderId, String orderType,
			HttpHelper.ResultListener<OrderDetail> listener) {
		String url = Constants.URL_ORDERQUERYORDERINFO;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("memberId", memberAccountId);
		params.addBodyParameter("orderId", orderId);
		// orderType goes to the server under the key type, the same key orderQueryOrder uses for
		// its filter.
		params.addBodyParameter("type", orderType);
		HttpHelper.getData(OrderDetail.class, url, params, listener);

	}

	/**
	 * 11.获取消息通知列表
	 * 
	 * @param memberAccountId
	 * @param type
	 * @param status
	 * @param pageNo
	 * @param pageSize
	 * @param listener
	 */
	public static void queryNotices(String memberAccountId, String type,
			String status, String pageNo, String pageSize,
			HttpHelper.ResultListener<QueryNotices> listener) {
		String url = Constants.URL_QUERYNOTICES;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("memberId", memberAccountId);
		// Every argument except the account id is optional here, including the paging values. With
		// all four empty, the body holds only token and memberId.
		if (type != null && !type.equals("")) {
			params.addBodyParameter("type", type);
		}
		if (status != null && !status.equals("")) {
			params.addBodyParameter("status", status);
		}
		if (pageNo != null && !pageNo.equals("")) {
			params.addBodyParameter("pageNo", pageNo);
		}
		if (pageSize != null && !pageSize.equals("")) {
			params.addBodyParameter("pageSize", pageSize);
		}
		HttpHelper.getData(QueryNotices.class, url, params, listener);
	}

	/**
	 * 12.查询消息内容
	 * 
	 * @param memberAccountId
	 * @param noticeId
	 * @param listener
	 */
	public static void queryNotice(String memberAccountId, String noticeId,
			HttpHelper.ResultListener<QueryNotice> listener) {
		String url = Constants.URL_QUERYNOTICE;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("memberId", memberAccountId);
		// The notice id is sent under the key id, as deleteNotice does.
		params.addBodyParameter("id", noticeId);
		HttpHelper.getData(QueryNotice.class, url, params, listener);
	}

	/**
	 * 13.删除消息
	 * 
	 * @param memberAccountId
	 * @param noticeId
	 * @param listener
	 */
	public static void deleteNotice(String memberAccountId, String noticeId,
			HttpHelper.ResultListener<DeleteNotice> listener) {
		String url = Constants.URL_DELETENOTICE;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("memberId", memberAccountId);
		params.addBodyParameter("id", noticeId);
		// The reply only reports the outcome; nothing here changes any local list of notices.
		HttpHelper.getData(DeleteNotice.class, url, params, listener);

	}

	/**
	 * 14. 保存消息
	 * 
	 * @param memberAccountId
	 * @param noticeId
	 *            不为空 保存编辑
	 * @param noticeContent
	 * @param downTime
	 * @param noticeType
	 * @param listener
	 */
	public static void saveNotice(String memberAccountId, String noticeId,
			String noticeContent, String downTime, String noticeType,
			HttpHelper.ResultListener<SaveNotice> listener) {
		String url = Constants.URL_SAVENOTICE;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("memberId", memberAccountId);
		// The id field appears only for a non-empty noticeId. Otherwise the body carries no id at
		// all.
		if (noticeId != null && !noticeId.equals("")) {
			params.addBodyParameter("id", noticeId);
		}
		// Content and type use the dotted keys cinemaNotice.noticeContent and
		// cinemaNotice.noticeType, while downTime stays a top-level key. These names have to match
		// the fields the server reads.
		params.addBodyParameter("cinemaNotice.noticeContent", noticeContent);
		params.addBodyParameter("downTime", downTime);
		params.addBodyParameter("cinemaNotice.noticeType", noticeType);
		HttpHelper.getData(SaveNotice.class, url, params, listener);
	}

	/**
	 * 15.查询电影信息
	 * 
	 * @param memberAccountId
	 * @param listener
	 */
	public static void queryFilm(String memberAccountId,
			HttpHelper.ResultListener<QueryFilm> listener) {
		String url = Constants.URL_QUERYFILM;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("memberId", memberAccountId);
		// Takes only the account id; the film list comes back parsed as QueryFilm.
		HttpHelper.getData(QueryFilm.class, url, params, listener);
	}

	/**
	 * 16.查询排期
	 * 
	 * @param memberAccountId
	 * @param planDate
	 * @param chName
	 * @param listener
	 */
	public static void queryPlans(String memberAccountId, String planDate,
			String chName, HttpHelper.ResultListener<QueryPlan> listener) {
		String url = Constants.URL_QUERYPLANS;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("memberId", memberAccountId);
		// planDate and chName are added without a null or empty check, unlike the optional filters
		// in orderQueryOrder.
		params.addBodyParameter("planDate", planDate);
		params.addBodyParameter("chName", chName);
		HttpHelper.getData(QueryPlan.class, url, params, listener);
	}

	/**
	 * 17.查询消息列表
	 * 
	 * @param memberAccountId
	 * @param pageNo
	 * @param pageSize
	 * @param listener
	 */
	public static void queryMessages(String memberAccountId, String pageNo,
			String pageSize, HttpHelper.ResultListener<QueryMessages> listener) {
		// Unlike queryNotices, this method sends the paging values unconditionally.
		String url = Constants.URL_QUERYMESSAGES;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("memberId", memberAccountId);
		params.addBodyParameter("pageNo", pageNo);
		params.addBodyParameter("pageSize", pageSize);
		HttpHelper.getData(QueryMessages.class, url, params, listener);
	}

	/**
	 * 18.兑换码验证接口
	 * 
	 * @param memberAccountId
	 * @param exchangeCode
	 *            兑换码
	 * @param listener
	 */
	public static void sellExchange(String memberAccountId,
			String exchangeCode, HttpHelper.ResultListener<SellExchange> listener) {
		String url = Constants.URL_SELLEXCHANGE;
		params = new RequestParams();
		params.addBodyParameter("token", Constants.token);
		params.addBodyParameter("memberId", memberAccountId);
		// The exchange code is sent as given; whether it is accepted is read from the SellExchange
		// reply.
		params.addBodyParameter("exchangeCode", exchangeCode);
		HttpHelper.getData(SellExchange.class, url, params, listener);

	}

}
