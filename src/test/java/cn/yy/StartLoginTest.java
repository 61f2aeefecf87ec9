/*
 * Covers the way into the app: StartActivity's first-run guide and auto-login from stored
 * credentials, LoginActivity's checks, encrypted storage and double-Back exit, the apply screen's
 * mail and dial intents, BussinessController.register against StubServer, and the About and
 * Protocol screens. Navigation is checked through the next Intent a screen started, and a target
 * screen is started from that Intent when its contents matter.
 */
package cn.yy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.yy.base.Contant;
import cn.yy.base.bean.register.Register;
import cn.yy.base.bussinesscontrol.BussinessController;
import cn.yy.base.bussinesscontrol.HttpHelper;
import cn.yy.ui.activity.AboutActivity;
import cn.yy.ui.activity.LoginActivity;
import cn.yy.ui.activity.MainActivity;
import cn.yy.ui.activity.ProtocolActivity;
import cn.yy.ui.activity.RegisterActivity;
import cn.yy.ui.activity.StartActivity;
import cn.yy.ui.activity.UserInfoActivity;
import cn.yy.utils.EncrUtil;
import cn.yy.utils.SharedPreferencesUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartLoginTest extends AppTest {

	/**
	 * Advances the main looper one second so StartActivity's delayed start-up has run before a
	 * test looks at it.
	 */
	private static StartActivity launch() {
		StartActivity a = start(StartActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		return a;
	}

	private static void type(LoginActivity a, String user, String pwd) {
		((EditText) a.findViewById(R.id.et_user)).setText(user);
		((EditText) a.findViewById(R.id.et_pwd)).setText(pwd);
		click(a, R.id.btn_login);
	}

	/**
	 * Clicks the view and checks the Intent it started by action and full data string, such as
	 * ACTION_DIAL with "tel:" plus the number.
	 */
	private static void assertDial(Activity a, int id, String action, String uri) {
		click(a, id);
		Intent i = next(a);
		assertEquals(action, i.getAction());
		assertEquals(uri, i.getDataString());
	}

	/** Guide on first run, tap stores the flag and goes to login; later launches auto-login. */
	@Test
	public void launch_guideThenAutoLogin() throws Exception {
		StartActivity a = launch();
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(3, pager.getAdapter().getCount());
		// Tapping the first of the three guide pages is enough to leave the guide; idle() runs
		// what the click posted before the flag and the next screen are checked.
		assertTrue(pager.getChildAt(0).performClick());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", SharedPreferencesUtil.getWelcomeType(app()));
		assertEquals(LoginActivity.class.getName(), nextScreen(a));
		assertTrue(a.isFinishing());

		// The welcome flag is now set, so the guide stays hidden; a stored password the server
		// rejects sends the launch to LoginActivity instead of MainActivity.
		SharedPreferencesUtil.saveMemberInfo(app(), "admin", EncrUtil.encrypt("bad"));
		final StartActivity b = launch();
		assertEquals(View.GONE, b.findViewById(R.id.viewPager).getVisibility());
		waitUntil(() -> b.isFinishing());
		assertEquals(LoginActivity.class.getName(), nextScreen(b));

		// With the right password stored, the launch logs in by itself, opens MainActivity and
		// fills Contant.LoginInfo with member 1001.
		SharedPreferencesUtil.saveMemberInfo(app(), "admin", EncrUtil.encrypt("123456"));
		final StartActivity c = launch();
		waitUntil(() -> c.isFinishing());
		assertEquals(MainActivity.class.getName(), nextScreen(c));
		assertEquals("1001", Contant.LoginInfo.login.getMemberID());
	}

	/** Empty field, server's message for a bad password, login stores it encrypted, Back twice exits. */
	@Test
	public void login_storesEncryptedAndBackTwiceExits() throws Exception {
		final LoginActivity a = start(LoginActivity.class);
		// An empty password is refused before any request, so its toast is read at once; the wrong
		// password needs the server's reply, hence waitForToast.
		type(a, "admin", "");
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		type(a, "admin", "bad");
		waitForToast("用户名或密码错误");
		assertFalse(a.isFinishing());
		type(a, "admin", "123456");
		waitUntil(() -> a.isFinishing());
		assertEquals(MainActivity.class.getName(), nextScreen(a));
		String stored = SharedPreferencesUtil.getMemberPassword(app());
		// The stored value must differ from the typed text yet decrypt back to it through
		// EncrUtil.
		assertNotEquals("123456", stored);
		assertEquals("123456", EncrUtil.decrypt(stored));
		assertEquals("admin", SharedPreferencesUtil.getMemberUserName(app()));

		LoginActivity b = start(LoginActivity.class);
		// The first Back is consumed: it only toasts and keeps the screen open.
		assertTrue(b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(b.isFinishing());
		// The second Back calls System.exit; a SecurityManager whose checkExit records the call
		// and throws keeps the JVM running, and its empty checkPermission lets every other check
		// pass. The previous manager is put back in finally.
		SecurityManager previous = System.getSecurityManager();
		final boolean[] exited = { false };
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exited[0] = true;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(previous);
		}
		assertTrue(exited[0]);
		// The screen must be finishing as well, even though the exit itself was blocked.
		assertTrue(b.isFinishing());
	}

	/** The apply screen opens a mail to email_address and dials the shown numbers. */
	@Test
	public void register_mailsAndDials() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.btn_apply);
		RegisterActivity a = start(RegisterActivity.class, next(login));
		String tel1 = ((TextView) a.findViewById(R.id.tv_tel1)).getText().toString();
		String tel2 = ((TextView) a.findViewById(R.id.tv_tel2)).getText().toString();
		// Only the first number is checked against a resource; the second is taken from the view
		// as shown.
		assertEquals(a.getString(R.string.phone_num1), tel1);
		assertDial(a, R.id.rl_email, Intent.ACTION_SENDTO, "mailto:" + a.getString(R.string.email_address));
		assertDial(a, R.id.tv_tel1, Intent.ACTION_DIAL, "tel:" + tel1);
		assertDial(a, R.id.tv_tel2, Intent.ACTION_DIAL, "tel:" + tel2);
		// The rl_tel row dials the second number, not the first.
		assertDial(a, R.id.rl_tel, Intent.ACTION_DIAL, "tel:" + tel2);
	}

	/** BussinessController.register reaches the stand-in, which stores the registration or refuses it. */
	@Test
	public void registerCinema_isStored() throws Exception {
		final List<Object> replies = new ArrayList<Object>();
		HttpHelper.ResultListener<Register> listener = new HttpHelper.ResultListener<Register>() {
			public void onSuccess(Register result) {
				replies.add(result);
			}

			public void onFailure(String result) {
				replies.add("failure: " + result);
			}
		};
		// Argument order, as the stored fields below confirm: cinema name, linkman name, linkman
		// phone, then rwlineId.
		BussinessController.register("东方影城", "张三", "13812345678", "7", listener);
		waitUntil(() -> !replies.isEmpty());
		assertEquals("0", ((Register) replies.get(0)).getStatus());
		// An empty cinema name is still sent and still reaches onSuccess: the server refuses it
		// with status "2" and a message naming the parameter, and stores nothing, so only one
		// registration is listed.
		BussinessController.register("", "张三", "13812345678", "7", listener);
		waitUntil(() -> replies.size() == 2);
		assertEquals("2", ((Register) replies.get(1)).getStatus());
		assertEquals("缺少参数：cinemaName", ((Register) replies.get(1)).getMsg());
		List<Map<String, String>> stored = StubServer.registrations();
		assertEquals(1, stored.size());
		assertEquals("东方影城", stored.get(0).get("cinemaName"));
		assertEquals("张三", stored.get(0).get("linkmanName"));
		assertEquals("13812345678", stored.get(0).get("linkmanPhone"));
		assertEquals("7", stored.get(0).get("rwlineId"));
	}

	/** About shows the version and dials phone_num1; Protocol opens with its title. */
	@Test
	public void aboutAndProtocol() throws Exception {
		logIn();
		// The settings screen is started directly after logIn, not through MainActivity.
		UserInfoActivity settings = start(UserInfoActivity.class);
		click(settings, R.id.rl_about);
		AboutActivity a = start(AboutActivity.class, next(settings));
		// The trailing space is part of the version text the screen shows.
		assertEquals("版本 Android V1.0 ", ((TextView) a.findViewById(R.id.tv_version_code)).getText().toString());
		assertDial(a, R.id.tv_tel, Intent.ACTION_DIAL, "tel:" + a.getString(R.string.phone_num1));
		// The protocol row is clicked on the settings screen; the Intent's component is checked
		// before the screen is started from it.
		click(settings, R.id.rl_protocol);
		Intent i = next(settings);
		assertEquals(ProtocolActivity.class.getName(), i.getComponent().getClassName());
		ProtocolActivity p = start(ProtocolActivity.class, i);
		assertEquals("用户协议", ((TextView) p.findViewById(R.id.title)).getText().toString());
		assertNotNull(p.findViewById(R.id.ll_content));
	}
}
