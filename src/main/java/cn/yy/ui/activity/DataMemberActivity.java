/*
 * Shows a paged list of MemberInfo rows for one of three date ranges, with a count label and a
 * range label above the list. Tapping a range tab, pulling to refresh and pulling to load more all
 * end in doQueryMemberInfo, which sends the current range and page to ServiceClientData with
 * myHandler as the reply target. MyHandler stops the list indicators and passes a successful
 * result to refreshUI, which appends the page, advances pageNo and decides whether load-more stays
 * enabled. pageNo, memberInfoList, queryDate and endDate are shared across these steps, so a new
 * range or a refresh must reset pageNo and the list before it queries.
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
import cn.yy.base.bean.data.querymemberinfo.MemberInfo;
import cn.yy.base.bean.data.querymemberinfo.QueryMemberInfo;
import cn.yy.service.NetConnService;
import cn.yy.service.ServiceClientData;
import cn.yy.ui.adpter.DataMemberAdapter;
import cn.yy.ui.xlistview.view.XListView;
import cn.yy.utils.DateTimeUtil;
import cn.yy.utils.LoadingDialog;
import cn.yy.utils.StringUtil;
import cn.yy.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DataMemberActivity extends BaseActivity implements XListView.IXListViewListener {
    private final String TAG = DataMemberActivity.class.getSimpleName();
    
    /**
     * Passed to the service call as the message code that handleMessage matches for a result.
     */
    private static final int SUCCESS = 10000;
    
    private Context context;
    /**
     * Stays null when Contant.LoginInfo records no login, and is then sent as null in every query.
     */
    private String memberId;
    /**
     * Rows gathered across pages; set to null when a new range or a refresh starts, and rebuilt by
     * refreshUI from the first non-empty page.
     */
    private List<MemberInfo> memberInfoList;
    private MyHandler myHandler;
    private LoadingDialog loadingDialog;
    
    private LinearLayout ll_today, ll_week, ll_month;
    private final int TODAY = 20001, WEEK = 20002, MONTH = 20003;
    private TextView tv_today, tv_today_line, tv_week, tv_week_line, tv_month, tv_month_line, tv_count, tv_date;
    /**
     * queryDate and endDate are the range sent in the request, with endDate null when there is no
     * end to send; queryDateEnd only feeds the date label.
     */
    private String queryDate, queryDateEnd, endDate;
    
    private XListView mListView;
    private DataMemberAdapter mAdapter;  
    /**
     * Created on the main thread in initXListView and used only to delay refresh and load-more
     * requests by 200 ms.
     */
    private Handler mHandler;  
    
    /**
     * pageNo is the next page to request; refreshUI advances it only after a non-empty page
     * arrives.
     */
    private int pageNoStart = 1, pageNo = pageNoStart;
    private int pageSizeInt = 10;
    /**
     * Built once from pageSizeInt when the field is set, so it reads "10" and does not follow a
     * later change to pageSizeInt.
     */
    private String pageSize = pageSizeInt + "";
    
    private ImageView iv_default_no_data;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.data_member_activity);
        setTitleText(getResources().getString(R.string.data_member_activity_title));
        context = this;
        // initView must come first because it creates memberInfoList, which initXListView hands to
        // the adapter; changeLayoutTop needs mListView and mAdapter, so it runs last.
        initView();
        initXListView();

        changeLayoutTop(TODAY);
    }

    private void initView()
    {
        // memberId is read only when a login is both flagged and present.
        if(Contant.LoginInfo.isLogin && Contant.LoginInfo.login != null)
            memberId = Contant.LoginInfo.login.getMemberID();
        myHandler = new MyHandler(this);
        memberInfoList = new ArrayList<MemberInfo>();
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        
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
        for (View view : v)
            view.setOnClickListener(new MyClick());
    }
    
    private class MyClick implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.ll_today:
                    // pageNo is reset here, not inside changeLayoutTop, so any other caller of
                    // changeLayoutTop must also reset it or the new range would start past the
                    // first page.
                    pageNo = pageNoStart;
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
            }
        }
    }
    
    /**
     * The chosen tab gets blue text and a blue underline, and the other two get default text and a
     * transparent underline. Then it sets the range, clears the previous results and starts a new
     * query.
     */
    private void changeLayoutTop(int type)
    {
        int defaultColor = context.getResources().getColor(R.color.cinema_info_text_dark);
        int color = context.getResources().getColor(R.color.titlebar_bg_blue);
        int transparent = context.getResources().getColor(R.color.transparent);
        String nowStr = "至今";
        switch (type)
        {
            case TODAY:
                tv_today.setTextColor(color);
                tv_week.setTextColor(defaultColor);
                tv_month.setTextColor(defaultColor);
                
                tv_today_line.setBackgroundColor(color);
                tv_week_line.setBackgroundColor(transparent);
                tv_month_line.setBackgroundColor(transparent);
                
                // Today and month send only a start date, with endDate null; the label ends with
                // the fixed text nowStr.
                queryDate = DateTimeUtil.getNowDate();
                queryDateEnd = nowStr;
                endDate = null;
                break;
            case WEEK:
                tv_today.setTextColor(defaultColor);
                tv_week.setTextColor(color);
                tv_month.setTextColor(defaultColor);
                
                tv_today_line.setBackgroundColor(transparent);
                tv_week_line.setBackgroundColor(color);
                tv_month_line.setBackgroundColor(transparent);
                
                // The week range sends getDateBeforeSeven as start and getDateBeforeOne as end,
                // and shows that same end in the label.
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
                endDate = null;
                break;
            // An unknown code changes no tab or date but still reaches the reset and the query
            // below.
            default:
                break;
        }
        // Load-more stays off until a reply shows that a full page came back.
        setNoDataShow(false);
        mListView.setPullLoadEnable(false);
        // Clearing the field makes refreshUI start a new list, and the adapter is updated with the
        // cleared value before the query goes out.
        memberInfoList = null;
        tv_count.setText("");
        // The label is the start date passed through replaceStr and checkNull, then a tilde, then
        // queryDateEnd.
        String date = StringUtil.checkNull(StringUtil.replaceStr(queryDate)) + "~" + queryDateEnd;
        tv_date.setText(date);
        refreshListView();
        doQueryMemberInfo();
    }

    private void initXListView()
    {
        mListView = (XListView) findViewById(R.id.xListView);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mAdapter = new DataMemberAdapter(context, memberInfoList);
        mListView.setAdapter(mAdapter);
        mListView.setFooterDividersEnabled(false);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        //点击事件，如需点击后的动作，请自行添加代码
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
            {
            }
        });
    }
    
    @Override
    public void onRefresh()
    {
        // After 200 ms it starts again from the first page with the list set to null. The rows on
        // screen stay until refreshUI applies the reply.
        mHandler.postDelayed(new Runnable()
        {
            public void run()
            {
                pageNo = pageNoStart;
                memberInfoList = null;
                doQueryMemberInfo();
            }
        }, 200);
    }

    @Override
    public void onLoadMore()
    {
        // Requests pageNo as it stands, because refreshUI has already moved it past the last page
        // received.
        mHandler.postDelayed(new Runnable()
        {
            public void run()
            {
                doQueryMemberInfo();
            }
        }, 200);
    }

    /**
     * Called on every reply and on the offline path, so neither pull indicator is left running.
     */
    private void onLoad()
    {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    /**
     * 会员明细查询
     */
    private void doQueryMemberInfo()
    {
        // When offline a toast is shown and the refresh and load-more indicators stop; no dialog
        // and no request.
        if(NetConnService.isNetConnected(context))
        {
            if(loadingDialog != null)
                loadingDialog.show();
            // pageNo is sent as a string, and pageSize is always "10".
            ServiceClientData.doQueryMemberInfo(myHandler, SUCCESS, memberId, queryDate, endDate, pageNo + "", pageSize);
        }
        else
        {
            String msg_content = context.getResources().getString(R.string.msg_content_net_exception);
            ToastUtil.showMessage(context, msg_content);
            onLoad();
        }
    }
    
    /**
     * Holds only a weak reference, so a reply that arrives after the activity is collected is
     * dropped rather than keeping the activity alive.
     */
    private static class MyHandler extends Handler
    {
        WeakReference mActivity;
        MyHandler(DataMemberActivity activity)
        {
            mActivity = new WeakReference(activity);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            DataMemberActivity theActivity = (DataMemberActivity) mActivity.get();
            if (theActivity == null)
            {
                return;
            }
            switch (msg.what)
            {
                case SUCCESS:
                    // The indicators and the loading dialog close before the result is checked, so
                    // they close whatever the outcome.
                    theActivity.onLoad();
                    if (theActivity.loadingDialog != null)
                        theActivity.loadingDialog.dismiss();
                    QueryMemberInfo queryMemberInfo = (QueryMemberInfo) msg.obj;
                    // A status equal to Contant.ResStatus.OK goes to refreshUI, any other
                    // non-empty status shows the server's message, and a null reply or an empty
                    // status shows the generic load-failure text.
                    if (queryMemberInfo != null && !StringUtil.isEmpty(queryMemberInfo.getStatus()))
                    {
                        if (queryMemberInfo.getStatus().equals(Contant.ResStatus.OK))
                        {
                            theActivity.refreshUI(queryMemberInfo);
                        }
                        else
                        {
                            ToastUtil.showMessage(theActivity.context, queryMemberInfo.getMsg());
                        }
                    }
                    else
                    {
                        String msg_content = theActivity.getResources().getString(R.string.msg_content_load_fail);
                        ToastUtil.showMessage(theActivity.context, msg_content);
                    }
                    break;
                // Closes the indicators and the dialog and shows the msg_content_login_exception
                // text; the list, the page and the labels are left unchanged.
                case Contant.FAILURE:
                    // Handle the error
                    theActivity.onLoad();
                    if (theActivity.loadingDialog != null)
                        theActivity.loadingDialog.dismiss();
                    String msg_content = theActivity.getResources().getString(R.string.msg_content_login_exception);
                    ToastUtil.showMessage(theActivity.context, msg_content);
            }
        }
    }

    /**
     * Example with pageSizeInt 10: a first reply of 10 rows moves pageNo from 1 to 2 and enables
     * load-more; a second reply of 4 rows moves it to 3 and disables load-more.
     */
    private void refreshUI(QueryMemberInfo queryMemberInfo)
    {
        if (queryMemberInfo != null && queryMemberInfo.getMemberInfos() != null && queryMemberInfo.getMemberInfos().size() != 0)
        {
            //返回的数据少于pageSize，设置负载不可用，否则继续可用
            if(queryMemberInfo.getMemberInfos().size() < pageSizeInt)
                mListView.setPullLoadEnable(false);
            else
                mListView.setPullLoadEnable(true);
            pageNo++;

            if (memberInfoList == null)
                memberInfoList = new ArrayList<MemberInfo>();
            // Shows the server's count field through checkNull, not the number of rows held.
            String count = StringUtil.checkNull(queryMemberInfo.getCount());
            tv_count.setText(count);
            memberInfoList.addAll(queryMemberInfo.getMemberInfos());
            refreshListView();
        }
        else
        {
            // An empty later page keeps the rows already shown; the no-data image replaces the
            // list only when nothing has been loaded for the current query.
            String msg_content = context.getResources().getString(R.string.data_member_activity_no_data);
            ToastUtil.showMessage(context, msg_content);
            mListView.setPullLoadEnable(false);
            if(memberInfoList == null || memberInfoList.size() == 0)
                setNoDataShow(true);
        }
    }
    
    private void refreshListView()
    {
        // The list handed over may be null right after a range change.
        mAdapter.update(memberInfoList);
        mAdapter.notifyDataSetChanged();
    }
    
    private void setNoDataShow(boolean isShow)
    {
        if(isShow)
        {
            iv_default_no_data.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
        else
        {
            iv_default_no_data.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }
}
