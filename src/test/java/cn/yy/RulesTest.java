/*
 * Checks rules that sit below the screens: the per-member message cache in DatabaseAdapter,
 * BussinessController refusing an empty argument before any request, paging of queryMessages, a
 * non-JSON body reaching onFailure, and each screen's handler coping with a cleared activity
 * reference. Replies come back asynchronously, so each network case waits on the listener's state
 * before asserting, and StubServer.suggestions() shows what actually arrived.
 */
package cn.yy;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.http.RequestParams;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import cn.yy.base.Contant;
import cn.yy.base.bean.message.QueryMessages;
import cn.yy.base.bean.suggest.Suggest;
import cn.yy.base.bussinesscontrol.BussinessController;
import cn.yy.base.bussinesscontrol.HttpHelper;
import cn.yy.data.db.DatabaseAdapter;
import cn.yy.ui.activity.DataActivity;
import cn.yy.ui.activity.DataDealActivity;
import cn.yy.ui.activity.DataEventActivity;
import cn.yy.ui.activity.DataMemberActivity;
import cn.yy.ui.activity.DataOrderActivity;
import cn.yy.ui.activity.LoginActivity;
import cn.yy.ui.activity.PlanActivity;
import cn.yy.ui.activity.StartActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

public class RulesTest extends AppTest {

	/**
	 * Keeps every callback in arrival order, "success" for onSuccess and the failure text itself
	 * for onFailure, so a test can check both how many callbacks came and which.
	 */
	private static class Recorder implements HttpHelper.ResultListener<Suggest> {
		final List<String> calls = new ArrayList<String>();

		public void onSuccess(Suggest result) {
			calls.add("success");
		}

		public void onFailure(String result) {
			calls.add(result);
		}
	}

	/** Message cache: save inserts, a second save for the member updates, clear removes all. */
	@Test
	public void messageCache_saveUpdateClear() {
		DatabaseAdapter db = new DatabaseAdapter(app());
		assertNull(db.getCacheMsgsData("1001"));
		db.saveCacheMsgsData("1001", "[\"a\"]");
		db.saveCacheMsgsData("1002", "[\"x\"]");
		db.saveCacheMsgsData("1001", "[\"b\"]");
		// A new DatabaseAdapter reads the updated value, so the entry is kept outside the adapter
		// instance and the later save for 1001 replaced the earlier one.
		assertEquals("[\"b\"]", new DatabaseAdapter(app()).getCacheMsgsData("1001"));
		assertEquals("[\"x\"]", db.getCacheMsgsData("1002"));
		assertEquals("ok", db.clearCacheData());
		assertNull(db.getCacheMsgsData("1001"));
		assertNull(db.getCacheMsgsData("1002"));
	}

	/** suggest refuses an empty content through MyException: one failure callback, no request. */
	@Test
	public void suggest_refusesEmptyValue() throws Exception {
		Recorder refused = new Recorder();
		// The empty content is the second argument, and the failure text names that position; it
		// is asserted with no wait, so the refusal is delivered synchronously.
		BussinessController.suggest("1001", "", "13800000000", refused);
		assertEquals(List.of("第2个参数不能为空"), refused.calls);
		final Recorder sent = new Recorder();
		BussinessController.suggest("1001", "好用", null, sent);
		waitUntil(() -> !sent.calls.isEmpty());
		assertEquals(List.of("success"), sent.calls);
		// Rechecked after the wait so a late extra callback to the refused listener would fail
		// here; the server holding exactly one suggestion shows the refused call sent nothing.
		assertEquals(List.of("第2个参数不能为空"), refused.calls);
		assertEquals(1, StubServer.suggestions().size());
		assertEquals("好用", StubServer.suggestions().get(0).get("content"));
	}

	/** The message list honours the page asked for; a body that isn't JSON reaches onFailure. */
	@Test
	public void messagePagingAndNonJsonReply() throws Exception {
		final QueryMessages[] page = new QueryMessages[1];
		// With the arguments "2" and "1" only one message, the one with id "2", may come back, so
		// the reply is a single page and not the member's whole list.
		BussinessController.queryMessages("1001", "2", "1", new HttpHelper.ResultListener<QueryMessages>() {
			public void onSuccess(QueryMessages result) {
				page[0] = result;
			}

			public void onFailure(String result) {
			}
		});
		waitUntil(() -> page[0] != null);
		assertEquals(1, page[0].getMessageList().size());
		assertEquals("2", page[0].getMessageList().get(0).getId());

		final Recorder png = new Recorder();
		// A PNG file instead of an API reply: its bytes cannot be read as a Suggest, so exactly
		// one callback must arrive and it must not be the success.
		HttpHelper.getData(Suggest.class, "http://img.cinema.example:8080/resource/logo.png", new RequestParams(), png);
		waitUntil(() -> !png.calls.isEmpty());
		assertEquals(1, png.calls.size());
		assertNotEquals("success", png.calls.get(0));
	}

	/** A reply that arrives after its screen was collected (weak reference cleared) is dropped. */
	@Test
	public void replyAfterScreenCollected() throws Exception {
		logIn();
		Class<?>[] screens = { StartActivity.class, LoginActivity.class, DataActivity.class, DataMemberActivity.class,
				DataDealActivity.class, DataOrderActivity.class, DataEventActivity.class, PlanActivity.class };
		for (Class<?> screen : screens) {
			// The handler in myHandler and its mActivity weak reference are read by reflection;
			// clearing the reference makes the handler see its activity as already collected.
			Handler h = ReflectionHelpers.getField(start(screen.asSubclass(Activity.class)), "myHandler");
			((WeakReference<?>) ReflectionHelpers.getField(h, "mActivity")).clear();
			// A FAILURE message sent straight to handleMessage must return without throwing;
			// reaching the end of the loop for all eight screens is the whole check.
			h.handleMessage(Message.obtain(h, Contant.FAILURE));
		}
	}
}
