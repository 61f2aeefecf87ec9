/*
 * Drives the notice screens under Robolectric against the stub server and checks four things: what
 * the list shows, which detail screen a row opens, how the filter popups narrow the query, and how
 * create, edit and delete change the stub's JSON. The helpers read the list's own adapter once the
 * loading dialog has closed, tap popup rows, and look notices up in StubServer.data(), so the
 * assertions compare screen state with server state. Where a test stops the stub server or turns
 * the network off, it does so after every call that still needs the server.
 */
package cn.yy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.yy.ui.activity.EmergencyNoticeDetailActivity;
import cn.yy.ui.activity.NewEmergencyNoticeActivity;
import cn.yy.ui.activity.NewNoticeActivity;
import cn.yy.ui.activity.NoticeActivity;
import cn.yy.ui.activity.NoticeDetailWebActivity;
import cn.yy.ui.adpter.NoticeListViewAdatper;
import cn.yy.ui.xlistview.view.XListView;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses AppTest's logIn, start, click, next, waitUntil, waitForToast, networkOff and app. The
 * helpers take the activity as a parameter, so one test can drive a list and several detail
 * screens side by side.
 */
public class NoticeTest extends AppTest {

	/** Ids the notice list shows, once the loading dialog has closed. */
	static List<String> ids(Activity a) throws Exception {
		// The latest dialog is taken to be the loading dialog of the last request. Its result is
		// dereferenced, so some dialog must already have been shown before this is called.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		XListView lv = (XListView) a.findViewById(R.id.xListView);
		List<String> out = new ArrayList<String>();
		// XListView wraps its adapter in a HeaderViewListAdapter, so the items are read from the
		// wrapped adapter. Its indices start at 0, while list positions are shifted by the header.
		NoticeListViewAdatper ad = (NoticeListViewAdatper) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < ad.getCount(); i++) {
			out.add(ad.getItem(i).getId());
		}
		return out;
	}

	/** Taps item pos of the list (listId) in the popup window shown last. */
	static void pick(int listId, int pos) {
		// The latest popup must be the one the preceding click opened. The isShowing assert
		// catches a click that opened nothing.
		PopupWindow p = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		ListView l = (ListView) p.getContentView().findViewById(listId);
		// performItemClick returns true only when an item-click listener is set, so this fails if
		// the popup list ignores taps. getView builds a fresh row to pass as the clicked view.
		assertTrue(l.performItemClick(l.getAdapter().getView(pos, null, l), pos, 0));
	}

	/**
	 * Returns the activity started for result by tapping that list position, or null if none
	 * started. Position 0 is the header, so data item k sits at position k + 1.
	 */
	static IntentForResult row(Activity a, int position) {
		XListView lv = (XListView) a.findViewById(R.id.xListView);
		lv.performItemClick(null, position, 0);
		return shadowOf(a).getNextStartedActivityForResult();
	}

	static void loadMore(Activity a) {
		XListView lv = (XListView) a.findViewById(R.id.xListView);
		// The last position is treated as the load-more footer. The assert requires the list to
		// have an item-click listener.
		assertTrue(lv.performItemClick(null, lv.getCount() - 1, 0));
	}

	static JsonObject notice(String id) {
		for (JsonElement e : StubServer.data().getAsJsonArray("notices")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		// Returns null rather than failing, so tests can assert a deletion with assertNull.
		return null;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Intent noticeIntent(Class<?> screen, String id) {
		// An empty id opens the editor in create mode, as the + menu does in noticeList. A real id
		// opens it to edit that notice.
		return new Intent(app(), screen).putExtra("bundle_key_notice_id", id);
	}

	// List, detail by type (header at 0), paging, a recycled row after a filter change, + menu
	@Test
	public void noticeList() throws Exception {
		logIn();
		NoticeActivity a = start(NoticeActivity.class);
		// The first page holds ten notices, in the server's order, not sorted by id.
		assertEquals(Arrays.asList("7", "6", "2", "11", "4", "10", "8", "13", "9", "1"), ids(a));
		assertNull(row(a, 0));
		// Position 1 is item 0, notice "7", which opens the web detail. Position 3 is item 2,
		// notice "2", which opens the emergency detail. Both use request code 111, the same code
		// the detail screens return after a delete.
		IntentForResult web = row(a, 1);
		assertEquals(NoticeDetailWebActivity.class.getName(), web.intent.getComponent().getClassName());
		assertEquals("7", web.intent.getStringExtra("bundle_key_notice_id"));
		assertEquals(111, web.requestCode);
		IntentForResult em = row(a, 3);
		assertEquals(EmergencyNoticeDetailActivity.class.getName(), em.intent.getComponent().getClassName());
		assertEquals("2", em.intent.getStringExtra("bundle_key_notice_id"));
		assertEquals(111, em.requestCode);
		loadMore(a);
		// The second page appends four items at indices 10 to 13.
		assertEquals(Arrays.asList("12", "14", "3", "5"), ids(a).subList(10, 14));
		loadMore(a);
		// A third page is empty. The list shows the toast and keeps its 14 items.
		waitForToast("没有更多");
		assertEquals(14, ids(a).size());
		click(a, R.id.rl_type);
		// Changing the type filter reloads from page one, so index 1 now holds "10".
		pick(R.id.lv, 1);
		assertEquals("10", ids(a).get(1));
		XListView lv = (XListView) a.findViewById(R.id.xListView);
		// getChildAt is relative to the first visible position. Subtracting it gives the on-screen
		// view for list position 2, which is data index 1. That view was bound to another notice
		// before the reload, so the GONE check shows the adapter resets the offline-time view
		// instead of keeping it from the earlier binding.
		View recycled = lv.getChildAt(2 - lv.getFirstVisiblePosition());
		assertEquals("儿童节亲子场", ((TextView) recycled.findViewById(R.id.tv_notice_title)).getText().toString());
		assertEquals(View.GONE, recycled.findViewById(R.id.tv_notice_offline_time).getVisibility());
		click(a, R.id.iv_title_right_button);
		pick(R.id.title_list, 0);
		Intent n = next(a);
		assertEquals(NewEmergencyNoticeActivity.class.getName(), n.getComponent().getClassName());
		assertEquals("", n.getStringExtra("bundle_key_notice_id"));
	}

	// Type and status popup positions -> server codes (status 1/2/3 -> "1"/"3"/"2")
	@Test
	public void noticeFilterCodes() throws Exception {
		logIn();
		NoticeActivity a = start(NoticeActivity.class);
		// Waits for the first load, so the popup is opened on a settled list.
		ids(a);
		click(a, R.id.rl_type);
		pick(R.id.lv, 2);
		assertEquals(Arrays.asList("6", "2", "11", "4", "13", "9"), ids(a));
		click(a, R.id.rl_status);
		pick(R.id.lv, 1);
		assertEquals("紧急公告", text(a, R.id.tv_type));
		assertEquals("已发布", text(a, R.id.tv_status));
		// The status pick combines with the type already chosen. Both header labels show the
		// current choices.
		assertEquals(Arrays.asList("2", "11", "4", "13"), ids(a));
		click(a, R.id.rl_status);
		pick(R.id.lv, 2);
		assertEquals(Arrays.asList("6"), ids(a));
		click(a, R.id.rl_status);
		pick(R.id.lv, 3);
		assertEquals(Arrays.asList("9"), ids(a));
		click(a, R.id.rl_type);
		pick(R.id.lv, 1);
		assertEquals(Arrays.asList("5"), ids(a));
		click(a, R.id.rl_type);
		pick(R.id.lv, 0);
		// Type position 0 drops the type filter and keeps the status, giving the union of the two
		// single-type results: "9" and "5".
		assertEquals(Arrays.asList("9", "5"), ids(a));
		click(a, R.id.rl_status);
		pick(R.id.lv, 0);
		assertEquals("全部状态", text(a, R.id.tv_status));
		// Status position 0 clears the last filter, so a full first page of ten comes back.
		assertEquals(10, ids(a).size());
	}

	// Emergency detail shows time and text; edit; delete -> result 111, list drops it; stale or failed delete fails
	@Test
	public void emergencyDetail() throws Exception {
		logIn();
		NoticeActivity a = start(NoticeActivity.class);
		ids(a);
		// Position 3 is notice "2", an emergency notice.
		IntentForResult em = row(a, 3);
		EmergencyNoticeDetailActivity d = start(EmergencyNoticeDetailActivity.class, em.intent);
		// A second screen on the same notice stays open, so a delete can be tried after the notice
		// is gone.
		EmergencyNoticeDetailActivity stale = start(EmergencyNoticeDetailActivity.class, em.intent);
		waitUntil(() -> text(d, R.id.tv_content).equals("今日3号厅设备检修，19:00前场次调至1号厅。"));
		// The stub's time is relative to the day the test runs, here yesterday at 08:00.
		assertEquals(LocalDate.now().minusDays(1) + " 08:00:00", text(d, R.id.tv_time));
		click(d, R.id.iv_title_right_button);
		pick(R.id.title_list, 0);
		Intent edit = next(d);
		assertEquals(NewEmergencyNoticeActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("2", edit.getStringExtra("bundle_key_notice_id"));
		click(d, R.id.iv_title_right_button);
		// Menu item 1 deletes, while item 0 above opens the editor with the notice id.
		pick(R.id.title_list, 1);
		waitUntil(() -> d.isFinishing());
		waitForToast("删除成功");
		assertNull(notice("2"));
		assertEquals(111, shadowOf(d).getResultCode());
		Intent result = shadowOf(d).getResultIntent();
		assertEquals("2", result.getStringExtra("bundle_key_notice_id"));
		// The list gets the result the platform would deliver. It ends with nine ids, not a fresh
		// first page of ten, which shows the list drops "2" from the items it already holds.
		shadowOf(a).receiveResult(em.intent, 111, result);
		assertEquals(Arrays.asList("7", "6", "11", "4", "10", "8", "13", "9", "1"), ids(a));
		click(stale, R.id.iv_title_right_button);
		pick(R.id.title_list, 1);
		// The server no longer has notice "2", so this delete fails and the screen stays open.
		waitForToast("删除失败");
		assertFalse(stale.isFinishing());
		StubServer.stop();
		// Clears earlier toasts so the next wait cannot match the failure toast already shown.
		ShadowToast.reset();
		click(stale, R.id.iv_title_right_button);
		pick(R.id.title_list, 1);
		waitForToast("删除失败");
		assertFalse(stale.isFinishing());
	}

	// New emergency notice: empty text, 40-char cap and counter, picker cancel/set, publish; edit keeps the id;
	// a failed publish keeps the screen
	@Test
	public void newEmergencyNotice() throws Exception {
		logIn();
		// An empty id means create mode.
		NewEmergencyNoticeActivity n = start(NewEmergencyNoticeActivity.class, noticeIntent(NewEmergencyNoticeActivity.class, ""));
		click(n, R.id.tv_send);
		waitForToast("请输入公告内容");
		EditText content = (EditText) n.findViewById(R.id.et_content);
		// 45 characters are typed and the field keeps 40. The counter counts characters, not
		// bytes.
		content.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出五个字");
		assertEquals(40, content.length());
		assertEquals("（40/40）", text(n, R.id.tv_watcher));
		content.setText("今晚IMAX厅临时关闭");
		// "今晚IMAX厅临时关闭" is 2 + 4 + 5 = 11 characters.
		assertEquals("（11/40）", text(n, R.id.tv_watcher));
		ToggleButton toggle = (ToggleButton) n.findViewById(R.id.toggle_btn);
		toggle.performClick();
		// Cancelling the picker leaves the toggle off and the time empty.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> !toggle.isChecked());
		assertEquals("", text(n, R.id.et_time));
		toggle.performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// DatePicker months are 0-based, hence the - 1 below.
		LocalDate day = LocalDate.now().plusDays(1);
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		((TimePicker) picker.findViewById(R.id.timepicker)).setCurrentHour(18);
		((TimePicker) picker.findViewById(R.id.timepicker)).setCurrentMinute(30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> !picker.isShowing());
		assertTrue(toggle.isChecked());
		// The shown date has no zero padding, for example 2 for February.
		assertEquals(day.getYear() + "年" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日 18:30", text(n, R.id.et_time));
		click(n, R.id.tv_send);
		waitUntil(() -> n.isFinishing());
		waitForToast("发布成功");
		// The created notice gets id "15", the next id after the 14 the stub already holds.
		JsonObject saved = notice("15");
		assertEquals("今晚IMAX厅临时关闭", saved.get("noticeContent").getAsString());
		assertEquals("2", saved.get("noticeType").getAsString());
		// The stored downTime uses LocalDate's zero-padded ISO date plus seconds.
		assertEquals(day + " 18:30:00", saved.get("downTime").getAsString());

		NewEmergencyNoticeActivity e = start(NewEmergencyNoticeActivity.class, noticeIntent(NewEmergencyNoticeActivity.class, "4"));
		waitUntil(() -> text(e, R.id.et_content).equals("停车场入口施工，请从东门进入。"));
		((EditText) e.findViewById(R.id.et_content)).setText("停车场入口施工，请从西门进入。");
		click(e, R.id.tv_send);
		waitUntil(() -> e.isFinishing());
		assertEquals("停车场入口施工，请从西门进入。", notice("4").get("noticeContent").getAsString());
		// The total stays 15, so the edit changed notice "4" in place and added nothing.
		assertEquals(15, StubServer.data().getAsJsonArray("notices").size());
		NewEmergencyNoticeActivity f = start(NewEmergencyNoticeActivity.class, noticeIntent(NewEmergencyNoticeActivity.class, ""));
		((EditText) f.findViewById(R.id.et_content)).setText("今晚停映");
		// The server is stopped before sending, so the publish fails and the editor stays open.
		StubServer.stop();
		click(f, R.id.tv_send);
		waitForToast("发布失败");
		assertFalse(f.isFinishing());
	}

	// The ordinary notice's send button toasts
	@Test
	public void newNotice() throws Exception {
		// No logIn here, since this send only shows a toast.
		NewNoticeActivity n = start(NewNoticeActivity.class);
		click(n, R.id.tv_send);
		waitForToast("发送");
	}

	// Web notice loads the page for this cinema and notice; delete returns 111; offline delete toasts
	@Test
	public void webNoticeDetail() throws Exception {
		logIn();
		NoticeActivity a = start(NoticeActivity.class);
		ids(a);
		// Position 1 is notice "7", which opens the web detail.
		Intent web = row(a, 1).intent;
		NoticeDetailWebActivity w = start(NoticeDetailWebActivity.class, web);
		// A second screen on the same notice is kept for the offline delete below.
		NoticeDetailWebActivity offline = start(NoticeDetailWebActivity.class, web);
		// The page URL carries the cinema id and, as pkId, the notice id.
		assertEquals("http://wx.cinema.example/viewCinemaNotice?cinemaId=3301&pkId=7",
				shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
		click(w, R.id.iv_title_right_button);
		// On the web detail, menu item 0 deletes.
		pick(R.id.title_list, 0);
		waitUntil(() -> w.isFinishing());
		waitForToast("删除成功");
		assertNull(notice("7"));
		assertEquals(111, shadowOf(w).getResultCode());
		shadowOf(a).receiveResult(web, 111, shadowOf(w).getResultIntent());
		// With "7" removed from the list, "6" comes first.
		assertEquals("6", ids(a).get(0));
		networkOff();
		click(offline, R.id.iv_title_right_button);
		pick(R.id.title_list, 0);
		// With the network off, the delete shows the network-error toast instead of sending the
		// request, and the screen stays open.
		waitForToast("网络异常，请检查网络连接");
		assertFalse(offline.isFinishing());
	}
}
