/*
 * Shows a gallery of films and, for the chosen film, its showtimes on one of ten consecutive days.
 * onCreate requests the film list, and MyHandler receives both that reply and each per-day plan
 * reply on the main thread. Picking a gallery item records filmId, chName and the film's day
 * index, then changeTTA highlights that day tab and requests its plans. Tapping a day tab goes
 * through changeTTA too. The plan reply is checked against filmId and planDate before
 * refreshTodayUI rebuilds the list.
 */
package cn.yy.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.bean.data.querydata.Plan;
import cn.yy.base.bean.data.querydata.QueryFilm;
import cn.yy.base.bean.data.querydata.QueryFilmData;
import cn.yy.base.bean.data.querydata.QueryPlan;
import cn.yy.base.bean.login.Login;
import cn.yy.data.MovieType;
import cn.yy.service.NetConnService;
import cn.yy.service.ServiceClientPlan;
import cn.yy.ui.adpter.CinemasInfoImageAdapter;
import cn.yy.ui.adpter.PlanActivityListViewAdapter;
import cn.yy.utils.DateMillisConvert;
import cn.yy.utils.DateTimeUtil;
import cn.yy.utils.HLog;
import cn.yy.utils.LoadingDialog;
import cn.yy.utils.StringUtil;
import cn.yy.utils.ToastUtil;
import cn.yy.view.ListViewForScrollView;
import cn.yy.view.utils.RecommendGallery;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PlanActivity extends BaseActivity {

	/**
	 * Used only for the gallery selection log line.
	 */
	private static final String TAG = PlanActivity.class.getSimpleName();
	/** 影片列表查询成功 */
	private static final int SUCCESS_QUERY_FILM = 10000;
	/** 查询X天的排期成功 */
	private static final int SUCCESS_DATE_PLAN = 10003;
	/** 请求资源数据地址 **/
	private final int REQUESTURL = SUCCESS_DATE_PLAN + 1;
	/** 登录异常 */
	private static final int LOGIN_FAILURE = Contant.FAILURE;

	/**
	 * Delivers both network replies; initView creates it before either request is sent.
	 */
	private MyHandler myHandler;
	private Context context;
	private ImageView iv_share, im_404;

	/** 影片图片展示相关控件及适配器 */
	private RecommendGallery gallery;
	/**
	 * Created only when a non-empty film list arrives; refreshImageAdapter dereferences it, so it
	 * must exist before any gallery selection.
	 */
	private CinemasInfoImageAdapter adapter;

	private TextView tv_today, tv_tomorrow, tv_afterTomorrow;

	private TextView tv_today_line, tv_tomorrow_line, tv_afterTomorrow_line;

	private PlanActivityListViewAdapter todayAdapter;

	/**
	 * loadingDialog covers the film-list request and loadingDialog2 the per-day plan request; each
	 * is dismissed by its own handler case, and both by LOGIN_FAILURE.
	 */
	private LoadingDialog loadingDialog, loadingDialog2;

	private ListViewForScrollView lv_today;

	/**
	 * Set by gallery selection and compared with the first plan's film id when a plan reply
	 * arrives.
	 */
	private String filmId;
	private ScrollView sv;

	private boolean isFirst = true;
	// 影片名称、片长、类型信息部分
	private TextView tv_film_name, tv_film_format, tv_price;
	private RelativeLayout rl_film_name;

	private boolean isSelected;

	/** 存放影片排期的集合 */
	private List<Plan> filmPlanList;

	/** 以下是选择日期的控件 */
	private TextView tv_date4, tv_date5, tv_date6, tv_date7, tv_date8,
			tv_date9, tv_date10;
	private TextView tv_date4_line, tv_date5_line, tv_date6_line,
			tv_date7_line, tv_date8_line, tv_date9_line, tv_date10_line;

	private ImageView iv_day_plan_no_data;

	private HorizontalScrollView hsv;

	private RelativeLayout rl_today;

	/** 保存影片列表信息集合 */
	private List<QueryFilmData> queryFilmDataList;

	/**
	 * Day index (1..10) last applied by setDateTextColor; changeTTA reads it after the switch to
	 * underline the tab and pick the query date.
	 */
	private int selectedIndex;

	/**
	 * Gallery position of the chosen film, -1 until the first selection; passed to the image
	 * adapter to mark the selected item.
	 */
	private int selectedPosition = -1;

	/**
	 * Date string for the last requested day; a plan reply is kept only if its first play time
	 * starts with it.
	 */
	private String planDate;

	/**
	 * Chinese film name of the current selection, sent as a parameter of the plan query.
	 */
	private String chName;

	/**
	 * Day indices run 1..10 with TODAY = 1, e.g. DATE_FOUR = 4. The same number is the tab's
	 * position, the day argument to getXDayMD and getXDAYData, and the multiplier for the tab
	 * scroll.
	 */
	public static final int TODAY = 1;
	public static final int TOMORROW = TODAY + 1;
	public static final int AFTERTOMORROW = TOMORROW + 1;
	public static final int DATE_FOUR = AFTERTOMORROW + 1;
	public static final int DATE_FIVE = DATE_FOUR + 1;
	public static final int DATE_SIX = DATE_FIVE + 1;
	public static final int DATE_SEVEN = DATE_SIX + 1;
	public static final int DATE_EIGHT = DATE_SEVEN + 1;
	public static final int DATE_NINE = DATE_EIGHT + 1;
	public static final int DATE_TEN = DATE_NINE + 1;

	/**
	 * Holds MAX_DAY date strings; element i is the date for day index i + 1.
	 */
	private List<String> planDateList;

	private final int MAX_DAY = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.plan_activity);

		context = PlanActivity.this;

		/** 设置标题文字 */
		String title = context.getString(R.string.plan_activity_title);
		setTitleText(title);

		// initView must run before clearFilmInfo, which writes to views it looks up, and before
		// loadDataQueryFilm, which needs myHandler and loadingDialog.
		initView();
		clearFilmInfo();

		/** 查询影片列表 */
		loadDataQueryFilm();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		// Fills planDateList first so getPlayTimeIndex can map a film's play time to a day tab.
		initPlanDateList();
		filmPlanList = new ArrayList<Plan>();

		myHandler = new MyHandler(PlanActivity.this);

		queryFilmDataList = new ArrayList<QueryFilmData>();

		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		loadingDialog2 = new LoadingDialog(context, R.style.LoadingDialogStyle);

		gallery = (RecommendGallery) findViewById(R.id.gallery);
		// With this off, the gallery reports a selection only when a fling settles, so one plan
		// query is sent per stop rather than one per item passed.
		gallery.setCallbackDuringFling(false);

		tv_today = (TextView) findViewById(R.id.tv_today);
		tv_today_line = (TextView) findViewById(R.id.tv_today_line);
		tv_tomorrow = (TextView) findViewById(R.id.tv_tomorrow);
		tv_tomorrow_line = (TextView) findViewById(R.id.tv_tomorrow_line);
		tv_afterTomorrow = (TextView) findViewById(R.id.tv_afterTomorrow);
		tv_afterTomorrow_line = (TextView) findViewById(R.id.tv_afterTomorrow_line);
		lv_today = (ListViewForScrollView) findViewById(R.id.lv_today);
		sv = (ScrollView) findViewById(R.id.sv);
		tv_film_name = (TextView) findViewById(R.id.tv_film_name);
		tv_film_format = (TextView) findViewById(R.id.tv_film_format);
		rl_film_name = (RelativeLayout) findViewById(R.id.rl_film_name);
		iv_day_plan_no_data = (ImageView) findViewById(R.id.iv_day_plan_no_data);

		tv_date4 = (TextView) findViewById(R.id.tv_date4);
		tv_date5 = (TextView) findViewById(R.id.tv_date5);
		tv_date6 = (TextView) findViewById(R.id.tv_date6);
		tv_date7 = (TextView) findViewById(R.id.tv_date7);
		tv_date8 = (TextView) findViewById(R.id.tv_date8);
		tv_date9 = (TextView) findViewById(R.id.tv_date9);
		tv_date10 = (TextView) findViewById(R.id.tv_date10);

		tv_date4_line = (TextView) findViewById(R.id.tv_date4_line);
		tv_date5_line = (TextView) findViewById(R.id.tv_date5_line);
		tv_date6_line = (TextView) findViewById(R.id.tv_date6_line);
		tv_date7_line = (TextView) findViewById(R.id.tv_date7_line);
		tv_date8_line = (TextView) findViewById(R.id.tv_date8_line);
		tv_date9_line = (TextView) findViewById(R.id.tv_date9_line);
		tv_date10_line = (TextView) findViewById(R.id.tv_date10_line);

		hsv = (HorizontalScrollView) findViewById(R.id.hsv);

		rl_today = (RelativeLayout) findViewById(R.id.rl_today);

		tv_film_name = (TextView) findViewById(R.id.tv_film_name);
		tv_film_format = (TextView) findViewById(R.id.tv_film_format);
		tv_price = (TextView) findViewById(R.id.tv_price);

		// Every listener is a MyClick that dispatches on the view id; rl_film_name has no case, so
		// its click falls into default and does nothing.
		tv_today.setOnClickListener(new MyClick());
		tv_tomorrow.setOnClickListener(new MyClick());
		tv_afterTomorrow.setOnClickListener(new MyClick());
		rl_film_name.setOnClickListener(new MyClick());
		tv_date4.setOnClickListener(new MyClick());
		tv_date5.setOnClickListener(new MyClick());
		tv_date6.setOnClickListener(new MyClick());
		tv_date7.setOnClickListener(new MyClick());
		tv_date8.setOnClickListener(new MyClick());
		tv_date9.setOnClickListener(new MyClick());
		tv_date10.setOnClickListener(new MyClick());
		// Each underline view gets its tab's label plus these four spaces; its background colour
		// is the underline, so the padding makes the bar wider than the text.
		String space = "    ";
		tv_today.setText(DateTimeUtil.getTodayMD());
		tv_tomorrow.setText(DateTimeUtil.getTomoMD());
		tv_afterTomorrow.setText(DateTimeUtil.getTheDayMD());
		tv_date4.setText(DateTimeUtil.getXDayMD(DATE_FOUR));
		tv_date5.setText(DateTimeUtil.getXDayMD(DATE_FIVE));
		tv_date6.setText(DateTimeUtil.getXDayMD(DATE_SIX));
		tv_date7.setText(DateTimeUtil.getXDayMD(DATE_SEVEN));
		tv_date8.setText(DateTimeUtil.getXDayMD(DATE_EIGHT));
		tv_date9.setText(DateTimeUtil.getXDayMD(DATE_NINE));
		tv_date10.setText(DateTimeUtil.getXDayMD(DATE_TEN));
		tv_today_line.setText(tv_today.getText().toString() + space);
		tv_tomorrow_line.setText(tv_tomorrow.getText().toString() + space);
		tv_afterTomorrow_line.setText(tv_afterTomorrow.getText().toString()
				+ space);
		tv_date4_line.setText(tv_date4.getText().toString() + space);
		tv_date5_line.setText(tv_date5.getText().toString() + space);
		tv_date6_line.setText(tv_date6.getText().toString() + space);
		tv_date7_line.setText(tv_date7.getText().toString() + space);
		tv_date8_line.setText(tv_date8.getText().toString() + space);
		tv_date9_line.setText(tv_date9.getText().toString() + space);
		tv_date10_line.setText(tv_date10.getText().toString() + space);

		/** 影片图片展示相关 */
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// If position is past the end of the list, filmId and chName keep their previous
			// values and playTime stays null, so the day falls back to TODAY.
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				String playTime = null;
				if (queryFilmDataList != null
						&& queryFilmDataList.size() >= position + 1) {
					filmId = queryFilmDataList.get(position).getFilmID();
					playTime = queryFilmDataList.get(position).getPlayTime();
					chName = queryFilmDataList.get(position).getChname();
				}
				int index = getPlayTimeIndex(playTime);

				HLog.d(TAG, "-->>gallery position=" + position + ",filmId="
						+ filmId);
				isSelected = true;
				selectedPosition = position;

				// Old plans are dropped before the new query so the previous film's showtimes are
				// not left in the list.
				if (filmPlanList != null) {
					filmPlanList.clear();
				}
				refreshImageAdapter();
				QueryFilmData queryFilmData = null;
				if (queryFilmDataList != null
						&& queryFilmDataList.size() >= position + 1) {
					queryFilmData = queryFilmDataList.get(position);
				}
				refreshFilmInfoUI(queryFilmData);
				// Runs after filmId and chName are updated, because the query it sends uses chName
				// and the reply is checked against filmId.
				changeTTA(index);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Clears the plan list, highlights and scrolls to the tab for index, underlines it and
	 * requests that day's plans. E.g. tapping tv_date5 gives index 5: setDateTextColor(5) sets
	 * selectedIndex to 5, then setDateTextLine(5) and loadDataXDay(5) follow. An index outside
	 * 1..10 matches no case, so selectedIndex keeps its previous day.
	 */
	private void changeTTA(int index) {
		iv_day_plan_no_data.setVisibility(View.GONE);
		// A new empty list is handed to the existing adapter so stale rows vanish at once; the
		// plan reply later replaces the field again.
		filmPlanList = null;
		filmPlanList = new ArrayList<Plan>();
		if (todayAdapter != null) {
			todayAdapter.udpate(filmPlanList);
			todayAdapter.notifyDataSetChanged();
		}
		switch (index) {
		case TODAY:
			setDateTextColor(TODAY);
			break;
		case TOMORROW:
			setDateTextColor(TOMORROW);
			break;
		case AFTERTOMORROW:
			setDateTextColor(AFTERTOMORROW);
			break;
		case DATE_FOUR:
			setDateTextColor(DATE_FOUR);
			break;
		case DATE_FIVE:
			setDateTextColor(DATE_FIVE);
			break;
		case DATE_SIX:
			setDateTextColor(DATE_SIX);
			break;
		case DATE_SEVEN:
			setDateTextColor(DATE_SEVEN);
			break;
		case DATE_EIGHT:
			setDateTextColor(DATE_EIGHT);
			break;
		case DATE_NINE:
			setDateTextColor(DATE_NINE);
			break;
		case DATE_TEN:
			setDateTextColor(DATE_TEN);
			break;

		default:
			break;
		}
		// Must come after the switch, which is where selectedIndex is updated.
		setDateTextLine(selectedIndex);
		loadDataXDay(selectedIndex);
		isSelected = false;
		sv.smoothScrollTo(0, 0);
	}

	/** 加载数据 */
	private void loadDataQueryFilm() {
		// Without a network only a toast appears; no dialog is shown, no request is sent and the
		// gallery stays empty.
		if (NetConnService.isNetConnected(context)) {
			/** 获取影片列表 */
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// memberId stays null when the user is not logged in; the request is still sent.
			Login login = null;
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.login != null) {
				login = Contant.LoginInfo.login;
			}
			String memberId = null;
			if (login != null) {
				memberId = login.getMemberID();
			}

			ServiceClientPlan.queryFilm(myHandler, SUCCESS_QUERY_FILM, memberId);

		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}

	}

	/** 刷新排期列表 */
	private void refreshTodayUI() {
		// Builds a fresh adapter over the current filmPlanList each time. The handler may have set
		// that list to null to discard a reply; null or empty shows the no-data image and hides
		// the list.
		todayAdapter = new PlanActivityListViewAdapter(context, myHandler,
				filmPlanList);
		lv_today.setAdapter(todayAdapter);
		if (filmPlanList == null || filmPlanList.size() == 0) {
			iv_day_plan_no_data.setVisibility(View.VISIBLE);
			lv_today.setVisibility(View.GONE);
		} else {
			iv_day_plan_no_data.setVisibility(View.GONE);
			lv_today.setVisibility(View.VISIBLE);
		}
		sv.smoothScrollTo(0, 0);
	}

	/** 刷新影片LogoUI */
	private void refreshFilmsLogoUI() {
		// Rebinds the gallery to the current film list; refreshImageAdapter later marks the
		// selected item through this adapter.
		adapter = new CinemasInfoImageAdapter(context, queryFilmDataList);
		gallery.setAdapter(adapter);
	}

	private void refreshFilmInfoUI(QueryFilmData queryFilmData) {
		// Clearing first means a null film, or a type id matching no MovieType, leaves the fields
		// blank rather than showing the previous film.
		clearFilmInfo();
		if (queryFilmData != null) {

			// checkNull keeps a missing price or name from reaching the view as null.
			tv_price.setText("水牌价:￥" + StringUtil.checkNull(queryFilmData.getPrice()));
			tv_film_name.setText(StringUtil.checkNull(queryFilmData.getChname()));
			String soundLanguage = StringUtil.checkNull(queryFilmData
					.getSoundLanguage());
			String movieType = queryFilmData.getFilmTypeId();
			// The type id is compared with each MovieType code as a string; the first match sets
			// the format to its description plus the sound language, and the method returns.
			for (MovieType entry : MovieType.values()) {
				if (movieType.equals(entry.getCode() + "")) {
					tv_film_format.setText(entry.getDesc() + soundLanguage);
					return;
				}
			}

		}
	}

	private void clearFilmInfo() {
		tv_film_name.setText("");
		tv_film_format.setText("");
		tv_price.setText("");
	}

	/** 查询X天的函数 */
	private void loadDataXDay(int dayIndex) {
		// planDate is updated before the network check, so it changes even when no request is
		// sent.
		planDate = DateMillisConvert.getXDAYData(dayIndex);
		String memberId = null;
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.login != null) {
			Login login = Contant.LoginInfo.login;
			memberId = login.getMemberID();
		}
		if (NetConnService.isNetConnected(context)) {
			/** 查询X天的排期 */
			if (loadingDialog2 != null) {
				loadingDialog2.show();
			}
			// The reply arrives as SUCCESS_DATE_PLAN and is matched against planDate and filmId.
			ServiceClientPlan.queryPlans(myHandler, SUCCESS_DATE_PLAN, memberId,
					planDate, chName);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/** 更新图片显示，设置被选中对象 */
	private void refreshImageAdapter() {
		// Marks selectedPosition in the gallery; only called from gallery selection, which needs a
		// populated adapter.
		adapter.updateAdapter(selectedPosition);
		adapter.notifyDataSetChanged();
	}

	@SuppressLint("InlinedApi")
	private void catchException() {
		// Switches to a Holo light dialog theme, then shows a non-cancelable message whose only
		// button finishes the activity.
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		new AlertDialog.Builder(context).setTitle("很抱歉")
				.setMessage("没有您选择的影院，请重新选择").setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}

	/** 设置顶部日期点击文字颜色 */
	@SuppressLint("NewApi")
	private void setDateTextColor(int dayIndex) {
		// Scrolls the tab strip by (dayIndex - 1) tab widths. E.g. width 120 and DATE_FOUR gives
		// -120 + 480 = 360. Before layout the width is 0, so the scroll is 0.
		int tWidth = rl_today.getWidth();
		int scrollX = (-(tWidth)) + tWidth * dayIndex;
		hsv.smoothScrollTo(scrollX, 0);
		// This is where changeTTA's chosen day is recorded for the underline and query that
		// follow.
		selectedIndex = dayIndex;
		int color_black, color_titlebar_blue;
		color_black = getResources().getColor(R.color.black);
		color_titlebar_blue = getResources().getColor(R.color.titlebar_bg_blue);

		// All tabs are reset to black first so only one stays blue; an index outside 1..10 leaves
		// every tab black.
		tv_today.setTextColor(color_black);
		tv_tomorrow.setTextColor(color_black);
		tv_afterTomorrow.setTextColor(color_black);
		tv_date4.setTextColor(color_black);
		tv_date5.setTextColor(color_black);
		tv_date6.setTextColor(color_black);
		tv_date7.setTextColor(color_black);
		tv_date8.setTextColor(color_black);
		tv_date9.setTextColor(color_black);
		tv_date10.setTextColor(color_black);

		switch (dayIndex) {
		case TODAY:
			tv_today.setTextColor(color_titlebar_blue);
			break;
		case TOMORROW:
			tv_tomorrow.setTextColor(color_titlebar_blue);
			break;
		case AFTERTOMORROW:
			tv_afterTomorrow.setTextColor(color_titlebar_blue);
			break;
		case DATE_FOUR:
			tv_date4.setTextColor(color_titlebar_blue);
			break;
		case DATE_FIVE:
			tv_date5.setTextColor(color_titlebar_blue);
			break;
		case DATE_SIX:
			tv_date6.setTextColor(color_titlebar_blue);
			break;
		case DATE_SEVEN:
			tv_date7.setTextColor(color_titlebar_blue);
			break;
		case DATE_EIGHT:
			tv_date8.setTextColor(color_titlebar_blue);
			break;
		case DATE_NINE:
			tv_date9.setTextColor(color_titlebar_blue);
			break;
		case DATE_TEN:
			tv_date10.setTextColor(color_titlebar_blue);
			break;
		default:
			break;
		}
	}

	/** 设置下层日期下划线 */
	private void setDateTextLine(int dayIndex) {
		// Same pattern as setDateTextColor, using the background of the line views; the initial
		// selectedIndex of 0 matches no case and leaves none underlined.
		int color_trans, color_titlebar_blue;
		color_trans = getResources().getColor(R.color.transparent);
		color_titlebar_blue = getResources().getColor(R.color.titlebar_bg_blue);
		tv_today_line.setBackgroundColor(color_trans);
		tv_tomorrow_line.setBackgroundColor(color_trans);
		tv_afterTomorrow_line.setBackgroundColor(color_trans);
		tv_date4_line.setBackgroundColor(color_trans);
		tv_date5_line.setBackgroundColor(color_trans);
		tv_date6_line.setBackgroundColor(color_trans);
		tv_date7_line.setBackgroundColor(color_trans);
		tv_date8_line.setBackgroundColor(color_trans);
		tv_date9_line.setBackgroundColor(color_trans);
		tv_date10_line.setBackgroundColor(color_trans);

		switch (dayIndex) {
		case TODAY:
			tv_today_line.setBackgroundColor(color_titlebar_blue);
			break;
		case TOMORROW:
			tv_tomorrow_line.setBackgroundColor(color_titlebar_blue);
			break;
		case AFTERTOMORROW:
			tv_afterTomorrow_line.setBackgroundColor(color_titlebar_blue);
			break;
		case DATE_FOUR:
			tv_date4_line.setBackgroundColor(color_titlebar_blue);
			break;
		case DATE_FIVE:
			tv_date5_line.setBackgroundColor(color_titlebar_blue);
			break;
		case DATE_SIX:
			tv_date6_line.setBackgroundColor(color_titlebar_blue);
			break;
		case DATE_SEVEN:
			tv_date7_line.setBackgroundColor(color_titlebar_blue);
			break;
		case DATE_EIGHT:
			tv_date8_line.setBackgroundColor(color_titlebar_blue);
			break;
		case DATE_NINE:
			tv_date9_line.setBackgroundColor(color_titlebar_blue);
			break;
		case DATE_TEN:
			tv_date10_line.setBackgroundColor(color_titlebar_blue);
			break;
		default:
			break;
		}
	}

	/** 点击事件 */
	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each date view maps to its fixed day index; the film-name row and any other id fall
			// through to default.
			switch (v.getId()) {
			case R.id.tv_today:
					changeTTA(TODAY);
				break;
			case R.id.tv_tomorrow:
					changeTTA(TOMORROW);
				break;
			case R.id.tv_afterTomorrow:
					changeTTA(AFTERTOMORROW);
				break;
			case R.id.tv_date4:
					changeTTA(DATE_FOUR);
				break;
			case R.id.tv_date5:
					changeTTA(DATE_FIVE);
				break;
			case R.id.tv_date6:
					changeTTA(DATE_SIX);
				break;
			case R.id.tv_date7:
					changeTTA(DATE_SEVEN);
				break;
			case R.id.tv_date8:
					changeTTA(DATE_EIGHT);
				break;
			case R.id.tv_date9:
					changeTTA(DATE_NINE);
				break;
			case R.id.tv_date10:
					changeTTA(DATE_TEN);
				break;

			default:
				break;
			}
		}
	}

	/** 初始化前10天的日期 */
	private void initPlanDateList() {
		planDateList = null;
		planDateList = new ArrayList<String>();
		// i runs 0..9 but getXDAYData gets i + 1, matching the day numbering loadDataXDay passes,
		// so both use the same date strings.
		for (int i = 0; i < MAX_DAY; i++) {
			String dayDate = DateMillisConvert.getXDAYData(i + 1);
			planDateList.add(dayDate);
		}
	}

	/**
	 * Returns the 1-based index of the first date equal to playTime. E.g. a match at list element
	 * 2 returns 3 (AFTERTOMORROW). An empty playTime, or an empty entry reached before a match,
	 * returns TODAY at once, as does no match.
	 */
	private int getPlayTimeIndex(String playTime) {
		if (planDateList == null || planDateList.size() == 0) {
			return TODAY;
		}
		for (int i = 0; i < planDateList.size(); i++) {
			String dayDate = planDateList.get(i);
			if (StringUtil.isEmpty(playTime) || StringUtil.isEmpty(dayDate)) {
				return TODAY;
			}
			if (dayDate.equals(playTime)) {
				return i + 1;
			}
		}
		return TODAY;
	}

	/** 主线程 */
	private static class MyHandler extends Handler {
		/**
		 * Raw type, so the referent is cast back to PlanActivity when each message is handled.
		 */
		WeakReference mActivity;

		MyHandler(PlanActivity activity) {
			mActivity = new WeakReference(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final PlanActivity theActivity = (PlanActivity) mActivity.get();
			if (theActivity == null) {
				return;
			}
			switch (msg.what) {
			/** 获取影片列表数据成功 */
			case SUCCESS_QUERY_FILM:
				if (theActivity.loadingDialog != null) {
					theActivity.loadingDialog.dismiss();
				}
				// A null reply or missing status shows a load-failure toast and returns without
				// refreshing the plan list.
				QueryFilm queryFilm = (QueryFilm) msg.obj;
				if (queryFilm == null || StringUtil.isEmpty(queryFilm.getStatus())) {
					String msg_content = theActivity.getResources().getString(
							R.string.msg_content_load_fail);
					ToastUtil.showMessage(theActivity.context, msg_content);
					return;
				}
				// Only an OK status replaces the film list; an empty list leaves the gallery
				// unbound and shows a toast, and any other status shows the server's message.
				if (queryFilm.getStatus().equals(Contant.ResStatus.OK)) {
					theActivity.queryFilmDataList = queryFilm.getDataList();
					if (theActivity.queryFilmDataList != null
							&& theActivity.queryFilmDataList.size() > 0) {
						theActivity.refreshFilmsLogoUI();
					} else {
						ToastUtil.showMessage(theActivity.context, "没有排期");
					}
				} else {
					ToastUtil.showMessage(theActivity.context,
							queryFilm.getMsg());
				}
				// Runs for both OK and non-OK replies; filmPlanList is still empty here, so the
				// no-data image appears.
				theActivity.refreshTodayUI();
				break;
			case SUCCESS_DATE_PLAN:

				// The dismiss call is wrapped in a try, so an exception it throws is printed and
				// the reply is still processed.
				try {
					if (theActivity.loadingDialog2 != null) {
						theActivity.loadingDialog2.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				QueryPlan queryPlan = (QueryPlan) msg.obj;
				// A null reply refreshes with the empty list changeTTA left behind, so the no-data
				// image is shown.
				if (queryPlan == null) {
					theActivity.refreshTodayUI();
					return;
				}
				String status = queryPlan.getStatus();
				// A missing or non-OK status returns without refreshing. changeTTA already hid the
				// no-data image and emptied the adapter, so the area stays blank.
				if (StringUtil.isEmpty(status) || !status.equals(Contant.ResStatus.OK)) {
					return;
				}
				theActivity.filmPlanList = null;
				theActivity.filmPlanList = new ArrayList<Plan>();

				theActivity.filmPlanList.addAll(queryPlan.getPlans());

				String filmIdPlan = null;

				// filmIdPlan stays null for an empty plan list, which sends the check below to its
				// discard branch.
				if (theActivity.filmPlanList != null
						&& theActivity.filmPlanList.size() > 0) {
					filmIdPlan = theActivity.filmPlanList.get(0).getFilmId();
				}
				// Keep the response only if its first plan belongs to the film and the day now
				// selected. A reply for an earlier gallery selection or day tab that arrives late is
				// dropped, and the empty-list image is shown instead. Only the first plan is checked.
				if (StringUtil.isEmpty(theActivity.filmId)
						|| StringUtil.isEmpty(filmIdPlan)) {
					theActivity.filmPlanList = null;
				} else {
					// checkNull keeps startsWith from failing on a missing play time; the prefix
					// must be exactly the date string loadDataXDay stored.
					String playtime = StringUtil.checkNull(theActivity.filmPlanList.get(0).getPlaytime());
					if (!theActivity.filmId.equals(filmIdPlan)
							|| !playtime.startsWith(theActivity.planDate)) {
						theActivity.filmPlanList = null;
					}
				}
				theActivity.refreshTodayUI();
				break;
			// Either request may be pending, so both dialogs are dismissed; only a toast is shown
			// and no view is refreshed.
			case LOGIN_FAILURE:
				if (theActivity.loadingDialog != null) {
					theActivity.loadingDialog.dismiss();
				}
				if (theActivity.loadingDialog2 != null) {
					theActivity.loadingDialog2.dismiss();
				}
				String msg_content = theActivity.getResources().getString(
						R.string.msg_content_login_exception);
				ToastUtil.showMessage(theActivity.context, msg_content);
				break;

			default:
				break;
			}
		}
	}

}
