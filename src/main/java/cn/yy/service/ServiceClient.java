package cn.yy.service;

import android.os.Handler;
import android.os.Message;

import cn.yy.base.Contant;
import cn.yy.base.bean.data.indexdata.IndexData;
import cn.yy.base.bean.login.Login;
import cn.yy.base.bean.message.QueryMessages;
import cn.yy.base.bean.suggest.Suggest;
import cn.yy.base.bussinesscontrol.BussinessController;
import cn.yy.base.bussinesscontrol.HttpHelper;

/**
 * Static wrappers that turn BussinessController callbacks into Handler messages. On success the
 * message carries what=flag and the result in obj.
 */
public class ServiceClient {

	/**
	 * 用户登录
	 * 
	 * @param handler
	 * @param flag
	 * @param userName
	 * @param userPwd
	 */
	public static void doLogin(final Handler handler, final int flag,
			final String userName, final String userPwd) {
		BussinessController.login(userName, userPwd,
		        new HttpHelper.ResultListener<Login>() {
			        @Override
			        public void onSuccess(Login login) {
				        Message msg = Message.obtain();
				        msg.what = flag;
				        msg.obj = login;
				        handler.sendMessage(msg);
			        }

			        @Override
			        public void onFailure(String t) {
				        // On failure it sends what=FAILURE with no obj and drops the error text t.
				        // Handlers must check what before casting obj.
				        handler.sendEmptyMessage(Contant.FAILURE);
			        }
		        });
	}

	/**
	 * Posts the IndexData for memberId under flag, or an empty FAILURE message on failure.
	 */
	public static void doCinemaInfo(final Handler handler, final int flag,
			final String memberId) {
		BussinessController.cinemaInfo(memberId,
		        new HttpHelper.ResultListener<IndexData>() {
			        @Override
			        public void onSuccess(IndexData indexData) {
				        Message msg = Message.obtain();
				        msg.what = flag;
				        msg.obj = indexData;
				        handler.sendMessage(msg);
			        }

			        @Override
			        public void onFailure(String t) {
				        handler.sendEmptyMessage(Contant.FAILURE);
			        }
		        });
	}

	/**
	 * 意见反馈
	 * 
	 * @param memberId
	 * @param content
	 * @param contactWay
	 * @param handler
	 * @param flag
	 */
	public static void suggest(String memberId, String content, String contactWay,
			final Handler handler, final int flag) {
		BussinessController.suggest(memberId, content, contactWay,
		        new HttpHelper.ResultListener<Suggest>() {

			        @Override
			        public void onSuccess(Suggest t) {
				        Message msg = Message.obtain();
				        msg.obj = t;
				        msg.what = flag;
				        handler.sendMessage(msg);
			        }

			        @Override
			        public void onFailure(String t) {
				        // On failure this prints to stdout and posts flag with no obj.
				        System.out.println(t);
				        System.out.println("访问出问题啦！！！！！");
				        handler.sendEmptyMessage(flag);
			        }
		        });

	}

	/**
	 * 获取消息
	 * 
	 * @param handler
	 * @param flag
	 * @param memberId
	 */
	public static void queryMessages(final Handler handler, final int flag,
			String memberId) {
		// The two null arguments are passed straight through. Only memberId narrows the query.
		BussinessController.queryMessages(memberId, null, null,
		        new HttpHelper.ResultListener<QueryMessages>() {

			        @Override
			        public void onSuccess(QueryMessages t) {
				        Message msg = Message.obtain();
				        msg.obj = t;
				        msg.what = flag;
				        handler.sendMessage(msg);
			        }

			        @Override
			        public void onFailure(String t) {
				        handler.sendEmptyMessage(Contant.FAILURE);
			        }
		        });

	}

}
