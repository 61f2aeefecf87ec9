/*
 * Shows a notice page in a WebView and lets the user delete that notice from a title-bar popup
 * menu. The page address is built from the cinema id of the stored login and the notice id passed
 * in the intent, and the progress bar is shown on each page start and hidden on each page finish.
 * Choosing delete checks the network and the login, shows a loading dialog and sends the request
 * through ServiceClientNotice. The reply comes back to MyHandler under SUCCESS_DEL, which either
 * returns the notice id to the caller and finishes or shows a failure toast. The window is dimmed
 * while the popup is open and restored when it closes.
 */
package cn.yy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.bean.notice.deletenotice.DeleteNotice;
import cn.yy.service.NetConnService;
import cn.yy.service.ServiceClientNotice;
import cn.yy.utils.LoadingDialog;
import cn.yy.utils.ToastUtil;
import cn.yy.view.TitlePopup;

import java.lang.ref.WeakReference;

/**
 * 公告详情
 */
public class NoticeDetailWebActivity extends BaseActivity{
	
	/**
	 * Set to this in onCreate before any view setup, since the dialog, popup items and toasts all
	 * need it.
	 */
	private Context context;
	private WebView webview;
	private ProgressBar pb;
	/**
	 * Read once from the intent; the same id goes into the page address, the delete request and
	 * the result handed back after a delete.
	 */
	private String noticeId;
	private LoadingDialog loadingDialog;//加载视图
	/**
	 * The weak reference inside MyHandler lets a delete reply that arrives after the activity has
	 * gone be dropped instead of keeping the activity alive.
	 */
	private MyHandler mHandler = new MyHandler(this);
	private ImageView iv_title_right_button;
	private TitlePopup titlePopup;
	/**
	 * The message code the delete request is sent with, so MyHandler can tell the delete reply
	 * apart.
	 */
	private static final int SUCCESS_DEL = 2;//删除成功

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.notice_detail_web_activity);
		setTitleText("活动详情");
		setBgColor(getResources().getColor(R.color.color_of_grey));
		setRightButtonVisible(true);
		setRightButtonBackgroud(R.drawable.more_bg);
		context = this;
		noticeId = (String) getIntent().getSerializableExtra(Contant.BundleKey.BUNDLE_KEY_NOTICEID);
		// initView must run first: initTitlePopup attaches its listener to the right title button
		// and initData uses the WebView and progress bar that initView looks up.
		initView();
		initTitlePopup();
		initData();
		// Shown straight away so the bar is visible before the WebView's first onPageStarted
		// callback arrives.
		pb.setVisibility(View.VISIBLE);
	}
	
	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		webview = (WebView) this.findViewById(R.id.webview);
		pb = (ProgressBar) this.findViewById(R.id.webview_pb);
		iv_title_right_button = (ImageView)findViewById(R.id.iv_title_right_button);
	}
	
	private void initData(){
		/**公告详情地址*/
		StringBuffer sb = new StringBuffer();
		// The address uses the cinema id from the global login in Contant.LoginInfo and the notice
		// id as pkId.
		sb.append("http://wx.cinema.example/viewCinemaNotice?cinemaId=")
				.append(Contant.LoginInfo.login.getCinemaId())
				.append("&pkId=")
				.append(noticeId);
		String webviewUrl = sb.toString();
		Log.d("", "webviewUrl="+webviewUrl);
		// The client is set before loadUrl so the first load already toggles the progress bar.
		webview.setWebViewClient(new MyWebViewClient());
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		// 加载需要显示的网页
		webview.loadUrl(webviewUrl);
	}
	
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			pb.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			pb.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}
	}
	
	/**
	 * 删除公告
	 */
	private void deleteNotice(){
		// When offline only a toast is shown and the loading dialog never opens.
		if(NetConnService.isNetConnected(context)){
			if(loadingDialog !=null){
				loadingDialog.show();
			}
			// The dialog is already showing at this point, so the else branch dismisses it when
			// there is no login to delete with.
			if(Contant.LoginInfo.isLogin && Contant.LoginInfo.login!=null){
				String memberId = Contant.LoginInfo.login.getMemberID();
				// The reply is delivered to mHandler as a message whose what is SUCCESS_DEL.
				ServiceClientNotice.deleteNotice(memberId, noticeId, mHandler, SUCCESS_DEL);
			}else if(loadingDialog!=null){
				loadingDialog.dismiss();
			}
		}else{
			String msg_content = context.getResources().getString(R.string.msg_content_net_exception);
			ToastUtil.showMessage(context, msg_content);
		}
	}
	
	/**
	 * 删除popup按钮
	 */
	private void initTitlePopup(){
		//实例化标题栏弹窗  
		titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePopup.setOnMenuClickListener(new TitlePopup.onMenuClickListener() {
			@Override
			public void onClick(TitlePopup.ActionItem actionItem) {
				// Only the delete action is added in this method; the edit and share branches just
				// show a toast.
				switch(actionItem.getDrawableId()){
				case R.drawable.delete_bg://删除
					deleteNotice();
					break;
				case R.drawable.edit_bg://编辑
					ToastUtil.showMessage(context, "编辑");
					break;
				case R.drawable.share_bg://分享
					ToastUtil.showMessage(context, "分享");
					break;
				}
			}
		});
        TitlePopup.ActionItem actionItem = new TitlePopup.ActionItem(context, "  删除", R.drawable.delete_bg);
        titlePopup.addAction(actionItem);
        iv_title_right_button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Dims the window to half opacity before the popup opens; the dismiss listener
				// brings it back.
				backgroundAlpha(0.5f);
				titlePopup.show(v);//显示标题栏弹窗  
			}
        });
        // Starts the window at full opacity.
        backgroundAlpha(1.0f);
        titlePopup.setOnDismissListener(new poponDismissListener());
	}
	
	/**
	 * 设置添加屏幕的背景透明度
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha)
	{
	    WindowManager.LayoutParams lp = getWindow().getAttributes();
	    //0.0-1.0
	    lp.alpha = bgAlpha; 
	    getWindow().setAttributes(lp);
	}
	
	class poponDismissListener implements PopupWindow.OnDismissListener{
		@Override
		public void onDismiss() {
			// The loop uses t[0] to t[3], setting 0.6, 0.7, 0.8 and 0.9 in turn, and the call
			// after it sets 1.0, so the window always ends fully opaque.
			float[] t = {0.6f,0.7f,0.8f,0.9f,1.0f};
			for(int i=0;i<4;i++){
				backgroundAlpha(t[i]);
			}
			backgroundAlpha(1.0f);
		}
		
	}
	
	private static class MyHandler extends Handler {
		WeakReference<NoticeDetailWebActivity> mActivityReference;
		
		MyHandler(NoticeDetailWebActivity activity) {
			mActivityReference = new WeakReference<NoticeDetailWebActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final NoticeDetailWebActivity activity = mActivityReference.get();
			if(activity!=null){
				super.handleMessage(msg);
				switch (msg.what) {
					case SUCCESS_DEL:
						// The dialog is dismissed before the result is checked, so it closes on
						// success and on failure alike.
						if(activity.loadingDialog!=null){
							activity.loadingDialog.dismiss();
						}
						DeleteNotice deleteNotice = (DeleteNotice) msg.obj;
						// A null reply or any status other than OK takes the failure branch.
						if(deleteNotice!=null && deleteNotice.getStatus().equals(Contant.ResStatus.OK)){//成功
							ToastUtil.showMessage(activity, "删除成功");
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString(Contant.BundleKey.BUNDLE_KEY_NOTICEID, activity.noticeId);
							intent.putExtras(bundle);
							// Result code 111 with the notice id in the bundle tells the caller
							// which notice was removed.
							activity.setResult(111, intent);
							activity.finish();
						}else{//失败
							ToastUtil.showMessage(activity, "删除失败");
						}
						break;
				}
			}
		}
	}

}
