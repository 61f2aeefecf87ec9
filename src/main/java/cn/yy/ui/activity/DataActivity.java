/*
 * Shows a dashboard of four statistics (new members, transaction amount, orders and activity
 * participation), each with a today figure and a week figure. onCreate takes the member id from
 * the login info and calls doQueryData, which starts ServiceClientData.doQueryData with myHandler
 * as the reply target. MyHandler dismisses the dialog, shows a toast on failure or on a non-OK
 * status, and otherwise passes the QueryData to refreshUI. Tapping any of the four rows opens the
 * detail screen for that statistic.
 */
package cn.yy.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.ToActivity;
import cn.yy.base.bean.data.querydata.ActivityData;
import cn.yy.base.bean.data.querydata.AmountData;
import cn.yy.base.bean.data.querydata.MemberData;
import cn.yy.base.bean.data.querydata.OrderData;
import cn.yy.base.bean.data.querydata.QueryData;
import cn.yy.service.NetConnService;
import cn.yy.service.ServiceClientData;
import cn.yy.utils.LoadingDialog;
import cn.yy.utils.StringUtil;
import cn.yy.utils.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 数据统计
 */
public class DataActivity extends BaseActivity {
	// 服务端返回数据
	private static final int SUCCESS = 10000;

	// 上下文
	private Context context;

	// 会员ID
	private String memberId;

	// loadingDialog
	private LoadingDialog loadingDialog;
	// myHandler
	private MyHandler myHandler;

	// 会员新增
	private RelativeLayout rl_member;
	// 当日会员
	private TextView tv_member_today;
	// 一周会员
	private TextView tv_member_week;

	// 会员交易新增
	private RelativeLayout rl_deal;
	// 当日交易
	private TextView tv_amount_today;
	// 一周交易
	private TextView tv_amount_week;

	// 订单新增
	private RelativeLayout rl_order;
	// 当日订单
	private TextView tv_order_today;
	// 一周订单
	private TextView tv_order_week;

	// 特权活动
	private RelativeLayout rl_activity;
	// 当日参与
	private TextView tv_activity_today;
	// 一周参与
	private TextView tv_activity_week;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseSetContentView(R.layout.data_activity);

		context = this;

		setTitleText(context.getResources().getString(
				R.string.data_activity_title));
		setBgColor(context.getResources().getColor(R.color.white));

		initView();

		// memberId stays null when no one is logged in, and doQueryData is still called with it.
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.login != null) {
			memberId = Contant.LoginInfo.login.getMemberID();
		}

		doQueryData(memberId);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// myHandler is created here rather than at its declaration, so initView must run before
		// doQueryData hands it to the service.
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		myHandler = new MyHandler(this);

		// 会员新增
		tv_member_today = (TextView) findViewById(R.id.tv_member_today);
		tv_member_week = (TextView) findViewById(R.id.tv_member_week);

		// 会员交易新增
		tv_amount_today = (TextView) findViewById(R.id.tv_amount_today);
		tv_amount_week = (TextView) findViewById(R.id.tv_amount_week);

		// 订单新增
		tv_order_today = (TextView) findViewById(R.id.tv_order_today);
		tv_order_week = (TextView) findViewById(R.id.tv_order_week);

		// 特权活动
		tv_activity_today = (TextView) findViewById(R.id.tv_activity_today);
		tv_activity_week = (TextView) findViewById(R.id.tv_activity_week);

		rl_member = (RelativeLayout) findViewById(R.id.rl_member);
		rl_deal = (RelativeLayout) findViewById(R.id.rl_deal);
		rl_order = (RelativeLayout) findViewById(R.id.rl_order);
		rl_activity = (RelativeLayout) findViewById(R.id.rl_activity);

		// Each row gets its own MyClick instance, and onClick tells the rows apart by view id.
		View[] v = new View[] { rl_member, rl_deal, rl_order, rl_activity };

		for (View view : v) {
			view.setOnClickListener(new MyClick());
		}
	}

	/**
	 * 获取数据
	 * 
	 * @param memberID
	 */
	private void doQueryData(String memberID) {
		// When offline, only a toast is shown and the dialog never opens. When online, MyHandler
		// closes the dialog when a SUCCESS or Contant.FAILURE message arrives.
		if (NetConnService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			ServiceClientData.doQueryData(myHandler, SUCCESS, memberID);
		} else {
			String msg_content = context.getResources().getString(
					R.string.msg_content_net_exception);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	/**
	 * 根据返回的数据刷新界面
	 * 
	 * @param queryData
	 */
	private void refreshUI(QueryData queryData) {

		// A null queryData leaves all eight texts as the layout set them.
		if (queryData != null) {

			String today = "今日新增:";

			MemberData memberData = queryData.getMemberData();

			// Each section starts from empty strings, so a missing sub-object still writes the
			// label and unit; for example, a null memberData gives "今日新增:人".
			String memberToday = "";
			String memberWeek = "";

			if (memberData != null) {
				memberToday = StringUtil.checkNull(memberData.getToday());
				memberWeek = StringUtil.checkNull(memberData.getWeek());
			}

			tv_member_today.setText(today + memberToday + "人");
			// Week figures carry no prefix or unit; they go through StringUtil.getEllipsize only.
			tv_member_week.setText(StringUtil.getEllipsize(memberWeek));

			AmountData amountData = queryData.getAmountData();

			String amountToday = "";
			String amountWeek = "";

			if (amountData != null) {
				amountToday = StringUtil.checkNull(amountData.getToday());
				amountWeek = StringUtil.checkNull(amountData.getWeek());
			}

			tv_amount_today.setText(today + amountToday + "元");
			tv_amount_week.setText(StringUtil.getEllipsize(amountWeek));

			OrderData orderData = queryData.getOrderData();

			String orderToday = "";
			String orderWeek = "";

			if (orderData != null) {
				orderToday = StringUtil.checkNull(orderData.getToday());
				orderWeek = StringUtil.checkNull(orderData.getWeek());
			}

			tv_order_today.setText(today + orderToday + "份");
			tv_order_week.setText(StringUtil.getEllipsize(orderWeek));

			ActivityData activityData = queryData.getActivityData();

			String activityToday = "";
			String activityWeek = "";

			if (activityData != null) {
				activityToday = StringUtil.checkNull(activityData.getToday());
				activityWeek = StringUtil.checkNull(activityData.getWeek());
			}

			tv_activity_today.setText(today + activityToday + "人");
			tv_activity_week.setText(StringUtil.getEllipsize(activityWeek));
		}
	}

	/**
	 * 点击
	 * 
	 * 
	 */
	private class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 会员新增
			case R.id.rl_member:
				ToActivity
						.goToDataMemberActivity(DataActivity.this.context, false);
				break;

			// 会员交易
			case R.id.rl_deal:
				ToActivity.goToDataDealActivity(DataActivity.this.context,
						false);
				break;

			// 已卖订单
			case R.id.rl_order:
				ToActivity.goToDataOrderActivity(DataActivity.this.context,
						false);
				break;

			// 参与活动
			case R.id.rl_activity:
				ToActivity.goToDataEventActivity(DataActivity.this.context,
						false);
				break;

			default:
				break;
			}

		}

	}

	private static class MyHandler extends Handler {

		/**
		 * This is a raw WeakReference, so the result of get() must be cast to DataActivity.
		 */
		WeakReference mActivity;

		MyHandler(DataActivity activity) {
			mActivity = new WeakReference<DataActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final DataActivity theActivity = (DataActivity) mActivity.get();
			if (theActivity == null) {
				return;
			}

			switch (msg.what) {
			// FAILURE only closes the dialog and shows the login-exception message.
			case Contant.FAILURE:
				if (theActivity.loadingDialog != null) {
					theActivity.loadingDialog.dismiss();
				}
				String msg_content = theActivity.getResources().getString(
						R.string.msg_content_login_exception);
				ToastUtil.showMessage(theActivity.context, msg_content);
				break;

			case SUCCESS:
				if (theActivity.loadingDialog != null) {
					theActivity.loadingDialog.dismiss();
				}

				QueryData queryData = (QueryData) msg.obj;

				// A null reply, or a status that StringUtil.isEmpty accepts, gives the load-fail
				// toast and no refresh.
				if (queryData == null || StringUtil.isEmpty(queryData.getStatus())) {
					// This reuses the msg_content declared under the FAILURE case. All cases of
					// one switch share a block scope, so it is assigned again here rather than
					// declared.
					msg_content = theActivity.getResources().getString(
							R.string.msg_content_load_fail);
					ToastUtil.showMessage(theActivity.context, msg_content);
				} else {
					// 状态为0时刷新界面
					if (queryData.getStatus().equals(Contant.ResStatus.OK)) {
						theActivity.refreshUI(queryData);
					} else {
						// Any non-OK status uses the reply's msg as the toast text.
						ToastUtil.showMessage(theActivity.context, queryData.getMsg());
					}
				}
				break;

			default:
				break;
			}
		}

	}

}
