/*
 * Drives the screens reached after login against StubServer: the message list with its unread
 * badge and offline cache, the recommend screen, the settings screen with its rows, clear cache
 * and logout, the version check and download, and sending feedback. main() is the entry for most
 * tests: it logs in as admin through LoginActivity, builds MainActivity from the Intent that login
 * started, and waits for the cinema info. The other helpers then open a screen by clicking on the
 * screen below it and starting the Intent that the click issued.
 */
package cn.yy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;

import cn.yy.base.Contant;
import cn.yy.data.db.DatabaseAdapter;
import cn.yy.ui.activity.AboutActivity;
import cn.yy.ui.activity.FeedBackActivity;
import cn.yy.ui.activity.LoginActivity;
import cn.yy.ui.activity.MainActivity;
import cn.yy.ui.activity.MessageActivity;
import cn.yy.ui.activity.ProtocolActivity;
import cn.yy.ui.activity.RecommendActivity;
import cn.yy.ui.activity.UserInfoActivity;
import cn.yy.utils.SharedPreferencesUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

	/** Logs in through LoginActivity and opens the main screen it starts, with the cinema info loaded. */
	private static ActivityController<MainActivity> main() throws Exception {
		LoginActivity l = start(LoginActivity.class);
		((EditText) l.findViewById(R.id.et_user)).setText("admin");
		((EditText) l.findViewById(R.id.et_pwd)).setText("123456");
		click(l, R.id.btn_login);
		waitUntil(l::isFinishing);
		// The Intent LoginActivity issued is passed to buildActivity, so MainActivity gets
		// whatever extras login put in it; setup takes it through create, start and resume.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next(l)).setup();
		// Waiting here lets the settings screen find the cinema name and logo already filled in.
		waitUntil(() -> Contant.CinemaInfo.cinema != null);
		return c;
	}

	private static UserInfoActivity settings(MainActivity m) {
		click(m, R.id.iv_setting);
		return start(UserInfoActivity.class, next(m));
	}

	/** Opens the messages as the main screen does; online, waits for the list. */
	private static MessageActivity messages(MainActivity m, boolean online) throws Exception {
		click(m, R.id.rl_message);
		final MessageActivity a = start(MessageActivity.class, next(m));
		// Offline the adapter may never be set, so when online is false the condition holds at
		// once and no wait happens.
		waitUntil(() -> !online || ((ListView) a.findViewById(R.id.lv_msgs)).getAdapter() != null);
		return a;
	}

	/** Message rows as "time content", joined by "|". */
	private static String rows(MessageActivity a) {
		ListView lv = (ListView) a.findViewById(R.id.lv_msgs);
		StringBuilder s = new StringBuilder();
		// The adapter is read on each pass and may be null, which gives an empty string; each row
		// is built by getView with no recycled view.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// Example: two rows give "t1 c1|t2 c2", which is why the messages test counts rows by
			// splitting on "|".
			s.append(i > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.tv_msg_time)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.tv_msg_content)).getText());
		}
		return s.toString();
	}

	/**
	 * Collects every TextView text under v depth-first, one per line; a TextView ends the descent,
	 * and a view that is neither a TextView nor a group adds nothing.
	 */
	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "\n";
		}
		StringBuilder s = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return s.toString();
	}

	// Messages listed and cached per member, shown from the cache offline; the unread count clears on return
	@Test
	public void messages() throws Exception {
		ActivityController<MainActivity> c = main();
		final TextView num = (TextView) c.get().findViewById(R.id.tv_num);
		// The badge becomes visible once the unread count arrives; 4 matches the number of rows
		// listed below.
		waitUntil(() -> num.getVisibility() == View.VISIBLE);
		assertEquals("4", num.getText().toString());
		MessageActivity a = messages(c.get(), true);
		String shown = rows(a);
		assertEquals(4, shown.split("\\|").length);
		// Newest first: the top row is today's 08:30:00 message, its date built from
		// LocalDate.now() because the server turns its day offsets into dates relative to today.
		assertTrue(shown, shown.startsWith(LocalDate.now() + " 08:30:00 您的影城今日新增会员13人。|"));
		// Pausing and resuming MainActivity after the list was read is what clears the badge,
		// which is then hidden with GONE.
		c.pause().resume();
		waitUntil(() -> num.getVisibility() == View.GONE);

		// With the network off the list comes only from the cache kept per member: manager has
		// nothing cached, so the list is empty and the network-exception toast shows, while admin
		// gets exactly the rows saved online.
		networkOff();
		logIn("manager", "888888");
		assertEquals("", rows(messages(c.get(), false)));
		waitForToast(app().getString(R.string.msg_content_net_exception));
		logIn();
		assertEquals(shown, rows(messages(c.get(), false)));
	}

	// The recommend screen shows its layout under its title
	@Test
	public void recommend() throws Exception {
		MainActivity m = main().get();
		click(m, R.id.rl_recommend);
		RecommendActivity r = start(RecommendActivity.class, next(m));
		assertEquals(r.getString(R.string.main_activity_recommend), ((TextView) r.findViewById(R.id.title)).getText().toString());
		// The layout inflated on its own gives the expected texts; comparing flattened texts
		// checks that ll_content holds the same layout without comparing view objects.
		View layout = LayoutInflater.from(r).inflate(R.layout.recommend_activity, null);
		assertEquals(texts(layout), texts(r.findViewById(R.id.ll_content)));
		assertTrue(texts(layout).contains("推荐给同事和朋友"));
	}

	// Cinema name and logo, the four rows' screens, clear cache (cancel, then confirm), logout
	@Test
	public void settingsScreen() throws Exception {
		MainActivity m = main().get();
		final UserInfoActivity u = settings(m);
		assertEquals("星光影城（人民路店）", ((TextView) u.findViewById(R.id.tv_username)).getText().toString());
		final ImageView logo = (ImageView) u.findViewById(R.id.iv_user_photo);
		// The logo loads asynchronously; the wait ends only when a BitmapDrawable 64 pixels wide
		// is set, so any other drawable set before it does not pass.
		waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 64);
		// The two arrays are paired by index: rows[i] must open screens[i], and the spread row
		// opens RecommendActivity.
		int[] rows = { R.id.rl_feedback, R.id.rl_about, R.id.rl_protocol, R.id.rl_spread };
		Class<?>[] screens = { FeedBackActivity.class, AboutActivity.class, ProtocolActivity.class, RecommendActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(u, rows[i]);
			assertEquals(screens[i].getName(), nextScreen(u));
		}

		// Opening the messages makes sure a message cache for 1001 exists, and the image disk
		// cache is checked to be non-empty, so clearing has something to remove.
		messages(m, true);
		File images = ImageLoader.getInstance().getDiskCache().getDirectory();
		assertNotEquals(0, images.list().length);
		click(u, R.id.rl_clear);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认清除缓存吗？", shadowOf(d).getMessage().toString());
		// Cancel must leave both caches as they were, checked right below.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(new DatabaseAdapter(app()).getCacheMsgsData("1001") != null && images.list().length > 0);
		click(u, R.id.rl_clear);
		// Confirm empties both the image disk cache directory and the message cache for 1001.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast(app().getString(R.string.msg_clear_cachedata));
		assertEquals(0, images.list().length);
		assertNull(new DatabaseAdapter(app()).getCacheMsgsData("1001"));

		assertEquals("admin", SharedPreferencesUtil.getMemberUserName(app()));
		// Logout finishes the settings screen and the main screen under it, opens LoginActivity,
		// and forgets the stored user name, password and login flag.
		click(u, R.id.btn_logout);
		assertTrue(m.isFinishing() && u.isFinishing());
		assertEquals(LoginActivity.class.getName(), nextScreen(u));
		assertNull(SharedPreferencesUtil.getMemberUserName(app()));
		assertNull(SharedPreferencesUtil.getMemberPassword(app()));
		assertFalse(Contant.LoginInfo.isLogin);
	}

	// Same version toasts; a newer one is offered, downloaded with progress and handed to the installer; no network toasts
	@Test
	public void checkUpdate() throws Exception {
		final UserInfoActivity u = settings(main().get());
		// data() is the server's live object, so this change shows in the very next version reply
		// without restarting it.
		StubServer.data().getAsJsonObject("version").addProperty("version", "1");
		click(u, R.id.rl_check_update);
		waitForToast("您已是最新版本！");

		StubServer.data().getAsJsonObject("version").addProperty("version", "2");
		click(u, R.id.rl_check_update);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(offer).getMessage().toString().contains("最新版本：2"));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The offer dialog is followed by a progress dialog; waiting for a different latest dialog
		// finds it.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		ProgressBar bar = (ProgressBar) shadowOf(progress).getView().findViewById(R.id.update_progress);
		final Intent[] install = new Intent[1];
		// The assignment inside the condition keeps the installer Intent once the settings screen
		// starts it, for the checks below.
		waitUntil(() -> (install[0] = next(u)) != null);
		assertEquals(100, bar.getProgress());
		assertFalse(progress.isShowing());
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The downloaded file must equal the APK on the server byte for byte, so the download is
		// complete.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/resource/cinema-staff.apk")),
				Files.readAllBytes(Paths.get(install[0].getData().getPath())));

		networkOff();
		click(u, R.id.rl_check_update);
		// Read right after the click with no wait, so offline the check toasts synchronously.
		assertEquals(app().getString(R.string.msg_no_network), ShadowToast.getTextOfLatestToast());
	}

	// An empty suggestion toasts; a failed send toasts; a filled one is sent with its contact way and the screen closes
	@Test
	public void feedback() throws Exception {
		UserInfoActivity u = settings(main().get());
		click(u, R.id.rl_feedback);
		final FeedBackActivity f = start(FeedBackActivity.class, next(u));
		click(f, R.id.tv_send);
		// With nothing typed the refusal toast is read right after the click, before any reply
		// could arrive.
		assertEquals("您还没有输入建议或者意见", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.et_suggestion)).setText("排期页希望能按影厅筛选");
		((EditText) f.findViewById(R.id.et_contact_way)).setText("13800138000");
		// Stopping the server makes the send fail; the screen stays open after the failure toast.
		StubServer.stop();
		click(f, R.id.tv_send);
		waitForToast("提交失败");
		assertFalse(f.isFinishing());
		// After the restart the same typed text is sent and the screen closes; exactly one stored
		// suggestion shows the failed attempt recorded nothing.
		StubServer.start();
		click(f, R.id.tv_send);
		waitUntil(f::isFinishing);
		assertEquals(1, StubServer.suggestions().size());
		Map<String, String> s = StubServer.suggestions().get(0);
		assertEquals(Arrays.asList("1001", "排期页希望能按影厅筛选", "13800138000"),
				Arrays.asList(s.get("memberId"), s.get("content"), s.get("contactWay")));
	}
}
