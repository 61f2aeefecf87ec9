package cn.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.ToActivity;
import cn.yy.base.bean.data.indexdata.IndexData;
import cn.yy.base.bean.message.QueryMessages;
import cn.yy.service.NetConnService;
import cn.yy.service.ServiceClient;
import cn.yy.utils.LoadingDialog;
import cn.yy.utils.SharedPreferencesUtil;
import cn.yy.utils.StringUtil;
import cn.yy.utils.ToastUtil;
import cn.yy.utils.imageview.ImageLoaderInputSize;

import java.lang.ref.WeakReference;

/**
 * 主界面：影院名称和logo、未读消息数，以及各功能入口
 */
public class MainActivity extends Activity {
	// 影院信息返回
	private static final int SUCCESS_CINEMA = 10000;
	// 消息列表返回
	private static final int SUCCESS_MSG = 10001;

	/**
	 * 退出登录时由设置界面关闭
	 */
	public static MainActivity instance;

	private Context context;
	private String memberId;
	private LoadingDialog loadingDialog;
	private MyHandler myHandler;

	private TextView tv_name;
	private ImageView iv_logo;
	// 未读消息数
	private TextView tv_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);
		instance = this;
		context = this;

		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.login != null) {
			memberId = Contant.LoginInfo.login.getMemberID();
		}

		initView();
		doCinemaInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从消息界面返回时刷新未读数
		doQueryMessages();
	}

	private void initView() {
		myHandler = new MyHandler(this);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

		tv_name = (TextView) findViewById(R.id.tv_name);
		iv_logo = (ImageView) findViewById(R.id.iv_logo);
		tv_num = (TextView) findViewById(R.id.tv_num);

		int[] ids = { R.id.rl_data, R.id.rl_notice, R.id.rl_order, R.id.rl_plan, R.id.rl_message,
				R.id.rl_recommend, R.id.rl_code, R.id.iv_setting };
		for (int id : ids) {
			findViewById(id).setOnClickListener(new MyClick());
		}
	}

	/**
	 * 获取影院信息
	 */
	private void doCinemaInfo() {
		if (NetConnService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			ServiceClient.doCinemaInfo(myHandler, SUCCESS_CINEMA, memberId);
		} else {
			String msg_content = context.getResources().getString(R.string.msg_content_net_exception);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	/**
	 * 获取消息，用来算未读数
	 */
	private void doQueryMessages() {
		if (NetConnService.isNetConnected(context)) {
			ServiceClient.queryMessages(myHandler, SUCCESS_MSG, memberId);
		}
	}

	/**
	 * 显示影院名称和logo
	 */
	private void refreshCinema() {
		if (Contant.CinemaInfo.cinema != null) {
			tv_name.setText(StringUtil.checkNull(Contant.CinemaInfo.cinema.getCname()));
			String url = Contant.CinemaInfo.cinema.getLogo();
			iv_logo.setImageResource(R.drawable.main_activity_logo_default);
			if (!StringUtil.isEmpty(url)) {
				if (!url.startsWith(Contant.HTTP)) {
					url = Contant.URL.IMG_BASE + url;
				}
				ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(url, iv_logo, false, 500);
				imageLoaderInputSize.displayImage();
			}
		}
	}

	/**
	 * 未读数 = 消息总数 - 已看过的数量，为0时隐藏
	 */
	private void refreshMsgCount(QueryMessages queryMessages) {
		int size = queryMessages.getMessageList() == null ? 0 : queryMessages.getMessageList().size();
		int unread = size - SharedPreferencesUtil.getMsgCount(context);
		if (unread > 0) {
			tv_num.setText(String.valueOf(unread));
			tv_num.setVisibility(View.VISIBLE);
		} else {
			tv_num.setVisibility(View.GONE);
		}
	}

	private class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 数据
			case R.id.rl_data:
				ToActivity.goToDataActivity(context, false);
				break;
			// 公告
			case R.id.rl_notice:
				ToActivity.goToNoticeActivity(context, false);
				break;
			// 订单
			case R.id.rl_order:
				ToActivity.goToConsumerOrderActivity(context, false);
				break;
			// 排期
			case R.id.rl_plan:
				ToActivity.goToPlanActivity(context, false);
				break;
			// 消息
			case R.id.rl_message:
				ToActivity.goToMessageActivity(context, false);
				break;
			// 推荐
			case R.id.rl_recommend:
				ToActivity.goToRecommendActivity(context, false);
				break;
			// 兑换码
			case R.id.rl_code:
				ToActivity.goToExchangePrizeActivity(context, false);
				break;
			// 设置
			case R.id.iv_setting:
				ToActivity.goToUserInfoActivity(context, false);
				break;
			default:
				break;
			}
		}
	}

	private static class MyHandler extends Handler {
		WeakReference<MainActivity> mActivityReference;

		MyHandler(MainActivity activity) {
			mActivityReference = new WeakReference<MainActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final MainActivity activity = mActivityReference.get();
			if (activity != null) {
				super.handleMessage(msg);
				String msg_content;
				switch (msg.what) {
				case Contant.FAILURE:
					if (activity.loadingDialog != null) {
						activity.loadingDialog.dismiss();
					}
					msg_content = activity.getResources().getString(R.string.msg_content_login_exception);
					ToastUtil.showMessage(activity.context, msg_content);
					break;
				case SUCCESS_CINEMA:
					if (activity.loadingDialog != null) {
						activity.loadingDialog.dismiss();
					}
					IndexData indexData = (IndexData) msg.obj;
					if (indexData == null || StringUtil.isEmpty(indexData.getStatus())) {
						msg_content = activity.getResources().getString(R.string.msg_content_load_fail);
						ToastUtil.showMessage(activity.context, msg_content);
					} else if (indexData.getStatus().equals(Contant.ResStatus.OK)) {
						Contant.CinemaInfo.cinema = indexData.getCinemaInfo();
						activity.refreshCinema();
					} else {
						ToastUtil.showMessage(activity.context, indexData.getMsg());
					}
					break;
				case SUCCESS_MSG:
					QueryMessages queryMessages = (QueryMessages) msg.obj;
					if (queryMessages != null && Contant.ResStatus.OK.equals(queryMessages.getStatus())) {
						activity.refreshMsgCount(queryMessages);
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
