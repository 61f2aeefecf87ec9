package cn.yy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import android.os.Handler;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import cn.yy.base.bean.data.querydata.Plan;
import cn.yy.service.ServiceClientPlan;
import cn.yy.ui.activity.MainActivity;
import cn.yy.ui.activity.PlanActivity;
import cn.yy.ui.activity.PlanActivity2;
import cn.yy.ui.adpter.PlanActivityListViewAdapter;
import cn.yy.utils.DateMillisConvert;
import cn.yy.utils.DateTimeUtil;
import cn.yy.view.utils.RecommendGallery;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class PlanTest extends AppTest {

	private static final int[] TABS = { R.id.tv_today, R.id.tv_tomorrow, R.id.tv_afterTomorrow, R.id.tv_date4, R.id.tv_date5,
			R.id.tv_date6, R.id.tv_date7, R.id.tv_date8, R.id.tv_date9, R.id.tv_date10 };

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String film(PlanActivity a) {
		View v = a.getWindow().getDecorView();
		return text(v, R.id.tv_film_name) + "|" + text(v, R.id.tv_film_format) + "|" + text(v, R.id.tv_price);
	}

	/** The plan rows shown ("start end hall grade+price..." joined by "|"), or "none" for the no-data image. */
	private static String plans(PlanActivity a) {
		if (a.findViewById(R.id.iv_day_plan_no_data).getVisibility() == View.VISIBLE) {
			return "none";
		}
		ListView lv = (ListView) a.findViewById(R.id.lv_today);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			s.append(i > 0 ? "|" : "").append(text(row, R.id.tv_startTime)).append(' ').append(text(row, R.id.tv_endTime))
					.append(' ').append(text(row, R.id.tv_hallName));
			ViewGroup prices = (ViewGroup) row.findViewById(R.id.ll_price);
			for (int j = 0; j < prices.getChildCount(); j++) {
				s.append(' ').append(text(prices.getChildAt(j), R.id.tv_name)).append(text(prices.getChildAt(j), R.id.tv_price));
			}
		}
		return s.toString();
	}

	/** Runs a tab click or film selection and returns the plans once the reply is shown. */
	private static String load(PlanActivity a, Runnable action) throws Exception {
		final ListView lv = (ListView) a.findViewById(R.id.lv_today);
		final Adapter before = lv.getAdapter();
		action.run();
		waitUntil(() -> lv.getAdapter() != before);
		return plans(a);
	}

	/** The day tab shown selected (1-based), checked by the highlight colour of text and underline. */
	private static int selectedDay(PlanActivity a) {
		int blue = a.getResources().getColor(R.color.titlebar_bg_blue), day = 0;
		for (int i = 0; i < TABS.length; i++) {
			TextView tab = (TextView) a.findViewById(TABS[i]);
			if (tab.getCurrentTextColor() == blue) {
				assertEquals(0, day);
				day = i + 1;
			}
		}
		return day;
	}

	/** PlanActivity as the main screen opens it, with the first film's plans shown. */
	private static PlanActivity openPlans() throws Exception {
		logIn();
		MainActivity m = start(MainActivity.class);
		click(m, R.id.rl_plan);
		final PlanActivity a = start(PlanActivity.class, next(m));
		final ListView lv = (ListView) a.findViewById(R.id.lv_today);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		return a;
	}

	// Gallery, film info, its day's plans (a film first playing on day 3 opens there), a day without plans
	@Test
	public void filmSchedule() throws Exception {
		final PlanActivity a = openPlans();
		final RecommendGallery g = (RecommendGallery) a.findViewById(R.id.gallery);
		assertEquals(3, g.getAdapter().getCount());
		assertEquals("流浪地球2|3D/国语|水牌价:￥80.00",
				film(a));
		assertEquals(1, selectedDay(a));
		assertEquals("10:00 12:53结束 1号厅 普通票￥45.0 会员票￥38.0|13:00 15:53结束 1号厅 普通票￥45.0 会员票￥38.0"
				+ "|16:20 19:13结束 3号厅 普通票￥45.0|19:30 22:23结束 1号厅 普通票￥50.0 会员票￥42.0", plans(a));

		assertEquals("19:00 22:12结束 IMAX厅 普通票￥80.0 会员票￥70.0", load(a, () -> g.setSelection(2, false)));
		assertEquals("阿凡达：水之道|IMAX 3D/英语|水牌价:￥120.00",
				film(a));
		assertEquals(3, selectedDay(a));

		assertEquals("none", load(a, () -> click(a, R.id.tv_today)));
		assertEquals(1, selectedDay(a));
	}

	// Each of the ten tabs queries its own date; a late reply for another day, or whose first plan is
	// another film's, is dropped
	@Test
	public void dayTabsAndStalePlans() throws Exception {
		final PlanActivity a = openPlans();
		StringBuilder counts = new StringBuilder();
		for (int i = 0; i < TABS.length; i++) {
			final int tab = TABS[i];
			assertEquals(DateTimeUtil.getXDayMD(i + 1), text(a.getWindow().getDecorView(), tab).replaceAll("^[^0-9]+", ""));
			String rows = load(a, () -> click(a, tab));
			assertEquals(i + 1, selectedDay(a));
			counts.append(rows.equals("none") ? 0 : rows.split("\\|").length);
		}
		assertEquals("4432222111", counts.toString());
		final Handler h = ReflectionHelpers.getField(a, "myHandler");
		int flag = ReflectionHelpers.getStaticField(PlanActivity.class, "SUCCESS_DATE_PLAN");
		assertEquals("none", load(a, () -> ServiceClientPlan.queryPlans(h, flag, "1001", DateMillisConvert.getXDAYData(1), "流浪地球2")));

		final RecommendGallery g = (RecommendGallery) a.findViewById(R.id.gallery);
		assertEquals("14:00 16:39结束 2号厅 普通票￥40.0 会员票￥35.0|20:10 22:49结束 2号厅 普通票￥40.0", load(a, () -> g.setSelection(1, false)));
		for (JsonElement p : StubServer.data().getAsJsonArray("planList")) {
			JsonObject o = p.getAsJsonObject();
			if (o.get("filmId").getAsString().equals("F002") && o.get("playtime").getAsString().endsWith("14:00:00")) {
				o.addProperty("filmId", "F001");
			}
		}
		assertEquals("none", load(a, () -> click(a, R.id.tv_today)));
	}

	// A null plan gives a blank row
	@Test
	public void nullPlanRow() {
		PlanActivity a = start(PlanActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_today);
		View row = new PlanActivityListViewAdapter(a, null, Arrays.asList((Plan) null)).getView(0, null, lv);
		assertEquals("", text(row, R.id.tv_startTime) + text(row, R.id.tv_hallName));
	}

	// Ten dates from today, the first selected; tapping one selects only it
	@Test
	public void dateGrid() throws Exception {
		PlanActivity2 a = start(PlanActivity2.class);
		GridView grid = (GridView) a.findViewById(R.id.grid);
		assertEquals(dates(1), dates(grid));
		grid.performItemClick(grid.getChildAt(4), 4, 0);
		assertEquals(dates(5), dates(grid));
	}

	/** The ten dates from today, the selected one marked with "*". */
	private static String dates(int selected) {
		StringBuilder s = new StringBuilder();
		for (int i = 1; i <= 10; i++) {
			s.append(i > 1 ? " " : "").append(DateTimeUtil.getXDayMD(i)).append(i == selected ? "*" : "");
		}
		return s.toString();
	}

	/** The grid's dates, the selected one (highlight colour) marked with "*". */
	private static String dates(GridView grid) {
		int blue = grid.getResources().getColor(R.color.titlebar_bg_blue);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			TextView tv = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_date);
			s.append(i > 0 ? " " : "").append(tv.getText()).append(tv.getCurrentTextColor() == blue ? "*" : "");
		}
		return s.toString();
	}
}
