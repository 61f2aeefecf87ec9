/*
 * Drives the consumer order list and its detail screens, the platform table, prize-code exchange
 * and the QR scanner, and compares what they show with the stub server's JSON. The list helpers
 * wait for the loading dialog and read the XListView's wrapped adapter. openRow builds a row with
 * getView and taps its detail link. filter taps a row in the popup. order looks up a stub record
 * and fails the test if it is absent. scanCode feeds the scanner synthetic camera frames to check
 * decoding.
 */
package cn.yy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.yy.base.PlatformEnum;
import cn.yy.base.PlatformEnum.Platform;
import cn.yy.ui.activity.ConsumerOrderActivity;
import cn.yy.ui.activity.ConsumerOrderDetailActivity;
import cn.yy.ui.activity.ConsumerOrderGoodsDetailActivity;
import cn.yy.ui.activity.ExchangePrizeActivity;
import cn.yy.ui.adpter.ConsumerOrderListViewAdapter;
import cn.yy.ui.xlistview.view.XListView;
import cn.yy.view.CleanableEditText;
import cn.yy.zxing.CaptureActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Like NoticeTest, relies on AppTest for logIn, start, click, next, nextScreen, waitUntil,
 * waitForToast and networkOff.
 */
public class OrderTest extends AppTest {

	static ConsumerOrderListViewAdapter adapter(Activity a) throws Exception {
		// The latest dialog is taken to be the list's loading dialog. A load that failed without
		// closing it would make this wait never end, which is how consumerOrders checks that a
		// failed load closes its dialog.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		XListView lv = (XListView) a.findViewById(R.id.xListView);
		return (ConsumerOrderListViewAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	/** Order ids the list shows, once the loading dialog has closed. */
	static List<String> ids(Activity a) throws Exception {
		ConsumerOrderListViewAdapter ad = adapter(a);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < ad.getCount(); i++) {
			out.add(ad.getItem(i).getId());
		}
		return out;
	}

	/** The row view the list shows for item i. */
	static View row(Activity a, int i) throws Exception {
		// Builds a new row view with no view to reuse, instead of reading an on-screen child, so
		// any index works whatever the scroll position. Clicks on it reach the listeners the
		// adapter attaches.
		return adapter(a).getView(i, null, (XListView) a.findViewById(R.id.xListView));
	}

	static Intent openRow(Activity a, int i) throws Exception {
		assertTrue(row(a, i).findViewById(R.id.tv_order_detail).performClick());
		// Tapping the row's detail link starts the detail screen, and next returns its intent.
		return next(a);
	}

	static void filter(Activity a, int rl, int pos) {
		click(a, rl);
		PopupWindow p = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView l = (ListView) p.getContentView().findViewById(R.id.lv);
		// Same as NoticeTest.pick, but it does not check that the popup is showing.
		assertTrue(l.performItemClick(l.getAdapter().getView(pos, null, l), pos, 0));
	}

	static void loadMore(Activity a) {
		XListView lv = (XListView) a.findViewById(R.id.xListView);
		assertTrue(lv.performItemClick(null, lv.getCount() - 1, 0));
	}

	static void search(Activity a, String phone) {
		((EditText) a.findViewById(R.id.et_consumer_phone)).setText(phone);
		// Search runs on send, and the screen checks the phone number's length first.
		click(a, R.id.tv_send);
	}

	static JsonObject order(String id) {
		for (JsonElement e : StubServer.data().getAsJsonArray("orders")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		// Throws rather than returning null, since no order is deleted here. The id becomes the
		// failure message.
		throw new AssertionError(id);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int badge(Activity a) {
		// getCreatedFromResId gives the drawable resource the background was loaded from, so
		// badges can be compared with R.drawable ids.
		return shadowOf(((ImageView) a.findViewById(R.id.iv_order_type)).getBackground()).getCreatedFromResId();
	}

	static String screen(Intent i) {
		return i.getComponent().getClassName();
	}

	static List<String> extras(Intent i) {
		// In order: order type, order id, order status.
		return Arrays.asList(i.getStringExtra("bundle_key_order_type"), i.getStringExtra("bundle_key_order_id"),
				i.getStringExtra("bundle_key_order_status"));
	}

	// Consumer orders: paging, phone search (short number toasts), clear reloads, rows open details, a failed
	// load closes its dialog
	@Test
	public void consumerOrders() throws Exception {
		logIn();
		ConsumerOrderActivity a = start(ConsumerOrderActivity.class);
		// The first page is ten orders, newest id first.
		assertEquals(Arrays.asList("1012", "1011", "1010", "1009", "1008", "1007", "1006", "1005", "1004", "1003"), ids(a));
		loadMore(a);
		// The second page adds eight orders at indices 10 to 17.
		assertEquals(Arrays.asList("1002", "1001", "1013", "1014", "1015", "1016", "1017", "1018"), ids(a).subList(10, 18));
		loadMore(a);
		waitForToast("没有更多");
		assertEquals(18, ids(a).size());
		// Ten digits is too short. The toast shows and the list keeps all 18 orders.
		search(a, "1380013800");
		waitForToast("手机号不足11位");
		assertEquals(18, ids(a).size());
		search(a, "13800138000");
		assertEquals(Arrays.asList("1012", "1002", "1001", "1014", "1017"), ids(a));
		// Row 1 is goods order 1002, which opens the goods detail with type "2" and status "1".
		// Row 2 below is ticket order 1001, which has type "1".
		Intent goods = openRow(a, 1);
		assertEquals(ConsumerOrderGoodsDetailActivity.class.getName(), screen(goods));
		assertEquals(Arrays.asList("2", "1002", "1"), extras(goods));
		Intent ticket = openRow(a, 2);
		assertEquals(ConsumerOrderDetailActivity.class.getName(), screen(ticket));
		assertEquals(Arrays.asList("1", "1001", "1"), extras(ticket));
		// The exchange link shows for the goods order in row 1 and is hidden for the order in row
		// 3.
		View exchange = row(a, 1).findViewById(R.id.tv_goods_exchange);
		assertEquals(View.VISIBLE, exchange.getVisibility());
		exchange.performClick();
		assertEquals(ExchangePrizeActivity.class.getName(), nextScreen(a));
		assertEquals(View.GONE, row(a, 3).findViewById(R.id.tv_goods_exchange).getVisibility());
		CleanableEditText phone = (CleanableEditText) a.findViewById(R.id.et_consumer_phone);
		long t = System.currentTimeMillis();
		// A touch two pixels inside the right edge is taken to hit the clear icon. Down then up
		// makes a full tap.
		phone.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, phone.getWidth() - 2, 5, 0));
		phone.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, phone.getWidth() - 2, 5, 0));
		assertEquals("", phone.getText().toString());
		// Clearing the phone reloads the unfiltered first page: ten orders, with "1011" second.
		assertEquals(10, ids(a).size());
		assertEquals("1011", ids(a).get(1));
		StubServer.stop();
		// With the server stopped, the next page fails. The list keeps its ten orders, and ids
		// still returns because the dialog has closed.
		loadMore(a);
		assertEquals(10, ids(a).size());
	}

	// Order filter popup positions -> server codes (type 1 -> "2" goods, 2 -> "1" tickets; status n -> n-1)
	@Test
	public void orderFilterCodes() throws Exception {
		logIn();
		ConsumerOrderActivity a = start(ConsumerOrderActivity.class);
		// Waits for the first load before filtering.
		ids(a);
		filter(a, R.id.rl_type, 1);
		// Type position 1 keeps the seven goods orders.
		assertEquals(Arrays.asList("1011", "1008", "1006", "1004", "1002", "1014", "1016"), ids(a));
		filter(a, R.id.rl_status, 1);
		assertEquals("待支付", text(a, R.id.tv_status));
		// The status filter combines with the type, leaving one goods order.
		assertEquals(Arrays.asList("1006"), ids(a));
		filter(a, R.id.rl_type, 2);
		assertEquals("影票订单", text(a, R.id.tv_type));
		// Switching to tickets keeps the chosen status, giving "1012" and "1003".
		assertEquals(Arrays.asList("1012", "1003"), ids(a));
		filter(a, R.id.rl_status, 2);
		assertEquals(Arrays.asList("1009", "1007", "1001"), ids(a));
		filter(a, R.id.rl_status, 3);
		assertEquals(Arrays.asList("1010", "1005", "1013", "1015", "1017", "1018"), ids(a));
		filter(a, R.id.rl_type, 0);
		// Type position 0 with status 3 gives every type's orders for that status: eight ids,
		// merging the ticket set above with "1004" and "1014".
		assertEquals(Arrays.asList("1010", "1005", "1004", "1013", "1014", "1015", "1017", "1018"), ids(a));
		filter(a, R.id.rl_status, 0);
		// Clearing the status again brings back a full first page of ten.
		assertEquals(10, ids(a).size());
	}

	// Ticket and goods detail: fees (per-ticket share of the service fee), platform, badges, goods, exchange
	@Test
	public void orderDetails() throws Exception {
		logIn();
		ConsumerOrderActivity a = start(ConsumerOrderActivity.class);
		ids(a);
		// The search reloads, and the second ids call waits for that reload to finish.
		search(a, "13800138000");
		ids(a);
		// Row 2 of the search result is ticket order 1001.
		Intent ticket = openRow(a, 2);
		ConsumerOrderDetailActivity t = start(ConsumerOrderDetailActivity.class, ticket);
		waitUntil(() -> text(t, R.id.tv_order_id).equals("订单号：T2016000001"));
		JsonObject o = order("1001");
		// The total is worked out exactly with BigDecimal and then turned into a float, so its
		// text matches how the screen prints a float total.
		float total = new BigDecimal(o.get("unitPrice").getAsString()).multiply(new BigDecimal(o.get("count").getAsString()))
				.add(new BigDecimal(o.get("serviceFee").getAsString())).floatValue();
		assertEquals("订单金额：" + total + "元", text(t, R.id.tv_order_money));
		assertEquals("48.0元", text(t, R.id.tv_price));
		assertEquals("流浪地球2", text(t, R.id.tv_name));
		// The show time is relative to the day the test runs.
		assertEquals(LocalDate.now() + " 19:30:00", text(t, R.id.tv_time));
		assertEquals("6排8座,6排9座", text(t, R.id.tv_seat));
		assertEquals("序列号：SN8800123", text(t, R.id.tv_serial_num));
		assertEquals("支付平台：微信支付", text(t, R.id.tv_pay_platform));
		assertEquals("购买平台：安卓独立app", text(t, R.id.tv_buy_platform));
		assertEquals(R.drawable.order_wait_take_bg, badge(t));
		// A ticket order has no exchange button.
		assertEquals(View.GONE, t.findViewById(R.id.btn_exchange).getVisibility());

		// Row 0 is order 1012, which carries the wait-pay badge and shows no serial number row.
		ConsumerOrderDetailActivity p = start(ConsumerOrderDetailActivity.class, openRow(a, 0));
		waitUntil(() -> text(p, R.id.tv_order_id).equals("订单号：T2016000007"));
		assertEquals("订单金额：166.0元", text(p, R.id.tv_order_money));
		assertEquals("83.0元", text(p, R.id.tv_price));
		assertEquals(View.GONE, p.findViewById(R.id.tv_serial_num).getVisibility());
		assertEquals(R.drawable.order_wait_pay_bg, badge(p));

		ConsumerOrderGoodsDetailActivity g = start(ConsumerOrderGoodsDetailActivity.class, openRow(a, 1));
		waitUntil(() -> text(g, R.id.tv_order_id).equals("订单号：G2016000001"));
		// The goods total is printed with two decimals, unlike the ticket totals above.
		assertEquals("订单金额：49.00元", text(g, R.id.tv_order_money));
		assertEquals("会员手机号：13800138000", text(g, R.id.tv_order_phone));
		assertEquals("购买平台：安卓独立app", text(g, R.id.tv_buy_platform));
		assertEquals(R.drawable.order_goods_take_bg, badge(g));
		ListView goods = (ListView) g.findViewById(R.id.lv_goods);
		assertEquals(2, goods.getAdapter().getCount());
		// The second goods line is built through the adapter, as with order rows.
		View second = goods.getAdapter().getView(1, null, goods);
		assertEquals("可乐（中）", ((TextView) second.findViewById(R.id.tv_goods_name)).getText().toString());
		assertEquals("￥12.00", ((TextView) second.findViewById(R.id.tv_goods_price)).getText().toString());
		assertEquals("2份", ((TextView) second.findViewById(R.id.tv_goods_count)).getText().toString());
		// The exchange button leads to the prize screen for this goods order.
		click(g, R.id.btn_exchange);
		assertEquals(ExchangePrizeActivity.class.getName(), nextScreen(g));

		// Row 3 is a completed goods order, so it has the done badge and no exchange button.
		ConsumerOrderGoodsDetailActivity done = start(ConsumerOrderGoodsDetailActivity.class, openRow(a, 3));
		waitUntil(() -> text(done, R.id.tv_order_id).equals("订单号：G2016000006"));
		assertEquals(R.drawable.order_done_bg, badge(done));
		assertEquals(View.GONE, done.findViewById(R.id.btn_exchange).getVisibility());
		networkOff();
		// Reopening a detail screen offline shows the network-error toast.
		start(ConsumerOrderDetailActivity.class, ticket);
		waitForToast("网络异常，请检查网络连接");
	}

	// PlatformEnum ids and names; unknown ids -> ALL; only 2, 9, 10, 14 are cinema platforms
	@Test
	public void platforms() {
		// Each name's index is its platform id.
		String[] names = { "所有", "聚合平台微信端", "影院微信端", "聚合平台PC", "聚合平台Android", "聚合平台IOS", "大地直营", "第三方", "大地影院",
				"安卓独立app", "IOS独立APP", "影投聚合平台", "安卓影投聚合平台", "IOS影投聚合平台", "影院PC" };
		// A byte counter covers ids 0 to 14, matching the 15 names.
		for (byte i = 0; i < names.length; i++) {
			Platform p = PlatformEnum.getPlatform(i);
			assertEquals(i, p.getId());
			assertEquals(names[i], p.getName());
			assertEquals(i == 2 || i == 9 || i == 10 || i == 14, PlatformEnum.isCinemaPlatform(i));
		}
		// Ids outside the table, above or below it, fall back to ALL.
		assertEquals(Platform.ALL, PlatformEnum.getPlatform((byte) 15));
		assertEquals(Platform.ALL, PlatformEnum.getPlatform((byte) -1));
		assertFalse(PlatformEnum.isCinemaPlatform((byte) 15));
	}

	// Redeem a typed code (empty, used, unknown first) and a scanned one
	@Test
	public void exchangeCode() throws Exception {
		logIn();
		ExchangePrizeActivity x = start(ExchangePrizeActivity.class);
		EditText code = (EditText) x.findViewById(R.id.et_code);
		click(x, R.id.tv_commit);
		// An empty code is rejected before any request.
		waitForToast("请输入兑换码");
		code.setText("866100");
		click(x, R.id.tv_commit);
		waitForToast("该兑换码已使用");
		// After a used-code reply, the field is cleared.
		assertEquals("", code.getText().toString());
		code.setText("123456");
		click(x, R.id.tv_commit);
		waitForToast("兑换码不存在");
		code.setText("866001");
		click(x, R.id.tv_commit);
		// A valid code finishes the screen and opens goods order 1002 with status "2". The stub
		// record's status changes to "2" as well.
		waitUntil(() -> x.isFinishing());
		waitForToast("兑换成功");
		Intent detail = next(x);
		assertEquals(ConsumerOrderGoodsDetailActivity.class.getName(), screen(detail));
		assertEquals(Arrays.asList("2", "1002", "2"), extras(detail));
		assertEquals("2", order("1002").get("status").getAsString());

		ExchangePrizeActivity s = start(ExchangePrizeActivity.class);
		click(s, R.id.rl_code);
		// Tapping the code row starts the scanner for result with request code 100.
		IntentForResult scan = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), screen(scan.intent));
		assertEquals(100, scan.requestCode);
		// The scanner's "result" extra is redeemed like a typed code, here for order 1008.
		shadowOf(s).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "866002"));
		waitUntil(() -> s.isFinishing());
		assertEquals(Arrays.asList("2", "1008", "2"), extras(next(s)));
		assertEquals("2", order("1008").get("status").getAsString());
	}

	// A QR code in a camera preview frame comes back as "result"; a blank frame does not; Back cancels
	@Test
	public void scanCode() throws Exception {
		CaptureActivity c = start(CaptureActivity.class);
		// The camera is read from the activity's field so test frames can be fed to its preview
		// callback.
		Camera camera = ReflectionHelpers.getField(c, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A YUV 4:2:0 preview buffer: a full-size luminance plane followed by half as many bytes
		// of chroma.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		// An all-white frame holds no code, so the scanner keeps running. A copy is passed so the
		// frame reused below stays untouched.
		shadowOf(camera).invokePreviewCallback(frame.clone());
		assertFalse(c.isFinishing());
		// The code is drawn at preview size so each module lands on preview pixels.
		BitMatrix qr = new QRCodeWriter().encode("866001", BarcodeFormat.QR_CODE, size.width, size.height);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Only the luminance plane is written, row by row: 0 for dark modules and 255 for
				// light ones. The chroma bytes stay at 255.
				frame[y * size.width + x] = qr.get(x, y) ? 0 : (byte) 255;
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// A decoded code finishes the scanner with RESULT_OK and the text as "result".
		assertTrue(c.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		assertEquals("866001", shadowOf(c).getResultIntent().getStringExtra("result"));

		CaptureActivity back = start(CaptureActivity.class);
		back.onBackPressed();
		assertTrue(back.isFinishing());
		// Back with no scan returns RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
	}
}
