/*
 * Base class for Robolectric tests. Before each test it brings up the stub server and clears the
 * static login and cinema state. Its helpers log in through ServiceClient, run activities through
 * their lifecycle, read started intents, click views and cut the network. Replies arrive on a
 * worker thread and are delivered through the main looper, which runs only when idled, so tests
 * wait with waitUntil.
 */
package cn.yy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.yy.base.Contant;
import cn.yy.base.bean.login.Login;
import cn.yy.service.ServiceClient;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test base: the back-end stand-in runs in-process (a test may stop it); each test starts it from
 * its data file, logged out, with the network up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void clean() throws Exception {
		StubServer.start();
		StubServer.reset();
		// This is reset so that one test's login cannot carry over into the next.
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.login = null;
		Contant.CinemaInfo.cinema = null;
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Idles the main looper until the condition holds (replies arrive from a worker thread). */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		// At most 400 rounds of idling plus a 10 ms sleep, roughly four seconds; the final
		// assertion checks the condition once more and fails with the message.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		assertTrue("condition not met in time", condition.call());
	}

	protected static void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Logs in as LoginActivity does: the reply is kept in Contant.LoginInfo. */
	protected static Login logIn(String user, String password) throws Exception {
		// A one-slot array lets the anonymous handler pass the reply back to this method.
		final Login[] reply = new Login[1];
		ServiceClient.doLogin(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				reply[0] = (Login) msg.obj;
			}
		}, 1, user, password);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return reply[0] != null;
			}
		});
		// This is set only once a non-null reply has arrived, because waitUntil fails otherwise.
		Contant.LoginInfo.login = reply[0];
		Contant.LoginInfo.isLogin = true;
		return reply[0];
	}

	protected static void logIn() throws Exception {
		logIn("admin", "123456");
	}

	protected static <T extends Activity> T start(Class<T> screen) {
		// setup runs create, start and resume and makes the activity visible.
		return Robolectric.buildActivity(screen).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen the activity started last, or null. */
	protected static Intent next(Activity activity) {
		// Robolectric removes the intent it returns, so each started screen is seen once and
		// repeated calls move through the queue.
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String nextScreen(Activity activity) {
		Intent intent = next(activity);
		return intent == null ? null : intent.getComponent().getClassName();
	}

	protected static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		// Asserts that performClick returned true, which means the view had a click listener.
		assertTrue(v.performClick());
	}

	protected static void networkOff() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}
}
