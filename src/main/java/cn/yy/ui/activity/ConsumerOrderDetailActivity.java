/*
 * Shows one consumer order's details. onCreate reads the order id, type and status from the
 * launching Intent, relabels the layout for that type, then asks ServiceClientOrder for the
 * details with mHandler as the reply target. MyHandler stores the returned OrderInfo in the
 * activity and calls refreshUI; for type "1" this also fills prices, seat, platforms, the status
 * badge and the picture. Type "1" gets film labels, while every other type gets goods labels and a
 * visible exchange button that opens the exchange screen.
 */
package cn.yy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.PlatformEnum;
import cn.yy.base.ToActivity;
import cn.yy.base.bean.order.queryorderdetail.OrderDetail;
import cn.yy.base.bean.order.queryorderdetail.OrderInfo;
import cn.yy.service.NetConnService;
import cn.yy.service.ServiceClientOrder;
import cn.yy.utils.LoadingDialog;
import cn.yy.utils.StringUtil;
import cn.yy.utils.ToastUtil;
import cn.yy.utils.imageview.ImageLoaderInputSize;

import java.lang.ref.WeakReference;

/**
 * 消费者----订单查询界面----详情界面
 */
public class ConsumerOrderDetailActivity extends BaseActivity {
	// 服务端返回成功
	private static final int SUCCESS = 1;
	// 上下文
	private Context context;
	// 加载框
	private LoadingDialog loadingDialog;
	// 订单号
	private TextView tv_order_id;
	// 订单金额
	private TextView tv_order_money;
	// 会员手机号
	private TextView tv_order_phone;
	// 订单类型
	private ImageView iv_order_type;
	// 图片
	private ImageView iv_order_pic;
	// 兑换按钮
	private Button btn_exchange;
	// 兑换码(对应卖品兑换码)
	private TextView tv_ticket_exchange_num;
	// 序列号
	private TextView tv_serial_num;
	// 支付平台
	private TextView tv_pay_platform;
	// 购买平台
	private TextView tv_buy_platform;

	// 票务订单中需要修改文字部分（影片名称、放映厅、观影时间、座位号）
	// 影片名称（对应卖品名称）
	private TextView tv_name;
	// 观影时间（对应交易时间）
	private TextView tv_time;
	// 放映厅（对应订单份数）
	private TextView tv_hall_count;
	// 座位号
	private TextView tv_seat;
	// 单价
	private TextView tv_price;

	// 需要修改文字类订单类型
	// 影片名称（对应卖品名称）
	private TextView tv_name_tip;
	// 观影时间（对应交易时间）
	private TextView tv_time_tip;
	// 放映厅（对应订单份数）
	private TextView tv_hall_count_tip;
	// 座位号
	private TextView tv_seat_tip;

	// 订单类型
	private String orderType;

	// 传入订单状态
	private String orderStatus;
	// 传入订单号
	private String orderId;

	// 订单详情
	private OrderInfo orderInfo;

	// 消息
	private MyHandler mHandler = new MyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseSetContentView(R.layout.consumer_order_detail_activity);

		setTitleText("订单查询详情");

		context = this;

		// All three extras are cast to String. orderType and orderStatus are later dereferenced
		// with equals, so both extras must be present or initViewByOrderType and refreshUI throw
		// NullPointerException.
		orderId = (String) getIntent().getSerializableExtra(
				Contant.BundleKey.BUNDLE_KEY_ORDERID);
		orderType = (String) getIntent().getSerializableExtra(
				Contant.BundleKey.BUNDLE_KEY_ORDER_TYPE);
		orderStatus = (String) getIntent().getSerializableExtra(
				Contant.BundleKey.BUNDLE_KEY_ORDER_STATUS);

		// initView must run first, because initViewByOrderType changes the views it finds and
		// initData shows the loadingDialog it creates.
		initView();

		initViewByOrderType(orderType);

		initData();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

		tv_order_id = (TextView) findViewById(R.id.tv_order_id);
		tv_order_money = (TextView) findViewById(R.id.tv_order_money);
		tv_order_phone = (TextView) findViewById(R.id.tv_order_phone);
		iv_order_type = (ImageView) findViewById(R.id.iv_order_type);
		iv_order_pic = (ImageView) findViewById(R.id.iv_order_pic);
		btn_exchange = (Button) findViewById(R.id.btn_exchange);
		tv_ticket_exchange_num = (TextView) findViewById(R.id.tv_ticket_exchange_num);
		tv_serial_num = (TextView) findViewById(R.id.tv_serial_num);
		tv_pay_platform = (TextView) findViewById(R.id.tv_pay_platform);
		tv_buy_platform = (TextView) findViewById(R.id.tv_buy_platform);

		tv_name_tip = (TextView) findViewById(R.id.tv_name_tip);
		tv_time_tip = (TextView) findViewById(R.id.tv_time_tip);
		tv_hall_count_tip = (TextView) findViewById(R.id.tv_hall_count_tip);
		tv_seat_tip = (TextView) findViewById(R.id.tv_seat_tip);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_hall_count = (TextView) findViewById(R.id.tv_hall_count);
		tv_seat = (TextView) findViewById(R.id.tv_seat);
		tv_price = (TextView) findViewById(R.id.tv_price);

		btn_exchange.setOnClickListener(new MyClick());
	}

	/**
	 * 根据返回的数据刷新界面
	 */
	private void refreshUI() {

		// Amounts arrive as strings and are parsed to float, so a null or non-numeric value throws
		// here. The service fee is spread per unit: count "2", serviceFee "4", tradePrice "60" and
		// unitPrice "30" give singleServiceFee 2.0, total 64.0 and single 32.0. A count of "0"
		// does not throw but yields Infinity or NaN.
		float count = Float.parseFloat(orderInfo.getCount());
		float totalServiceFee = Float.parseFloat(orderInfo.getServiceFee());
		float singleServiceFee = totalServiceFee / count;
		float totalTicketPrice = Float.parseFloat(orderInfo.getTradePrice())
				+ totalServiceFee;
		float singleTicketPrice = Float.parseFloat(orderInfo.getUnitPrice())
				+ singleServiceFee;

		// These three fields are filled for every order type. The float is appended unformatted,
		// so 64 shows as "64.0元".
		tv_order_id.setText("订单号：" + orderInfo.getOrderNo());
		tv_order_money.setText("订单金额：" + totalTicketPrice + "元");
		tv_order_phone.setText("会员手机号：" + orderInfo.getAccountMobile());

		if (orderType.equals("1")) {
			tv_name.setText(orderInfo.getFilmName());
			tv_time.setText(orderInfo.getPalyTime());
			tv_hall_count.setText(orderInfo.getHall());
			tv_seat.setText(orderInfo.getCinemaSeat());
			tv_price.setText(singleTicketPrice + "元");

			if (orderInfo.getTicketCode() == null
					|| orderInfo.getTicketCode().equals("")) {
				tv_ticket_exchange_num.setVisibility(View.GONE);
			} else {
				// 兑换码不显示
				tv_ticket_exchange_num.setVisibility(View.GONE);
			}

			if (orderInfo.getSerialNum() == null
					|| orderInfo.getSerialNum().equals("")) {
				tv_serial_num.setVisibility(View.GONE);
			}
			// The text is set even when the row was hidden just above; concatenating a null serial
			// gives the text "null" in the hidden view.
			tv_serial_num.setText("序列号：" + orderInfo.getSerialNum());

			tv_pay_platform.setText("支付平台：" + orderInfo.getPayWay());
			// The platform string must parse as a byte (-128 to 127) or NumberFormatException is
			// thrown. PlatformEnum.getPlatform maps that code to the entry whose getName becomes
			// the label.
			tv_buy_platform
					.setText("购买平台："
							+ PlatformEnum.getPlatform(
									Byte.parseByte(orderInfo.getPlatform()))
									.getName());

			// Statuses "0", "1" and "2" each pick a badge drawable; any other value keeps the
			// badge the layout set.
			if (orderStatus.equals("0")) {
				iv_order_type.setBackgroundResource(R.drawable.order_wait_pay_bg);
			} else if (orderStatus.equals("1")) {
				iv_order_type.setBackgroundResource(R.drawable.order_wait_take_bg);
			} else if (orderStatus.equals("2")) {
				iv_order_type.setBackgroundResource(R.drawable.order_done_bg);
			}

			showPic();
		}
	}

	/**
	 * 加载图片
	 */
	private void showPic() {
		// Paths not starting with Contant.HTTP are prefixed with Contant.URL.IMG_BASE. A value
		// StringUtil.isEmpty accepts skips loading and leaves the view as it was.
		String url = orderInfo.getPicture();
		if (!StringUtil.isEmpty(url)) {
			if (!url.startsWith(Contant.HTTP)) {
				url = Contant.URL.IMG_BASE + url;
			}
			ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(
					url, iv_order_pic, false, 500);
			imageLoaderInputSize.displayImage();
		}
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		// When offline, only a toast is shown and the dialog never opens. When online but not
		// logged in, the dialog is dismissed at once and no request is sent. Otherwise the reply
		// arrives later on mHandler with what equal to SUCCESS.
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
	 * 根据订单类型修改布局文字
	 * 
	 * @param orderType
	 */
	private void initViewByOrderType(String orderType) {
		// Only "1" counts as a ticket order; every other value takes the goods branch.
		if (orderType.equals("1")) {
			// 影片名称（对应卖品名称）
			tv_name_tip.setText("影片名称：");
			// 观影时间（对应交易时间）
			tv_time_tip.setText("开场时间：");
			// 放映厅（对应订单份数）
			tv_hall_count_tip.setText("放映厅：");
		} else {
			// Goods orders show the exchange button and hide the seat and serial rows. The
			// placeholder picture is set here because refreshUI loads pictures only for type "1".
			btn_exchange.setVisibility(View.VISIBLE);
			// 座位号
			tv_seat_tip.setVisibility(View.GONE);
			tv_seat.setVisibility(View.GONE);
			tv_serial_num.setVisibility(View.GONE);
			iv_order_pic.setBackgroundResource(R.drawable.sale_goos_default_bg);

			// 影片名称（对应卖品名称）
			tv_name_tip.setText("卖品名称：");
			// 观影时间（对应交易时间）
			tv_time_tip.setText("订单时间：");
			// 放映厅（对应订单份数）
			tv_hall_count_tip.setText("订单份数：");
		}
	}

	/**
	 * The handler is static and holds the activity weakly, so a pending reply does not keep a
	 * finished activity alive. It is built while the activity is constructed on the main thread,
	 * so handleMessage runs there and may touch views.
	 */
	private static class MyHandler extends Handler {
		WeakReference<ConsumerOrderDetailActivity> mActivityReference;

		MyHandler(ConsumerOrderDetailActivity activity) {
			mActivityReference = new WeakReference<ConsumerOrderDetailActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final ConsumerOrderDetailActivity activity = mActivityReference
					.get();
			if (activity != null) {
				super.handleMessage(msg);
				switch (msg.what) {
				case SUCCESS:
					if (activity.loadingDialog != null) {
						activity.loadingDialog.dismiss();
					}

					OrderDetail orderDetail = (OrderDetail) msg.obj;

					// Only a non-null reply with OK status and an OrderInfo updates the screen.
					// Any other reply just closes the dialog and tells the user nothing.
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
						.goToExchangePrizeActivity(ConsumerOrderDetailActivity.this.context, false);
				break;

			default:
				break;
			}
		}

	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent data) {
		super.onActivityResult(arg0, arg1, data);
		// Only a returned Intent is reported: its "result" extra is toasted, whatever the request
		// and result codes are.
		if (data != null) {
			ToastUtil.showMessage(context,
					data.getStringExtra("result"));
		}
	}

}
