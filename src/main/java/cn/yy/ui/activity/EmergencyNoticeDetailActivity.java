/*
 * Shows one notice's time and content, fetched by id, and lets the user edit or delete it from a
 * title-bar popup menu. onCreate reads the id, builds the views and the popup, then initData sends
 * a detail request. The reply comes back through MyHandler, which clears the loading dialog and
 * calls refreshUI. Deleting follows the same path with its own message code, and a successful
 * delete hands the id back to the caller and closes the screen. Both requests go out only when the
 * device is online and the shared login state in Contant.LoginInfo holds a member.
 */
package cn.yy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.ToActivity;
import cn.yy.base.bean.notice.deletenotice.DeleteNotice;
import cn.yy.base.bean.notice.querynotice.Notice;
import cn.yy.base.bean.notice.querynotice.QueryNotice;
import cn.yy.service.NetConnService;
import cn.yy.service.ServiceClientNotice;
import cn.yy.utils.LoadingDialog;
import cn.yy.utils.ToastUtil;
import cn.yy.view.TitlePopup;
import cn.yy.view.TitlePopup.ActionItem;
import cn.yy.view.TitlePopup.onMenuClickListener;

import java.lang.ref.WeakReference;

/**
 * 紧急公告
 *
 */
public class EmergencyNoticeDetailActivity extends BaseActivity{

	private Context context;
	/**
	 * Created with the activity itself, so it already exists when initData passes it to the
	 * service; it reaches the activity only through a weak reference.
	 */
	private MyHandler mHandler=new MyHandler(this);
	/**
	 * Message codes handed to the service calls and switched on in MyHandler; the two values must
	 * differ or a delete reply would be read as a detail reply.
	 */
	private static final int SUCCESS=1;
	private static final int SUCCESS_DEL=2;
	private TextView tv_time;
	private TextView tv_content;
	private String noticeId;
	private TitlePopup titlePopup;
	private ImageView iv_title_right_button;
	private LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitleText("紧急公告");
		this.baseSetContentView(R.layout.emergency_notice_detail_activity);
		this.setRightButtonVisible(true);
		this.setRightButtonBackgroud(R.drawable.more_bg);
		context=this;
		// The notice id comes in under BUNDLE_KEY_NOTICEID. The same key carries it back in the
		// result after a delete.
		noticeId=(String) getIntent().getSerializableExtra(Contant.BundleKey.BUNDLE_KEY_NOTICEID);
		// Order matters: initView creates loadingDialog and finds the title-bar button, and
		// initTitlePopup and initData both use them.
		initView();
		initTitlePopup();
		initData();
	}
	/**
	 * 获取公告详细信息
	 */
	private void initData() {
		// Offline only shows a toast; online but logged out shows the dialog and dismisses it at
		// once without sending anything.
		if(NetConnService.isNetConnected(context)){
			if(loadingDialog!=null){
				loadingDialog.show();
			}
			loadingDialog.show();
			if(Contant.LoginInfo.isLogin&&Contant.LoginInfo.login!=null){
				String memberId=Contant.LoginInfo.login.getMemberID();
				ServiceClientNotice.queryNoticeDetail(memberId, noticeId, mHandler, SUCCESS);
			}else if(loadingDialog!=null){
				loadingDialog.dismiss();
			}
		}else{
			String msg_content=context.getResources().getString(R.string.msg_content_net_exception);
			ToastUtil.showMessage(context, msg_content);
		}
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		loadingDialog=new LoadingDialog(context,R.style.LoadingDialogStyle);
		tv_time=(TextView) findViewById(R.id.tv_time);
		tv_content=(TextView) findViewById(R.id.tv_content);
		iv_title_right_button=(ImageView) findViewById(R.id.iv_title_right_button);
		
		View[] v=new View[]{};
		for(View view:v){
			view.setOnClickListener(new MyClick());
		}
	}
	/**
	 * 界面刷新
	 * @param notice
	 */
	private void refreshUI(Notice notice){
		// Called only with a reply whose Notice is non-null, as checked in MyHandler.
		tv_time.setText(notice.getNoticeTime());
		tv_content.setText(notice.getNoticeContent());
	}
	/**
	 * 删除公告
	 */
	private void deleteNotice(){
		if(NetConnService.isNetConnected(context)){
			if(loadingDialog!=null){
				loadingDialog.show();
			}
			if(Contant.LoginInfo.isLogin&&Contant.LoginInfo.login!=null){
				String memberId=Contant.LoginInfo.login.getMemberID();
				ServiceClientNotice.deleteNotice(memberId,noticeId,mHandler, SUCCESS_DEL);
			}else if(loadingDialog!=null){
				loadingDialog.dismiss();
			}
		}else{
			String msg_content=context.getResources().getString(R.string.msg_content_net_exception);
			ToastUtil.showMessage(context, msg_content);
		}
	}
	/*
	 * 右上角弹出框
	 */
	private void initTitlePopup(){
		//实例化标题栏弹窗
		titlePopup = new TitlePopup(this, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// 给标题栏弹窗设置菜单点击监听
		titlePopup.setOnMenuClickListener(new onMenuClickListener() {
			
			@Override
			public void onClick(ActionItem actionItem) {
				// Items are told apart by the drawable id given to each ActionItem below, so every
				// item needs its own drawable.
				switch (actionItem.getDrawableId()){
				case R.drawable.delete_bg:
					ToastUtil.showMessage(context, "删除");
					deleteNotice();
					break;
				case R.drawable.edit_bg:
					ToastUtil.showMessage(context, "编辑");
					ToActivity.goToNewEmergencyNoticeActivity(context, noticeId,true);
					break;
				case R.drawable.share_bg:
					ToastUtil.showMessage(context, "分享");
					break;
				}
			}
		});
		
		ActionItem actionItem = new ActionItem(context, "  编辑", R.drawable.edit_bg);
		ActionItem actionItem2 = new ActionItem(context, "  删除", R.drawable.delete_bg);
		titlePopup.addAction(actionItem);
		titlePopup.addAction(actionItem2);
		
		iv_title_right_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dims the window to half opacity while the popup is open; poponDismissListener
				// brings it back to full.
				backgroundAlpha(0.5f);// 0.0-1.0
				titlePopup.show(v);
			}
		});
		// Starts the window fully opaque before the popup is ever shown.
		backgroundAlpha(1f);// 0.0-1.0
		titlePopup.setOnDismissListener(new poponDismissListener());
	}
	
	/**
	* 设置添加屏幕的背景透明度
	* 
	* @param bgAlpha
	*/
	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the whole activity window, including the content behind the popup.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}
	class poponDismissListener implements OnDismissListener{

		@Override
		public void onDismiss() {
			// The loop stops one short of the end, so it sets 0.6, 0.7, 0.8 and 0.9 in turn; the
			// call after it then sets 1.0, leaving the window fully opaque.
			float[] t={(float) 0.6,(float)0.7,(float) 0.8,(float) 0.9,(float) 1.0};
			for(int i=0;i<t.length-1;i++){
				backgroundAlpha(t[i]);
			}
			backgroundAlpha((float)1.0);
		}
	}
	
	
	/**
	 * 事件点击
	 */
	private class MyClick implements OnClickListener{
		@Override
		public void onClick(View v) {
			v.getId();
		}
		
	}
	/**
	 * handler处理返回消息
	 */
	private static class MyHandler extends Handler{
		
		/**
		 * Weak, so a reply that arrives after the activity has been collected is dropped rather
		 * than keeping the activity alive.
		 */
		WeakReference<EmergencyNoticeDetailActivity> mActivityReference;
	    MyHandler(EmergencyNoticeDetailActivity activity) {
	        mActivityReference= new WeakReference<EmergencyNoticeDetailActivity>(activity);
	    }
		@Override
		public void handleMessage(Message msg) {
			final EmergencyNoticeDetailActivity activity= mActivityReference.get();
			if (activity!= null) {
				super.handleMessage(msg);
				switch (msg.what) {
				
				// The dialog is cleared before the reply is checked, so a null reply or one
				// without a notice still removes it and leaves the text views as they were.
				case SUCCESS:
					if(activity.loadingDialog!=null){
						activity.loadingDialog.dismiss();
					}
					QueryNotice notice=(QueryNotice) msg.obj;
					if(notice!=null&&notice.getNotice()!=null){
						activity.refreshUI(notice.getNotice());
					}
					break;
				case SUCCESS_DEL:
					if(activity.loadingDialog!=null){
						activity.loadingDialog.dismiss();
					}
					DeleteNotice deleteNotice=(DeleteNotice) msg.obj;
					// Only a status equal to Contant.ResStatus.OK counts; a null reply or any
					// other status shows the failure toast and keeps the page open.
					if(deleteNotice!=null&&deleteNotice.getStatus().equals(Contant.ResStatus.OK)){
						ToastUtil.showMessage(activity, "删除成功");
						Intent intent=new Intent();
						Bundle bundle=new Bundle();
						bundle.putString(Contant.BundleKey.BUNDLE_KEY_NOTICEID, activity.noticeId);
						intent.putExtras(bundle);
						// The caller receives result code 111 together with the id, then this
						// screen closes.
						activity.setResult(111, intent);
						activity.finish();
					}else{
						ToastUtil.showMessage(activity, "删除失败");
					}
					break;
				default:
					break;
				}
			}
		}
		
	}
}
