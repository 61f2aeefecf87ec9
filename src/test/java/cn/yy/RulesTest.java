package cn.yy;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.yy.base.bean.suggest.Suggest;
import cn.yy.base.bussinesscontrol.BussinessController;
import cn.yy.base.bussinesscontrol.HttpHelper;
import cn.yy.data.db.DatabaseAdapter;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RulesTest extends AppTest {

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
		BussinessController.suggest("1001", "", "13800000000", refused);
		assertEquals(List.of("第2个参数不能为空"), refused.calls);
		final Recorder sent = new Recorder();
		BussinessController.suggest("1001", "好用", null, sent);
		waitUntil(() -> !sent.calls.isEmpty());
		assertEquals(List.of("success"), sent.calls);
		assertEquals(List.of("第2个参数不能为空"), refused.calls);
		assertEquals(1, StubServer.suggestions().size());
		assertEquals("好用", StubServer.suggestions().get(0).get("content"));
	}
}
