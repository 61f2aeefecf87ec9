/*
 * Shows a goods order's details. onCreate reads the order id, status and type from the Intent,
 * then requests the details through ServiceClientOrder with mHandler as the reply target.
 * MyHandler stores the returned OrderInfo and calls refreshUI, which reveals ll_main, fills the
 * summary lines, picks a status badge and hands the goods list to a ListView adapter. The exchange
 * button opens the exchange screen.
 */
package cn.yy.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.PlatformEnum;
import cn.yy.base.ToActivity;
import cn.yy.base.bean.order.queryorderdetail.OrderDetail;
import cn.yy.base.bean.order.queryorderdetail.OrderInfo;
import cn.yy.service.NetConnService;
import cn.yy.service.ServiceClientOrder;
import cn.yy.ui.adpter.ConsumerOrderGoodsDetailListViewAdapter;
import cn.yy.utils.LoadingDialog;
import cn.yy.utils.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 消费者卖品订单详情查询界面
 * 
 */
public class ConsumerOrderGoodsDetailActivity extends BaseActivity {

	// 服务端成功
	private static final int SUCCESS = 1;
	// 上下文
	private Context context;

	// loadingDialog
	private LoadingDialog loadingDialog;

	// 主内容Layout
	private LinearLayout ll_main;

	// 订单号
	private TextView tv_order_id;
	// 支付金额
	private TextView tv_order_money;
	// 会员手机号
	private TextView tv_order_phone;
	// 兑换券
	private TextView tv_ticket_exchange_num;
	// 支付平台
	private TextView tv_pay_platform;
	// 购买平台
	private TextView tv_buy_platform;
	// 订单状态图标
	private ImageView iv_order_type;

	// 兑换按钮
	private Button btn_exchange;

	// 卖品listView
	private ListView lv_goods;

	// 传入订单状态
	private String orderStatus;
	// 传入订单号
	private String orderId;
	// 传入订单类型
	private String orderType;

	// 订单详情信息
	private OrderInfo orderInfo;

	// ListView适配器
	private ConsumerOrderGoodsDetailListViewAdapter goodsDetailListViewAdapter;

	// 消息
	private MyHandler mHandler = new MyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseSetContentView(R.layout.consumer_order_goods_detail_activity);

		setTitleText("订单查询详情");

		context = this;

		orderId = (String) getIntent().getSerializableExtra(
				Contant.BundleKey.BUNDLE_KEY_ORDERID);
		// orderStatus is dereferenced with equals in refreshUI, so this extra must be present.
		orderStatus = (String) getIntent().getSerializableExtra(
				Contant.BundleKey.BUNDLE_KEY_ORDER_STATUS);
		orderType = (String) getIntent().getSerializableExtra(
				Contant.BundleKey.BUNDLE_KEY_ORDER_TYPE);

		initView();

		initData();
	}

	/**
	 * 初始化View
	 */
	private void initView() {

		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

		ll_main = (LinearLayout) findViewById(R.id.ll_main);

		tv_order_id = (TextView) findViewById(R.id.tv_order_id);
		tv_order_money = (TextView) findViewById(R.id.tv_order_money);
		tv_order_phone = (TextView) findViewById(R.id.tv_order_phone);
		tv_ticket_exchange_num = (TextView) findViewById(R.id.tv_ticket_exchange_num);
		tv_pay_platform = (TextView) findViewById(R.id.tv_pay_platform);
		tv_buy_platform = (TextView) findViewById(R.id.tv_buy_platform);

		iv_order_type = (ImageView) findViewById(R.id.iv_order_type);

		btn_exchange = (Button) findViewById(R.id.btn_exchange);

		lv_goods = (ListView) findViewById(R.id.lv_goods);

		btn_exchange.setOnClickListener(new MyClick());
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		// When offline, only a toast is shown. When logged out, the dialog is dismissed and
		// nothing is sent, so refreshUI never runs and ll_main keeps its layout visibility.
		if (NetConnService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.login != null) {
				String memberId = Contant.LoginInfo.login.getMemberID();
				ServiceClientOrder.queryOrderDetail(memberId, orderId,
						orderType, mHandler, SUCCESS);
			} else if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} else {
			String msg_content = context.getResources().getString(
					R.string.msg_content_net_exception);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	/**
	 * 刷新UI
	 */
	private void refreshUI() {

		// This is the only place in this class that changes ll_main's visibility, so it becomes
		// visible only after a successful reply.
		ll_main.setVisibility(View.VISIBLE);

		tv_order_id.setText("订单号：" + orderInfo.getOrderNo());
		tv_order_money.setText("订单金额：" + orderInfo.getTotalMoney() + "元");
		tv_order_phone.setText("会员手机号：" + orderInfo.getPhone());
		tv_ticket_exchange_num.setText("兑换码：" + orderInfo.getExchangeCode());
		// 兑换码不显示
		tv_ticket_exchange_num.setVisibility(View.GONE);
		tv_pay_platform.setText("支付平台：" + orderInfo.getPayWay());
		// The platform string must parse as a byte (-128 to 127) or NumberFormatException is
		// thrown.
		tv_buy_platform.setText("购买平台："
				+ PlatformEnum.getPlatform(
						Byte.parseByte(orderInfo.getPlatform())).getName());

		// Unpaid ("0") and done ("2") orders hide the exchange button. "1" keeps it as the layout
		// set it, and so does any other value, which also keeps the layout's badge.
		if (orderStatus.equals("0")) {
			iv_order_type.setBackgroundResource(R.drawable.order_wait_pay_bg);
			btn_exchange.setVisibility(View.GONE);
		} else if (orderStatus.equals("1")) {
			iv_order_type.setBackgroundResource(R.drawable.order_goods_take_bg);
		} else if (orderStatus.equals("2")) {
			iv_order_type.setBackgroundResource(R.drawable.order_done_bg);
			btn_exchange.setVisibility(View.GONE);
		}

		refreshListView();
	}

	/**
	 * 刷新ListView
	 */
	private void refreshListView() {
		// The adapter is created once, with the goods list of the orderInfo present at that
		// moment. Later calls keep the existing adapter and do not pass it a new list.
		if (goodsDetailListViewAdapter == null) {
			goodsDetailListViewAdapter = new ConsumerOrderGoodsDetailListViewAdapter(
					context, orderInfo.getOrderDetail());
			lv_goods.setAdapter(goodsDetailListViewAdapter);
		}
	}

	/**
	 * Static with a weak reference, so a late reply neither keeps the activity alive nor runs
	 * after the activity is collected.
	 */
	private static class MyHandler extends Handler {
		WeakReference<ConsumerOrderGoodsDetailActivity> mActivityReference;

		MyHandler(ConsumerOrderGoodsDetailActivity activity) {
			mActivityReference = new WeakReference<ConsumerOrderGoodsDetailActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final ConsumerOrderGoodsDetailActivity activity = mActivityReference
					.get();
			if (activity != null) {
				super.handleMessage(msg);
				switch (msg.what) {
				case SUCCESS:
					if (activity.loadingDialog != null) {
						activity.loadingDialog.dismiss();
					}

					OrderDetail orderDetail = (OrderDetail) msg.obj;

					// A reply that is null, not OK, or lacks OrderInfo closes the dialog and
					// leaves the screen unfilled, with no message to the user.
					if (orderDetail != null
							&& orderDetail.getStatus().equals(Contant.ResStatus.OK)) {
						if (orderDetail.getOrderInfo() != null
								&& !orderDetail.getOrderInfo().equals("")) {
							activity.orderInfo = orderDetail.getOrderInfo();
							activity.refreshUI();
						}
					}
					break;

				default:
					break;
				}
			}
		}
	}

	private class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_exchange:
				ToActivity
						.goToExchangePrizeActivity(ConsumerOrderGoodsDetailActivity.this.context, false);
				break;

			default:
				break;
			}
		}

	}

}
