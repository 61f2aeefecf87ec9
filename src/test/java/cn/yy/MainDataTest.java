/*
 * Tests the main screen and the data screen against the stub server's JSON data. The main test
 * checks the cinema name, badge and logo, that each entry starts its screen, and the result for
 * another account's cinema, a missing cinema and no network. The data test checks the figures and
 * then runs detail once for each of the four detail lists. detail drives each list's tabs,
 * load-more footer and pull-to-refresh through settle, rows, canLoadMore and pullDown.
 */
package cn.yy;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import cn.yy.base.Contant;
import cn.yy.ui.activity.ConsumerOrderActivity;
import cn.yy.ui.activity.DataActivity;
import cn.yy.ui.activity.DataDealActivity;
import cn.yy.ui.activity.DataEventActivity;
import cn.yy.ui.activity.DataMemberActivity;
import cn.yy.ui.activity.DataOrderActivity;
import cn.yy.ui.activity.ExchangePrizeActivity;
import cn.yy.ui.activity.MainActivity;
import cn.yy.ui.activity.MessageActivity;
import cn.yy.ui.activity.NoticeActivity;
import cn.yy.ui.activity.PlanActivity;
import cn.yy.ui.activity.RecommendActivity;
import cn.yy.ui.activity.UserInfoActivity;
import cn.yy.utils.SharedPreferencesUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class MainDataTest extends AppTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Lets a delayed list action run, then waits until the screen's loading dialog has closed. */
	private static void settle() throws Exception {
		// Advances the main looper clock by 250 ms so delayed actions run, then waits for the
		// loading dialog to close; a dialog must already have been shown, or getLatestDialog
		// returns null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private static int rows(ListView lv) {
		// The list holds one header and one footer besides the data rows, so a count of 12 means
		// 10 rows.
		return lv.getCount() - 2;
	}

	private static boolean canLoadMore(ListView lv) {
		// Builds the footer view through the adapter at the last position and checks whether its
		// content is visible.
		View footer = lv.getAdapter().getView(lv.getCount() - 1, null, lv);
		return footer.findViewById(R.id.xlistview_footer_content).getVisibility() == View.VISIBLE;
	}

	private static void pullDown(ListView lv) {
		long t = SystemClock.uptimeMillis();
		// Touches down at y 10, moves to 600 in 20 ms steps and lifts at 120 ms, a 590-pixel drag
		// straight down at x 50.
		float[] ys = { 10, 100, 250, 400, 600 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 50, ys[i], 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, 600, 0));
	}

	/** Rows of the stand-in's list dated from the given day up to today. */
	private static int since(String list, LocalDate from) {
		int n = 0;
		for (JsonElement e : StubServer.data().getAsJsonArray(list)) {
			// The first ten characters of "at" are the date, and ISO dates compare correctly as
			// strings, so a row counts when its date falls on or after from.
			n += e.getAsJsonObject().get("at").getAsString().substring(0, 10).compareTo(from.toString()) >= 0 ? 1 : 0;
		}
		return n;
	}

	private static void detail(DataActivity d, int row, Class<?> screen, String list, String count, int week,
			String noData) throws Exception {
		click(d, row);
		Activity a = start(screen.asSubclass(Activity.class), next(d));
		ListView lv = (ListView) a.findViewById(R.id.xListView);
		LocalDate today = LocalDate.now();
		int todayRows = since(list, today);
		settle();
		// A page holds at most 10 rows, so 13 rows today show 10 at first; the footer is expected
		// from 10 rows up, and a footer tap must then load all 13.
		assertEquals(Math.min(todayRows, 10), rows(lv));
		assertEquals(count, text(a, R.id.tv_count));
		assertEquals(today + "~至今", text(a, R.id.tv_date));
		assertEquals(todayRows >= 10, canLoadMore(lv));
		if (todayRows > 10) {
			lv.performItemClick(null, lv.getCount() - 1, 0);
			settle();
			assertEquals(todayRows, rows(lv));
			assertEquals(false, canLoadMore(lv));
		}
		// Drops the stub's first record; pull-to-refresh must then reload the list with one row
		// fewer and a different total.
		StubServer.data().getAsJsonArray(list).remove(0);
		pullDown(lv);
		settle();
		assertEquals(Math.min(todayRows - 1, 10), rows(lv));
		assertNotEquals(count, text(a, R.id.tv_count));

		click(a, R.id.ll_week);
		settle();
		assertEquals(week, rows(lv));
		// The week tab covers the seven days before today and leaves out today itself.
		assertEquals(today.minusDays(7) + "~" + today.minusDays(1), text(a, R.id.tv_date));
		click(a, R.id.ll_month);
		settle();
		// The month tab counts from the first day of the month, capped at one page.
		assertEquals(Math.min(since(list, today.withDayOfMonth(1)), 10), rows(lv));
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo up = cm.getActiveNetworkInfo();
		// With the network off, a pull-down must end with the header spinner hidden again; the
		// saved network info is restored afterwards.
		networkOff();
		pullDown(lv);
		settle();
		assertEquals(View.INVISIBLE, lv.findViewById(R.id.xlistview_header_progressbar).getVisibility());
		shadowOf(cm).setActiveNetworkInfo(up);

		// Replaces the list with an empty array, so the today tab must show the no-data toast and
		// image instead of the list.
		StubServer.data().add(list, new JsonArray());
		click(a, R.id.ll_today);
		settle();
		assertEquals(noData, ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_default_no_data).getVisibility());
		assertEquals(View.GONE, lv.getVisibility());
	}

	/** Cinema name and logo, unread count, every entry opens its screen; offline toasts. */
	@Test
	public void main_showsCinemaAndOpensEntries() throws Exception {
		logIn();
		// A stored count of 1 is set before the screen starts, and the badge is then expected to
		// read 3.
		SharedPreferencesUtil.saveMsgCount(app(), 1);
		final MainActivity m = start(MainActivity.class);
		assertSame(m, MainActivity.instance);
		final ImageView logo = (ImageView) m.findViewById(R.id.iv_logo);
		waitUntil(() -> text(m, R.id.tv_name).equals("星光影城（人民路店）")
				&& m.findViewById(R.id.tv_num).getVisibility() == View.VISIBLE);
		assertEquals("3", text(m, R.id.tv_num));
		assertEquals("3301", Contant.CinemaInfo.cinema.getId());
		waitUntil(() -> {
			Drawable dr = logo.getDrawable();
			// Waits until the image loader has set a bitmap 64 pixels wide as the logo.
			return dr instanceof BitmapDrawable && ((BitmapDrawable) dr).getBitmap().getWidth() == 64;
		});
		int[] entries = { R.id.rl_data, R.id.rl_notice, R.id.rl_order, R.id.rl_plan, R.id.rl_message,
				R.id.rl_recommend, R.id.rl_code, R.id.iv_setting };
		Class<?>[] screens = { DataActivity.class, NoticeActivity.class, ConsumerOrderActivity.class,
				PlanActivity.class, MessageActivity.class, RecommendActivity.class, ExchangePrizeActivity.class,
				UserInfoActivity.class };
		for (int i = 0; i < entries.length; i++) {
			click(m, entries[i]);
			// nextScreen consumes each intent, so every click is matched to the screen it started.
			assertEquals(screens[i].getName(), nextScreen(m));
		}
		// Adds a second cinema copied from the first with a new id and moves the second account to
		// it, so logging in as that account must show the new name.
		JsonObject other = StubServer.data().getAsJsonArray("cinemas").get(0).getAsJsonObject().deepCopy();
		other.addProperty("id", "3302");
		other.addProperty("cname", "星光影城（东站店）");
		StubServer.data().getAsJsonArray("cinemas").add(other);
		JsonObject manager = StubServer.data().getAsJsonArray("accounts").get(1).getAsJsonObject();
		manager.addProperty("cinemaId", "3302");
		logIn("manager", "888888");
		final MainActivity m2 = start(MainActivity.class);
		waitUntil(() -> text(m2, R.id.tv_name).equals("星光影城（东站店）"));
		// Points the account at an id missing from the cinemas list, so the screen must show the
		// cinema-not-found toast.
		manager.addProperty("cinemaId", "3399");
		start(MainActivity.class);
		waitForToast("影院不存在");
		networkOff();
		start(MainActivity.class);
		// This is checked without waiting, so the offline toast must already have been shown
		// during start.
		assertEquals(m.getString(R.string.msg_content_net_exception), ShadowToast.getTextOfLatestToast());
	}

	/** Today's figures; each detail list's tabs, load-more, pull-to-refresh (offline too) and no-data image. */
	@Test
	public void data_figuresAndDetailLists() throws Exception {
		logIn();
		final DataActivity d = start(DataActivity.class);
		waitUntil(() -> text(d, R.id.tv_member_today).equals("今日新增:13人"));
		assertEquals("8", text(d, R.id.tv_member_week));
		assertEquals("今日新增:1203.50元", text(d, R.id.tv_amount_today));
		assertEquals("651.00", text(d, R.id.tv_amount_week));
		assertEquals("今日新增:12份", text(d, R.id.tv_order_today));
		assertEquals("5", text(d, R.id.tv_order_week));
		assertEquals("今日新增:5人", text(d, R.id.tv_activity_today));
		assertEquals("5", text(d, R.id.tv_activity_week));
		// The arguments are the row to tap, the screen it opens, the stub list behind it, today's
		// total, the week's row count and the no-data toast.
		detail(d, R.id.rl_member, DataMemberActivity.class, "members", "13", 8, "暂无会员数据");
		detail(d, R.id.rl_deal, DataDealActivity.class, "deals", "1203.50", 6, "暂无交易数据");
		detail(d, R.id.rl_order, DataOrderActivity.class, "orders", "12", 5, "暂无订单数据");
		detail(d, R.id.rl_activity, DataEventActivity.class, "activities", "5", 5, "暂无活动参与数据");
	}
}
