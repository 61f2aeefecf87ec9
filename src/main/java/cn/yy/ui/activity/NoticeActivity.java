/*
 * Shows a paged notice list that can be filtered. initData requests one page using the current
 * type, status and pageNo. MyHandler receives the reply, advances pageNo when the page is
 * non-empty, appends the items to noticesItems and refreshes the adapter through initListView. The
 * type and status headers each open a popup list; a choice is mapped to query codes in
 * checkParams, which resets paging and reloads. The title button opens a menu for creating an
 * emergency notice, and a returned result with request code 111 removes a deleted notice from the
 * list.
 */
package cn.yy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.ToActivity;
import cn.yy.base.bean.notice.querynotices.QueryNotices;
import cn.yy.base.bean.notice.querynotices.QueryNoticesItem;
import cn.yy.service.NetConnService;
import cn.yy.service.ServiceClientNotice;
import cn.yy.ui.adpter.NoticeListViewAdatper;
import cn.yy.ui.xlistview.view.XListView;
import cn.yy.utils.LoadingDialog;
import cn.yy.utils.ToastUtil;
import cn.yy.view.TitlePopup;
import cn.yy.view.pop.SelectPicPopupWindowListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity implements XListView.IXListViewListener{
	
	
	private ImageView iv_title_right_button;
	
	private Context context;

	private RelativeLayout rl_type;
	private RelativeLayout rl_status;
	private TextView tv_type;
	private TextView tv_status;
	private ImageView iv_type;
	private ImageView iv_status;
	private ArrayList<String> typeList;
	private ArrayList<String> statusList;
	
	/**
	 * Positions last chosen in each popup list; they index typeList and statusList.
	 */
	private int typeSelected = 0;
	private int statusSelected = 0;
	/**
	 * Records which header opened the popup (TYPE or STATUS, or 0 after a reset), so itemsOnClick
	 * knows which list a position belongs to.
	 */
	private int SELECTED = 0;
	
	private final int TYPE = 20001;
	private final int STATUS = 20002;
	/**
	 * Message codes handled by MyHandler: popup dismissed and notice page loaded.
	 */
	private static final int SUCCESS_POP_DISMISS = 10005;
	private static final int SUCCESS = 10001;
	
	private LinearLayout ll_title_bar;
	private SelectPicPopupWindowListView pop = null;
	private XListView mListView;
	private MyHandler mHandler = new MyHandler(this);
	
	private LoadingDialog loadingDialog;
	private NoticeListViewAdatper noticeListViewAdatper;
	/**
	 * Starts at 1, grows by one for each non-empty page received, and is reset to 1 whenever a
	 * filter changes.
	 */
	private int pageNo = 1;
	/**
	 * Query codes for the type and status filters; an empty string sends no filter.
	 */
	private String type = "";
	private String status = "";
	/**
	 * Collects all loaded pages. Null means nothing is loaded yet: the first reply assigns its
	 * list here, and later replies append to it.
	 */
	private ArrayList<QueryNoticesItem> noticesItems;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.notice_activity);
		setTitleText("公告");
		setRightButtonVisible(true);
		setRightButtonBackgroud(R.drawable.add_notice_bg);
		context = this;
		initView();
		// Runs after initView because it uses iv_title_right_button, which initView looks up.
		initTitlePopup();
		initData();
	}
	private void initView() {
		//初始化pop弹出里面的显示内容
		initContent();
		loadingDialog=new LoadingDialog(context,R.style.LoadingDialogStyle);
		rl_type = (RelativeLayout)findViewById(R.id.rl_type);
		rl_status = (RelativeLayout)findViewById(R.id.rl_status);
		tv_status = (TextView)findViewById(R.id.tv_status);
		tv_type = (TextView)findViewById(R.id.tv_type);
		iv_status = (ImageView)findViewById(R.id.iv_status);
		iv_type = (ImageView)findViewById(R.id.iv_type);
		ll_title_bar = (LinearLayout)findViewById(R.id.ll_title_bar);
		iv_title_right_button = (ImageView)findViewById(R.id.iv_title_right_button);
		
		// initTitlePopup later sets another click listener on iv_title_right_button, which
		// replaces the MyClick set here.
		View[] v = {rl_status,rl_type,iv_title_right_button};
		for(View view:v){
			view.setOnClickListener(new MyClick());
		}
	}
	
	/**
	 * Requests pages of 10 items. Offline, it shows a toast without the dialog. Without a login,
	 * it hides the dialog and sends nothing.
	 */
	private void initData() {
		boolean isNetConnected = NetConnService.isNetConnected(context);
		if(isNetConnected){
			if(loadingDialog!=null){
				loadingDialog.show();
			}
			//请求数据
		    if(Contant.LoginInfo.isLogin && Contant.LoginInfo.login!=null){
				String memberId = Contant.LoginInfo.login.getMemberID();
				ServiceClientNotice.queryNotice(memberId, type, status, "" + pageNo, "10", mHandler, SUCCESS);
			}else if(loadingDialog!=null){
				loadingDialog.dismiss();
			}
		}else{
			String msg_content = context.getResources().getString(R.string.msg_content_net_exception);
			ToastUtil.showMessage(context, msg_content);
		}
	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 111 with non-null data is handled; the deleted notice's id comes from
		// the notice-id extra.
		if(requestCode==111 && data!=null){
			String delNoticeId = (String) data.getSerializableExtra(Contant.BundleKey.BUNDLE_KEY_NOTICEID);
			//根据id删除数据中的item
			removeListDataItem(delNoticeId);
		}
	}
	
	/**
	 * Removes only the first item whose id matches, then refreshes the list; with no match the
	 * list stays as it is.
	 */
	private void removeListDataItem(String delNoticeId) {
		for(int i=0;i<noticesItems.size();i++){
			if(noticesItems.get(i).getId().equals(delNoticeId)){
				noticesItems.remove(i);
				initListView(noticesItems);
				break;
			}
		}
	}
	/**
	 * The first call finds the XListView and creates the adapter, with pull-to-load enabled and
	 * pull-to-refresh disabled; later calls pass the list to the existing adapter. The item click
	 * listener is set again on each call.
	 */
	private void initListView(ArrayList<QueryNoticesItem> noticesItems) {
		if(noticeListViewAdatper == null){
			mListView = (XListView) findViewById(R.id.xListView);
			mListView.setXListViewListener(this);
			mListView.setPullLoadEnable(true);
			mListView.setPullRefreshEnable(false);
			noticeListViewAdatper = new NoticeListViewAdatper(context,noticesItems);
			mListView.setAdapter(noticeListViewAdatper);
		}else{
          noticeListViewAdatper.updateNoticeListView(noticesItems);
		}
		//添加点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Position 0 is not treated as an item; position p maps to adapter index p - 1.
				if (position >= 1) {
					int mPos = position - 1;
					QueryNoticesItem item = noticeListViewAdatper.getItem(mPos);
					// Type "1" opens the web detail screen and type "2" the emergency detail
					// screen; any other type is ignored.
					if(item.getNoticeType().equals("1")){
					
						ToActivity.goToNoticeDetailWebActivity(context,item.getId(),false);
					}else if(item.getNoticeType().equals("2")){
						ToActivity.goToEmergencyNoticeDetailActivity(context, item.getId(), false);
					}
				}
			}
		});
	}

	
	private void initTitlePopup() {
	    titlePopup = new TitlePopup(this,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePopup.setOnMenuClickListener(new TitlePopup.onMenuClickListener() {
			
			@Override
			public void onClick(TitlePopup.ActionItem actionItem) {
				// Dispatches on the item's drawable id. The emergency entry opens
				// NewEmergencyNoticeActivity with an empty id, which that screen treats as a blank
				// new notice.
				switch (actionItem.getDrawableId()) {
				case R.drawable.emergency_notice_bg:  //发布紧急公告
					ToActivity.goToNewEmergencyNoticeActivity(context,"",false);
					break;
				case R.drawable.normal_notice_bg: //发布信息
					ToActivity.goToNewNoticeActivity(context,false);
					break;
				}
			}
		});
        TitlePopup.ActionItem actionItem2= new TitlePopup.ActionItem(context, "紧急公告", R.drawable.emergency_notice_bg);
        titlePopup.addAction(actionItem2);
        
        iv_title_right_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dims the window to half opacity while the menu is open; poponDismissListener
				// restores it.
				backgroundAlpha(0.5f);
				titlePopup.show(v);
			}
		});
        // Starts the window at full opacity before any menu is shown.
        backgroundAlpha(1);
        titlePopup.setOnDismissListener(new poponDismissListener());
	  }
	private class MyClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Closes any open filter popup first, so only one filter list is shown at a time.
			dismissPop();
			switch (v.getId()) {
			case R.id.rl_type: //公告类型
				//改变布局
				changeTopLayout(R.id.rl_type);
				SELECTED = TYPE;
				//第二步初始化 popwindow
				initViewsPop(typeList,typeSelected);
				break;
			case R.id.rl_status: //公告状态
				//改变布局
				changeTopLayout(R.id.rl_status);
				SELECTED = STATUS;
				//第二步初始化 popwindow
				initViewsPop(statusList,statusSelected);
				break;
			default:
				break;
			}
		}
	}
	
	/////////////////////////////////titlepop////////////////////////////////////////////
	private TitlePopup titlePopup;
	
	/**
	 * 添加顶部标题之后改变layout
	 * @param resId
	 */
	private void changeTopLayout(int resId){
		// Highlights the tapped header in blue with an up arrow, and resets the other header to
		// the default colour with a down arrow.
		int defaultColor = getResources().getColor(R.color.cinema_info_text_dark);
		int selectedColor = getResources().getColor(R.color.titlebar_bg_blue);
		
		switch (resId) {
		case R.id.rl_type: //公告类型
			tv_type.setTextColor(selectedColor);
			tv_status.setTextColor(defaultColor);
			iv_status.setImageResource(R.drawable.choose_cinema_arrow_down);
			iv_type.setImageResource(R.drawable.choose_cinema_arrow_up);
			break;
		case R.id.rl_status: //公告状态
			tv_status.setTextColor(selectedColor);
			tv_type.setTextColor(defaultColor);
			iv_type.setImageResource(R.drawable.choose_cinema_arrow_down);
			iv_status.setImageResource(R.drawable.choose_cinema_arrow_up);
			break;
		default:
			break;
		}
		
	}
	private void initContent() {
		typeList = null;
		typeList = new ArrayList<String>();
		statusList = null;
		statusList = new ArrayList<String>();
		
		typeList.add("全部类型");
		typeList.add("活动消息");
		typeList.add("紧急公告");
		
		statusList.add("全部状态");
		statusList.add("已发布");
		statusList.add("待发布");
		statusList.add("已下线");
	
	}
	/**
	 * 创建pop并在标题栏下方显示
	 * @param contentList
	 * @param selectedIndex
	 */
	private void initViewsPop(List<String> contentList,int selectedIndex) {
		// The popup receives mHandler and SUCCESS_POP_DISMISS; MyHandler handles that code by
		// calling initTitleBar.
		pop = new SelectPicPopupWindowListView(NoticeActivity.this, mHandler,SUCCESS_POP_DISMISS, itemsOnClick, contentList,selectedIndex);
		showPop(ll_title_bar);  
	}
	
	public void dismissPop(){
		if(pop!= null){
		  pop.dismiss(); 
		} 
	}
	public void showPop(View v){
		if (pop != null) {
			// Anchors the popup directly under the title bar with no offset.
			pop.showAsDropDown(v,0,0);
		
			pop.update();
		}
	}
	
    class poponDismissListener  implements PopupWindow.OnDismissListener{

		@Override
		public void onDismiss() {
			// The loop applies the first four values in turn and the final call sets full opacity;
			// the loop never reads t[4].
			float[] t = {0.6f,0.7f,0.8f,0.9f,1.0f};
			
			for(int i = 0;i<4;i++){
				backgroundAlpha(t[i]);
			}
			backgroundAlpha(1);
		}
    }
	
	/**
	 * 每个布局的点击事件
	 */
	private AdapterView.OnItemClickListener itemsOnClick = new AdapterView.OnItemClickListener(){
		
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) { 	
			dismissPop();
			// When SELECTED is 0, a tap only closes the popup and changes no filter.
			switch(SELECTED){
			case TYPE:
				typeSelected = position;
				tv_type.setText(typeList.get(position));
				ToastUtil.showMessage(context, typeList.get(position));
				checkParams();
				break;
			case STATUS:
				statusSelected = position;
				tv_status.setText(statusList.get(position));
				ToastUtil.showMessage(context, statusList.get(position));
				checkParams();
				break;
			}
			
		}
	    
	};
	/**
	 * 将条件归零
	 */
	private void initTitleBar() {
		// Resets both arrows and SELECTED, but leaves the header text colours as they are.
		iv_type.setImageResource(R.drawable.choose_cinema_arrow_down);
		iv_status.setImageResource(R.drawable.choose_cinema_arrow_down);
		SELECTED = 0;
	}
	
	//根据选择设置查询参数并重新加载
	private void checkParams() {
	      // Maps list positions to query codes. Type positions 1 and 2 send "1" and "2". Status
	      // positions 1, 2 and 3 send "1", "3" and "2", so choosing the third status entry
	      // (position 2) sends "3". Position 0 sends "" for either filter.
	      if(typeSelected == 1){
	    	  type = "1";
	      }else if(typeSelected==2){
	    	  type= "2";
	      }else{
	    	  type= "";
	      }
	      
	      if(statusSelected==1){
	    	  status="1";
	      }else if(statusSelected==2){
	    	  status="3";
	      }else if(statusSelected==3){
	    	  status="2";
	      }else{
	    	  status ="";
	      }
	      // Resetting the page and clearing the list makes the next reply replace the shown items
	      // instead of appending to them.
	      pageNo = 1;
	      if(noticesItems!=null){
	    	noticesItems = null;
	      }
	      //请求网络数据
	      initData();
	      
	}
	/**
	 * Holds the activity weakly and ignores messages once it has been collected.
	 */
	private static class MyHandler extends Handler {
		WeakReference<NoticeActivity> mActivityReference;
		MyHandler(NoticeActivity activity){
			mActivityReference= new WeakReference<NoticeActivity>(activity);
	    }
	    @Override
	    public void handleMessage(Message msg) {
	    	final NoticeActivity activity = mActivityReference.get();
	    	if(activity!=null){
	    		 super.handleMessage(msg);     
			       switch (msg.what) {

	               // Sent by the filter popup when it closes; restores both header arrows.
	               case SUCCESS_POP_DISMISS:
	            	   //重置按钮状态
	            	   activity.initTitleBar();
	            	   break;

	               case SUCCESS:
	            	   if(activity.loadingDialog!=null){
	            		   activity.loadingDialog.dismiss();
	            	   }
	            	   QueryNotices notices = (QueryNotices) msg.obj;
	            	   // A reply is used only with OK status and a non-null list. An empty list
	            	   // shows the no-more toast and leaves pageNo as it is, but initListView
	            	   // still runs.
	            	   if(notices!=null && notices.getStatus().equals(Contant.ResStatus.OK) && notices.getNoticeList()!=null && !notices.getNoticeList().equals("")){
	            		    if(notices.getNoticeList().size()>0){
	            		    	activity.pageNo ++;
	            		    }else{
	            		    	ToastUtil.showMessage(activity, "没有更多");
	            		    }
	            		    if(activity.noticesItems == null){
		            			activity.noticesItems = notices.getNoticeList();
		            		 }else{
		            			activity.noticesItems.addAll(notices.getNoticeList());
		            		 }
		            		activity.initListView(activity.noticesItems);
	            	   }
	            	   break;
	            }
	    	}
	    }	
	}
	/**
	 * Sets the whole window's alpha, from 0.0 (invisible) to 1.0 (opaque).
	 */
	public void backgroundAlpha(float bgAlpha){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}
	/**
	 * 下拉刷新数据
	 */
	@Override
	public void onRefresh() {
		
	}

	/**
	 * 上拉让加载更多
	 */
	@Override
	public void onLoadMore() {
		// Requests the next page with the current pageNo. The footer is stopped right after the
		// request is issued, not when MyHandler handles the reply.
		initData();
		mListView.stopLoadMore();
	}
}
