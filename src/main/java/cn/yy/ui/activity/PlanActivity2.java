/*
 * Shows a single row of selectable dates in a GridView above a pull-to-refresh XListView. The
 * dates come from DateTimeUtil.getXDayMD for offsets 1 to max_count_date, with the first one
 * selected at start. Clicking a date rebuilds the whole list with nothing selected, marks the
 * clicked entry and binds a fresh adapter to the grid. Refresh only stops the XListView's
 * indicators and sets its time label, without loading data.
 */
package cn.yy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.yy.R;
import cn.yy.model.MPlanDate;
import cn.yy.ui.adpter.PlanGridAdapter;
import cn.yy.ui.adpter.PlanListViewAdapter;
import cn.yy.ui.xlistview.view.XListView;
import cn.yy.utils.DateTimeUtil;
import cn.yy.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 排期
 */
public class PlanActivity2 extends BaseActivity implements XListView.IXListViewListener{

	private Context _context;
	
	private GridView gridView;
	private PlanGridAdapter adapter;
	private List<MPlanDate> _list;
	/**
	 * Sets both the number of dates built and the number of grid columns.
	 */
	private int max_count_date = 10;//显示的日期天数
	private LoadingDialog loadingDialog;
	
	private XListView mListView;
	private PlanListViewAdapter mAdapter;
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.plan_activity2);
		setTitleText(getResources().getString(R.string.plan_activity_title));
		_context = this;
		// setDateData must run before initData, which replaces index 0 and so needs the list to
		// hold at least one item.
		setDateData();
		initData();
		initView();
		setGridView();
		initXListView();
	}
	
	private void initView() {
		loadingDialog = new LoadingDialog(_context, R.style.LoadingDialogStyle);
		gridView = (GridView) findViewById(R.id.grid);
		// This adapter is replaced by the one setGridView binds.
		adapter = new PlanGridAdapter(_context, _list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				if(_list!=null && pos<_list.size()){
					// Rebuilding clears the old selection, but _list now refers to a new list, so
					// an adapter built on the previous list does not see the change;
					// refreshGridView therefore binds a new adapter.
					setDateData();
					MPlanDate mPlanDate = _list.get(pos);
					mPlanDate.setSelected(true);
					_list.set(pos, mPlanDate);
					refreshGridView();
				}
			}
		});
	}
	
	private void setDateData() {
		_list = null;
		_list = new ArrayList<MPlanDate>();
		for (int i = 0; i < max_count_date; i++) {
			// Index i holds offset i+1, so index 0 is the same date initData marks as selected.
			String date = DateTimeUtil.getXDayMD(i+1);
			MPlanDate mPlanDate = new MPlanDate();
			mPlanDate.setDate(date);
			mPlanDate.setSelected(false);
			_list.add(mPlanDate);
		}
	}
	
	private void initData(){
		/**默认选中第一个日期*/
		String date = DateTimeUtil.getXDayMD(1);
		MPlanDate mPlanDate = new MPlanDate();
		mPlanDate.setDate(date);
		mPlanDate.setSelected(true);
		// Replaces the first entry with a selected one for the same date.
		_list.set(0, mPlanDate);
	}
	
	@SuppressLint("NewApi")
	private void setGridView() {
		int size = _list.size();
		int length = 80;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// 设置GridView相关属性
		int gridviewWidth = (int) (size * (length + 4) * density);
		int itemWidth = (int) (length * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(itemWidth);
		gridView.setHorizontalSpacing(5);
		gridView.setStretchMode(GridView.NO_STRETCH);
		// One column per date puts every date on a single row, which the fixed total width then
		// lays out side by side.
		gridView.setNumColumns(size);
		gridView.setScrollBarSize(0);
		PlanGridAdapter adapter = new PlanGridAdapter(
				getApplicationContext(), _list);
		gridView.setAdapter(adapter);
	}

	/**
	 * 刷新gridview
	 */
	private void refreshGridView(){
		// A new adapter is made each time, since the list object behind the old one has been
		// swapped out.
		PlanGridAdapter adapter = new PlanGridAdapter(getApplicationContext(), _list);
		gridView.setAdapter(adapter);
        // 更新GridView  
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onRefresh() {
		onLoad();
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}
	
	private void initXListView(){
		mListView = (XListView) findViewById(R.id.xListView);
		// Only pull-to-refresh is enabled; the load-more footer stays off.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mAdapter = new PlanListViewAdapter(_context, _list);
		mListView.setAdapter(mAdapter);
		mListView.setFooterDividersEnabled(false);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		// 添加被点击事件  
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
			}
			
		});
	}
	
	/**
	 * Stops both the refresh and the load-more indicators and sets the refresh time label; no data
	 * is loaded.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	
}
