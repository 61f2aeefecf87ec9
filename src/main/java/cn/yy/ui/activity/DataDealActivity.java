/*
 * Shows a paged list of AmountInfo records for one of three date ranges, picked with the today,
 * week and month tabs at the top. onCreate, and each tab click, goes through changeLayoutTop: it
 * colours the tabs, sets queryDate and endDate, clears the list and sends a first-page request
 * through ServiceClientData. Replies reach MyHandler, which stops the pull indicators and passes
 * an OK result to refreshUI. refreshUI appends the page, advances pageNo and decides whether
 * load-more stays on. Pull-to-refresh resets pageNo and the list, while load-more requests the
 * pageNo that refreshUI already advanced.
 */
package cn.yy.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.bean.data.queryamountinfo.AmountInfo;
import cn.yy.base.bean.data.queryamountinfo.QueryAmountInfo;
import cn.yy.service.NetConnService;
import cn.yy.service.ServiceClientData;
import cn.yy.ui.adpter.DataDealAdapter;
import cn.yy.ui.xlistview.view.XListView;
import cn.yy.utils.DateTimeUtil;
import cn.yy.utils.LoadingDialog;
import cn.yy.utils.StringUtil;
import cn.yy.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 成交数据Activity
 */
public class DataDealActivity extends BaseActivity implements XListView.IXListViewListener {
	private final String TAG = DataDealActivity.class.getSimpleName();
	
	/**
	 * Message code handed to the query call and matched in MyHandler.handleMessage to recognise a
	 * finished query.
	 */
	private static final int SUCCESS = 10000;
	
	private LinearLayout ll_today, ll_week, ll_month;
	private TextView tv_today, tv_today_line, tv_week, tv_week_line, tv_month, tv_month_line;//上标题
	private TextView tv_count, tv_date;//票房，起始~截至日期
	private LoadingDialog loadingDialog;
	
	private XListView mListView;
	private DataDealAdapter mAdapter;
	private Handler mHandler;
	private List<AmountInfo> amountInfoList;
	/**
	 * Tab identifiers for changeLayoutTop; any other value keeps the previous dates but still
	 * clears the list and queries again.
	 */
	private final int TODAY = 20001;
	private final int WEEK = 20002;
	private final int MONTH = 20003;
	
	/**
	 * pageNo is the next page to request; only refreshUI moves it forward, and only after a
	 * non-empty reply.
	 */
	private int pageNoStart = 1;
	private int pageNo = pageNoStart;
	/**
	 * pageSizeInt is compared with each reply's row count to decide whether more pages may exist;
	 * pageSize is the same number as the string the request takes.
	 */
	private int pageSizeInt = 10;
	private String pageSize = pageSizeInt + "";
	
	private Context context;

	private MyHandler myHandler;
	private ImageView iv_default_no_data;
	//begin 接口needs
	private String memberId;
	private String queryDate;//查询开始日期
	/**
	 * Only shown in tv_date; the request itself is sent with endDate.
	 */
	private String queryDateEnd;//查询结束日期
	private String endDate;//根据接口需求，今天（传""），七天内（昨天），月内（传""）
	/************************
	 * The Constructor
	 ************************/
	public DataDealActivity() {
	}
	/************************
	 * Initial Method Group
	 ************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.data_deal_activity);
		setTitleText(getResources().getString(R.string.data_deal_activity_title));
		// Set before initView because the LoadingDialog and the colour lookups in changeLayoutTop
		// need it.
		context = this;
		initView();
		initXListView();
		// Must run last, because it uses mListView and mAdapter from initXListView; it selects the
		// today tab and queries with pageNo still at its initial 1.
		changeLayoutTop(TODAY);
	}

	//初始化相关View
	private void initView() {
		// Without a login, memberId stays null and is still passed to the query.
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.login != null) {
			memberId = Contant.LoginInfo.login.getMemberID();
		}
		
		// Created before any request so that replies have a target.
		myHandler = new MyHandler(this);
		//成交数据列表
		amountInfoList = new ArrayList<AmountInfo>();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		//成交数据头部
		ll_today = (LinearLayout) findViewById(R.id.ll_today);
		ll_week = (LinearLayout) findViewById(R.id.ll_week);
		ll_month = (LinearLayout) findViewById(R.id.ll_month);
		
		tv_today = (TextView) findViewById(R.id.tv_today);
		tv_today_line = (TextView) findViewById(R.id.tv_today_line);
		tv_week = (TextView) findViewById(R.id.tv_week);
		tv_week_line = (TextView) findViewById(R.id.tv_week_line);
		tv_month = (TextView) findViewById(R.id.tv_month);
		tv_month_line = (TextView) findViewById(R.id.tv_month_line);
		
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_date = (TextView) findViewById(R.id.tv_date);
		iv_default_no_data = (ImageView) findViewById(R.id.iv_default_no_data);
		
		View[] v = {ll_today, ll_week, ll_month};
		for (View view : v) {
			view.setOnClickListener(new MyClick());
		}
	}
	
	private class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_today:
				// Reset before changeLayoutTop, because that method sends the request with the
				// current pageNo straight away.
				pageNo = pageNoStart;//每次点击就从第一页开始
				changeLayoutTop(TODAY);
				break;
			case R.id.ll_week:
				pageNo = pageNoStart;
				changeLayoutTop(WEEK);
				break;
			case R.id.ll_month:
				pageNo = pageNoStart;
				changeLayoutTop(MONTH);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Switches the highlight to the chosen tab, sets the date range, wipes the previous range's
	 * results and sends a request with the pageNo the caller left, which is 1 from both onCreate
	 * and MyClick.
	 */
	private void changeLayoutTop(int type) {
		int defaultColor = context.getResources().getColor(R.color.cinema_info_text_dark);
		int color = context.getResources().getColor(R.color.titlebar_bg_blue);
		int transparent = context.getResources().getColor(R.color.transparent);
		String nowStr = "至今";
		switch (type) {
		case TODAY:
			tv_today.setTextColor(color);
			tv_week.setTextColor(defaultColor);
			tv_month.setTextColor(defaultColor);
			tv_today_line.setBackgroundColor(color);
			tv_week_line.setBackgroundColor(transparent);
			tv_month_line.setBackgroundColor(transparent);
			queryDate = DateTimeUtil.getNowDate();//查询开始日期
			queryDateEnd = nowStr;
			endDate = "";
			break;
		case WEEK:
			tv_today.setTextColor(defaultColor);
			tv_week.setTextColor(color);
			tv_month.setTextColor(defaultColor);
			tv_today_line.setBackgroundColor(transparent);
			tv_week_line.setBackgroundColor(color);
			tv_month_line.setBackgroundColor(transparent);
			queryDate = DateTimeUtil.getDateBeforeSeven();
			queryDateEnd = DateTimeUtil.getDateBeforeOne();
			endDate = queryDateEnd;
			break;
		case MONTH:
			tv_today.setTextColor(defaultColor);
			tv_week.setTextColor(defaultColor);
			tv_month.setTextColor(color);
			tv_today_line.setBackgroundColor(transparent);
			tv_week_line.setBackgroundColor(transparent);
			tv_month_line.setBackgroundColor(color);
			queryDate = DateTimeUtil.getFirstDayOfMonth();
			queryDateEnd = nowStr;
			endDate = "";
			break;
		default:
			break;
		}
 		//置空
		setNoDataShow(false);
		// Load-more stays off until a reply shows a full page; nulling the list makes refreshUI
		// start a fresh list instead of appending to rows from the old range.
		mListView.setPullLoadEnable(false);//不可自动加载
		amountInfoList = null;
		tv_count.setText("");
		String strData = StringUtil.checkNull(StringUtil.replaceStr(queryDate)) + 
				"~" + queryDateEnd;
		tv_date.setText(strData);
		// Pushes the null list to the adapter before the new request goes out.
		refreshListView();
		doQueryAmountInfo();
	}
	
	//XListView相关控件
	private void initXListView() {
		//成交数据列表
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(false);//不可自动加载
		mListView.setPullRefreshEnable(true);//可刷新
		// The adapter gets the empty list from initView; later lists reach it only through
		// update() in refreshListView.
		mAdapter = new DataDealAdapter(context, amountInfoList);
		mListView.setAdapter(mAdapter);
		//消除footer之前的分割线点击效果：footer指的是自动分页的footer
		mListView.setFooterDividersEnabled(false);
		mListView.setXListViewListener(this);
		// A plain handler on the creating thread, used only to delay refresh and load-more work by
		// 200 ms.
		mHandler = new Handler();
		// Row clicks are accepted but do nothing.
		mListView.setOnItemClickListener(new 	AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				
			}
		});
	}
	
	/************************
	 * Override Method Group
	 ************************/
	//刷新时调用
	@Override
	public void onRefresh() {
		// Keeps the current date range but restarts at page 1 and drops the list, so the reply
		// replaces the rows instead of adding to them.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageNo = pageNoStart;
				amountInfoList = null;
				doQueryAmountInfo();
			}
		}, 200);
	}
	
	//加载更多时调用
	@Override
	public void onLoadMore() {
		// Sends the pageNo already advanced by the last successful refreshUI, e.g. page 3 after
		// pages 1 and 2 came back.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				doQueryAmountInfo();
			}
		}, 200);
	}
	
	//停止刷新与加载更多
	private void onLoad() {
		// Called for every handled reply and on the offline path, so neither indicator keeps
		// spinning.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	
	/************************
	 * Private Method Group
	 ************************/
	//发送查询请求-成交数据
	private void doQueryAmountInfo() {
		// Offline, no request is sent, the loading dialog is not shown and pageNo stays as it was.
		if (NetConnService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Page number and size go as strings; handleMessage expects a SUCCESS message carrying
			// a QueryAmountInfo, or a Contant.FAILURE message.
			ServiceClientData.doQueryAmountInfo(myHandler, SUCCESS, memberId, 
					queryDate, endDate, pageNo+"", pageSize);
		} else {
			String msg_content = context.getResources().getString(R.string.msg_content_net_exception);
			ToastUtil.showMessage(context, msg_content);
			onLoad();
		}
	}
	
	//拼装列表
	private void refreshUI(QueryAmountInfo queryAmountInfo) {
		// Example with pageSizeInt 10: page 1 returns 10 rows, so load-more turns on, pageNo
		// becomes 2 and the list holds 10; page 2 returns 4 rows, so load-more turns off, pageNo
		// becomes 3 and the list holds 14.
		if (queryAmountInfo != null && queryAmountInfo.getAmountInfo() != null && 
				queryAmountInfo.getAmountInfo().size() != 0) {
			if (queryAmountInfo.getAmountInfo().size() < pageSizeInt) {
				mListView.setPullLoadEnable(false);
			} else {
				mListView.setPullLoadEnable(true);
			}
			
			pageNo ++;
			
			if (amountInfoList == null) {
				amountInfoList = new ArrayList<AmountInfo>();
			}
			
			// The shown total is replaced by each reply's amount, not summed over pages.
			String amount = StringUtil.checkNull(queryAmountInfo.getAmount());
			tv_count.setText(amount);
			
			amountInfoList.addAll(queryAmountInfo.getAmountInfo());
			refreshListView();
		} else {
			// A missing or empty page still shows a toast when earlier pages are listed; the
			// no-data image replaces the list only when nothing has loaded since the last reset.
			String msg_content = context.getResources().getString(R.string.data_deal_activity_no_data);
			ToastUtil.showMessage(context, msg_content);
			mListView.setPullLoadEnable(false);//不可自动加载
			if (amountInfoList == null || amountInfoList.size() == 0) {
				setNoDataShow(true);
			}
		}
	}
	
	//刷新列表数据
	private void refreshListView() {
		// Hands the current list reference to the adapter and redraws; after a reset that
		// reference is null.
		mAdapter.update(amountInfoList);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Shows either the no-data image or the list, never both.
	 */
	private void setNoDataShow (boolean isShow) {
		if (isShow) {
			iv_default_no_data.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			iv_default_no_data.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}
	/************************
	 * The Inner Classes
	 ************************/
	private static class MyHandler extends Handler {
		/**
		 * Weak, so a pending reply does not keep a closed activity reachable.
		 */
		WeakReference mActivity;
		
		MyHandler(DataDealActivity activity) {
			mActivity = new WeakReference(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// A reply that arrives after the activity was collected is dropped.
			DataDealActivity theActivity = (DataDealActivity) mActivity.get();
			if (theActivity == null) {
				return;
			}
			switch (msg.what) {
			case SUCCESS:// 查询成功
				
				// Both handled outcomes first stop the pull indicators and close the loading
				// dialog.
				theActivity.onLoad();
				
				if (theActivity.loadingDialog != null) {
					theActivity.loadingDialog.dismiss();
				}
				
				QueryAmountInfo queryAmountInfo = (QueryAmountInfo) msg.obj;
				// Only a non-empty status equal to Contant.ResStatus.OK reaches refreshUI; any
				// other status toasts the server's message, and a missing reply or status toasts
				// the generic load-failure text.
				if (queryAmountInfo != null && !StringUtil.isEmpty(queryAmountInfo.getStatus())) {
						if (queryAmountInfo.getStatus().equals(Contant.ResStatus.OK)) {
							theActivity.refreshUI(queryAmountInfo);
						} else {
							ToastUtil.showMessage(theActivity.context, queryAmountInfo.getMsg());
						}
					} else {
						String msg_content = theActivity.getResources().getString(R.string.msg_content_load_fail);
						ToastUtil.showMessage(theActivity.context, msg_content);
					}
				break;
			// Only a login problem is reported; the list, pageNo and load-more state are left as
			// they were.
			case Contant.FAILURE: //登录异常
				
				theActivity.onLoad();
				
				if (theActivity.loadingDialog != null) {
					theActivity.loadingDialog.dismiss();
				}
				
				String msg_content = theActivity.getResources().getString(R.string.msg_content_login_exception);
				ToastUtil.showMessage(theActivity.context, msg_content);
				break;
			default:
				break;
			}
		}

	}

}
