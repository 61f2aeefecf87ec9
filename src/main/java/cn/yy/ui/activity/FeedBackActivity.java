/*
 * Collects a suggestion and an optional contact and submits them for the logged-in member, closing
 * the screen once the server answers OK. Tapping send checks only that the suggestion is not
 * empty. sendSuggestion then shows the loading dialog and sends the request with mHandler and
 * SUCCESS. MyHandler clears the dialog and either finishes or shows a failure toast. The screen
 * extends Activity directly, so it wires its own back row, rl_back, to finish.
 */
package cn.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.bean.suggest.Suggest;
import cn.yy.service.NetConnService;
import cn.yy.service.ServiceClient;
import cn.yy.utils.LoadingDialog;
import cn.yy.utils.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 反馈建议
 *
 */
public class FeedBackActivity extends Activity  {
	private EditText et_suggestion;
	private TextView tv_send;
	private EditText et_contact_way;
	private MyHandler mHandler=new MyHandler(this);
	private Context context;
	/**
	 * Reply code given to the request and matched in MyHandler.
	 */
	private static final int SUCCESS=10001;
	private LoadingDialog loadingDialog;
	private RelativeLayout rl_back;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		context=this;
		initView();
	}
	/**
	 * 初始化此页面
	 */
	private void initView() {
		loadingDialog=new LoadingDialog(context,R.style.LoadingDialogStyle);
		tv_send=(TextView) findViewById(R.id.tv_send);
		et_suggestion=(EditText) findViewById(R.id.et_suggestion);
		et_contact_way=(EditText) findViewById(R.id.et_contact_way);
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		tv_send.setOnClickListener(new MyClick());
		rl_back.setOnClickListener(new MyClick());
	}
	/**
	 * 发送建议
	 * @param suggestion
	 * @param contact_way
	 */
	private void sendSuggestion(String suggestion,String contact_way){
		// Offline shows a fixed toast; online but logged out shows the dialog and dismisses it
		// without sending.
		if(NetConnService.isNetConnected(context)){
			if(loadingDialog!=null){
				loadingDialog.show();
			}
			if(Contant.LoginInfo.isLogin&&Contant.LoginInfo.login!=null){
				String memberId=Contant.LoginInfo.login.getMemberID();
				ServiceClient.suggest(memberId, suggestion, contact_way, mHandler, SUCCESS);
			}else if(loadingDialog!=null){
				loadingDialog.dismiss();
			}
		}else{
			ToastUtil.showMessage(context, "请检查您的网络");
		}
		
		
	}
	/*
	 * 点击事件
	 */
	private class MyClick implements OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.tv_send:
				String suggestion=et_suggestion.getText().toString();
				// The contact is not checked, so an empty field is sent as an empty string.
				String contact_way=et_contact_way.getText().toString();
				if(suggestion!=null&&!suggestion.equals("")){
					sendSuggestion(suggestion, contact_way);
				}else{
					ToastUtil.showMessage(context, "您还没有输入建议或者意见");
				}
				break;
			case R.id.rl_back:
				finish();
				break;
			}
			
		}
		
	}
	/**
	 * hanlder 消息处理
	 */
	private static class MyHandler extends Handler{
		WeakReference<FeedBackActivity> mActivityReference;
	    MyHandler(FeedBackActivity activity) {
	        mActivityReference= new WeakReference<FeedBackActivity>(activity);
	    }
		@Override
		public void handleMessage(Message msg) {
			final FeedBackActivity activity= mActivityReference.get();
			if (activity!= null) {
				super.handleMessage(msg);
				switch (msg.what) {
				case SUCCESS:
					if(activity.loadingDialog!=null){
						activity.loadingDialog.dismiss();
					}
					Suggest suggest=(Suggest) msg.obj;
					// Any status other than Contant.ResStatus.OK, or a null reply, keeps the
					// screen and the typed text so the user can send again.
					if(suggest!=null&&suggest.getStatus().equals(Contant.ResStatus.OK)){
						ToastUtil.showMessage(activity, "提交成功");
						activity.finish();
					}else{
						ToastUtil.showMessage(activity, "提交失败");
					}
					break;
				default:
					break;
				}
			}
		}
		
	}
	@Override
	protected void onDestroy() {
	
		super.onDestroy();
		// Drops only this activity's field; the weak-reference check in MyHandler is what ignores
		// replies once the activity has been collected.
		mHandler=null;
	}

}
