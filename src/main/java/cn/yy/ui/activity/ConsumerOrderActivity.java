/*
 * Lists the logged-in member's orders page by page, filtered by order type, order status and an
 * optional 11-digit consumer phone number. Every filter change follows one path: set the request
 * strings, reset pageNo to 1, drop orderDetailList, and call initData, which sends queryOrder with
 * mHandler and SUCCESS. MyHandler advances pageNo on a non-empty reply, then starts or extends the
 * list and refreshes the adapter. Type and status are picked from a drop-down popup, and SELECTED
 * records which of the two is open.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.bean.order.queryorder.QueryOrder;
import cn.yy.base.bean.order.queryorder.QueryOrderDetail;
import cn.yy.service.NetConnService;
import cn.yy.service.ServiceClientOrder;
import cn.yy.ui.adpter.ConsumerOrderListViewAdapter;
import cn.yy.ui.xlistview.view.XListView;
import cn.yy.utils.LoadingDialog;
import cn.yy.utils.ToastUtil;
import cn.yy.view.CleanableEditText;
import cn.yy.view.pop.SelectPicPopupWindowListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 消费者订单记录类
 * Filename:    ConsumerOrderActivity.java
 */
public class ConsumerOrderActivity extends BaseActivity implements XListView.IXListViewListener, CleanableEditText.DeleteCompleteListener {
    private RelativeLayout rl_type, rl_status, rl_back;
    private ImageView iv_type, iv_status;
    private XListView mListView;
    private LoadingDialog loadingDialog;
    private TextView tv_type, tv_status, tv_send;
    private SelectPicPopupWindowListView pop;
    private ArrayList<String> typeList, statusList;

    /**
     * These are positions in typeList and statusList. Both start at 0, the "all" entry, and are
     * passed to the popup as its selected row.
     */
    private int typeSelected = 0;
    private int statusSelected = 0;// status_all  status_to_pay  status_no_receive  status_finish
    /**
     * Holds 0 when no popup is open, otherwise TYPE or STATUS. itemsOnClick reads it to decide
     * which filter a tapped row sets.
     */
    private int SELECTED = 0;
    /**
     * This code is handed to the popup together with mHandler, and handleMessage turns both header
     * arrows down when a message with it arrives.
     */
    private static final int SUCCESS_POP_DISMISS = 10005;
    private final int TYPE = 20001;
    private final int STATUS = 20002;
    private static final int SUCCESS = 10001;
    private Context context;

    private LinearLayout ll_title_bar;
    private ConsumerOrderListViewAdapter orderListViewAdapter;
    private ArrayList<QueryOrderDetail> orderDetailList;
    private MyHandler mHandler = new MyHandler(this);
    /**
     * The next page to request; a value of 1 means the next reply starts a fresh list.
     */
    private int pageNo = 1;
    /**
     * The empty string is the value sent for the "all" choices and when no phone filter is set.
     */
    private String type = "", status = "", consumerPhoneNum = "";

    private CleanableEditText et_consumer_phone;

    /**
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the base_activity layout that BaseActivity.onCreate installed, so the back
        // area, send button and title bar used here come from consumer_order_activity and are
        // wired in initView.
        setContentView(R.layout.consumer_order_activity);
        context = this;
        initView();
        initData();
    }

    private void initView() {

        // 内容区域
        initContent();
        //初始化进度条
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        rl_status = (RelativeLayout) findViewById(R.id.rl_status);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_status = (TextView) findViewById(R.id.tv_status);
        iv_type = (ImageView) findViewById(R.id.iv_type);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        ll_title_bar = (LinearLayout) findViewById(R.id.ll_title_bar);

        mListView = (XListView) findViewById(R.id.xListView);

        et_consumer_phone = (CleanableEditText) findViewById(R.id.et_consumer_phone);

        et_consumer_phone.setDeleteCompleteListener(this);
        et_consumer_phone.setHintTextColor(getResources().getColor(R.color.white));
        View[] v = new View[]{rl_status, rl_type, rl_back, tv_send};
        for (View view : v) {
            view.setOnClickListener(new MyClick());
        }
    }

    private void initData() {
        // With no network, nothing is sent and the dialog never appears. With no logged-in member,
        // the dialog is shown and dismissed at once, and the list stays as it was.
        if (NetConnService.isNetConnected(context)) {
            // 打开进度条
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            if (Contant.LoginInfo.isLogin && Contant.LoginInfo.login != null) {
                String memberId = Contant.LoginInfo.login.getMemberID();
                // The page size is fixed at 10, and pageNo is sent as text, for example "1" on the
                // first request.
                ServiceClientOrder.queryOrder(memberId, consumerPhoneNum, type, status, pageNo + "", "10", mHandler, SUCCESS);
            } else if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else {
            ToastUtil.showMessage(context, "请检查您的网络");
        }
    }

    private void checkParams() {
        // Maps popup positions to request codes. Type position 1 sends "2" and position 2 sends
        // "1", so the codes do not follow list order. Status positions 1, 2 and 3 send "0", "1"
        // and "2", and position 0 sends "".
        if (typeSelected == 1) {
            type = "2";
        } else if (typeSelected == 2) {
            type = "1";
        } else {
            type = "";
        }
        if (statusSelected == 1) {
            status = "0";
        } else if (statusSelected == 2) {
            status = "1";
        } else if (statusSelected == 3) {
            status = "2";
        } else {
            status = "";
        }
        // Any filter change restarts paging. Clearing orderDetailList makes the handler treat the
        // next reply as the first page instead of appending it to the old results.
        pageNo = 1;
        if(orderDetailList != null) {
            orderDetailList = null;
        }
        initData();
    }

    private void initListView(ArrayList<QueryOrderDetail> orderDetailList) {
        // The first call wires the list view and creates the adapter, and later calls hand the
        // current list to updateOrderListView. Pull-to-refresh is off, so new pages come only from
        // load-more.
        if (orderListViewAdapter == null) {
            mListView.setXListViewListener(this);
            mListView.setPullLoadEnable(true);
            mListView.setPullRefreshEnable(false);
            orderListViewAdapter = new ConsumerOrderListViewAdapter(context, orderDetailList);
            mListView.setAdapter(orderListViewAdapter);
        } else {
            orderListViewAdapter.updateOrderListView(orderDetailList);
        }
    }

    private void changeTopLayout(int resId) {
        // The tapped header is highlighted with its arrow up, and the other header is dimmed with
        // its arrow down. initTitleBar later turns both arrows down.
        int defaultColor = getResources().getColor(R.color.cinema_info_text_dark);
        int selectedColor = getResources().getColor(R.color.titlebar_bg_blue);
        switch (resId) {
            case R.id.rl_type:
                tv_type.setTextColor(selectedColor);
                tv_status.setTextColor(defaultColor);
                iv_status.setImageResource(R.drawable.choose_cinema_arrow_down);
                iv_type.setImageResource(R.drawable.choose_cinema_arrow_up);
                break;
            case R.id.rl_status:
                tv_status.setTextColor(selectedColor);
                tv_type.setTextColor(defaultColor);
                iv_type.setImageResource(R.drawable.choose_cinema_arrow_down);
                iv_status.setImageResource(R.drawable.choose_cinema_arrow_up);
                break;
        }
    }

    /**
     * 显示弹出窗口
     */
    private void initViewsPop(List<String> contentList, int selectedIndex) {
        // A new popup is built on every open, given the shared itemsOnClick, and dropped below
        // ll_title_bar.
        pop = new SelectPicPopupWindowListView(this, mHandler, SUCCESS_POP_DISMISS, itemsOnClick, contentList, selectedIndex);
        showPop(ll_title_bar);
    }

    /**
     * 关闭弹出窗口
     */
    public void dismissPop() {
        if (pop != null) {pop.dismiss();}
    }

    /**
     * 以下拉方式显示弹出窗口
     */
    public void showPop(View v) {
        if (pop != null) {
            pop.showAsDropDown(v, 0, 0);
            pop.update();
        }
    }

    private void initTitleBar() {
        iv_type.setImageResource(R.drawable.choose_cinema_arrow_down);
        iv_status.setImageResource(R.drawable.choose_cinema_arrow_down);
        SELECTED = 0;
    }

    private AdapterView.OnItemClickListener itemsOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            dismissPop();
            // If SELECTED is neither TYPE nor STATUS, the tap only closes the popup.
            switch (SELECTED) {
                case TYPE:
                    typeSelected = position;
                    tv_type.setText(typeList.get(position));
                    checkParams();
                    break;
                case STATUS:
                    statusSelected = position;
                    tv_status.setText(statusList.get(position));
                    checkParams();
                    break;
            }

        }

    };

    private void initContent() {
        // Order matters here, because checkParams maps these positions to request codes, so
        // inserting or reordering entries changes what is sent.
        typeList = null;
        typeList = new ArrayList<>();
        statusList = null;
        statusList = new ArrayList<>();

        typeList.add("全部订单");
        typeList.add("卖品订单");
        typeList.add("影票订单");

        statusList.add("全部状态");
        statusList.add("待支付");
        statusList.add("未取票/卖品");
        statusList.add("已完成");
    }

    //监听事件
    private class MyClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_back:
                    finish();
                    break;
                case R.id.tv_send:
                    String phoneNum = et_consumer_phone.getText().toString();
                    // An empty field does nothing. Any length other than 11 only shows a toast and
                    // keeps the previous phone filter.
                    if( phoneNum != null && !phoneNum.equals("")) {
                        if (phoneNum.length() == 11) {
                            consumerPhoneNum = phoneNum;
                            pageNo = 1;
                            if(orderDetailList != null) {
                                orderDetailList = null;
                            }
                            initData();
                        } else {
                            ToastUtil.showMessage(context, "手机号不足11位");
                        }
                    }
                    break;
                case R.id.rl_type:
                    changeTopLayout(R.id.rl_type);
                    SELECTED = TYPE;
                    initViewsPop(typeList, typeSelected);
                    break;
                case R.id.rl_status:
                    changeTopLayout(R.id.rl_status);
                    SELECTED = STATUS;
                    initViewsPop(statusList, statusSelected);
                    break;
            }
        }
    }

    private static class MyHandler extends Handler {
        /**
         * Holds the activity weakly, so a reply queued after the screen is gone does not keep it
         * reachable. handleMessage drops such messages.
         */
        WeakReference<ConsumerOrderActivity> mActivityReference;

        MyHandler(ConsumerOrderActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            final ConsumerOrderActivity activity = mActivityReference.get();
            if (activity != null) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SUCCESS:
                        if (activity.loadingDialog != null) {
                            activity.loadingDialog.dismiss();
                        }
                        QueryOrder queryOrder = ((QueryOrder) msg.obj);
                        // A reply is used only when it is non-null and its status equals
                        // Contant.ResStatus.OK. Otherwise the dialog is still closed and the list
                        // is left unchanged.
                        if (queryOrder != null && queryOrder.getStatus().equals(Contant.ResStatus.OK) && ! queryOrder.getOrderDetailList().equals("")) {
                            // An empty page leaves pageNo unchanged, so the next load-more asks
                            // for the same page again.
                            if(queryOrder.getOrderDetailList().size() > 0 ) {
                                activity.pageNo ++;
                            } else {
                                ToastUtil.showMessage(activity, "没有更多");
                            }
                            // The first page keeps the reply's own list. Later pages are appended to it.
                            if (activity.orderDetailList == null) {
                                activity.orderDetailList = queryOrder.getOrderDetailList();
                            } else {
                                activity.orderDetailList.addAll(queryOrder.getOrderDetailList());
                            }
                            activity.initListView(activity.orderDetailList);
                        }
                        break;
                    case SUCCESS_POP_DISMISS:
                        activity.initTitleBar();
                        break;
                }
            }
        }
    }

    /**
     * This stays empty because initListView disables pull-to-refresh.
     */
    @Override   public void onRefresh() {}

    /**
     * Sends the next page request and stops the footer at once, and the rows arrive later through
     * MyHandler.
     */
    @Override   public void onLoadMore() {
        initData();
        mListView.stopLoadMore();
    }

    @Override
    public void deleteComplete() {
        if (!consumerPhoneNum.equals("")) {
            consumerPhoneNum = "";
            pageNo = 1;
            if(orderDetailList != null) {
                orderDetailList = null;
            }
            initData();
        }
    }
}
