/*
 * Screen for writing an emergency notice. When it is opened with a non-empty notice id, it fetches
 * that notice and puts its text into the content box. The send action reads the text, converts the
 * optional offline time and posts a save request. Both network replies come back through MyHandler
 * as messages tagged SUCCESS (detail loaded) or SEND_MSG (save result), and each handler branch
 * first dismisses the loading dialog. The toggle opens a date-time picker that fills the read-only
 * time field, and a text watcher caps the content at 40 characters while showing a running count.
 */
package cn.yy.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.bean.notice.querynotice.QueryNotice;
import cn.yy.base.bean.notice.savenotice.SaveNotice;
import cn.yy.service.NetConnService;
import cn.yy.service.ServiceClientNotice;
import cn.yy.utils.DateTimePickDialogUtil;
import cn.yy.utils.DateTimeUtil;
import cn.yy.utils.LoadingDialog;
import cn.yy.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class NewEmergencyNoticeActivity extends BaseActivity {
	
	private Context context;
	private TextView tv_send;
	private ToggleButton toggle_btn;
	private EditText et_time; 
	private EditText et_content;
	private TextView tv_watcher;
	
	/**
	 * Holds the last string built by getOffLineTime; that string is the picker's starting value.
	 */
	private String startDateTime = "";
	private LoadingDialog loadingDialog;
	/**
	 * Read from the launching intent and sent again with the save request; an empty string means a
	 * blank new notice with no detail fetch.
	 */
	private String noticeId;
	/**
	 * Captured in the click handler, so sendNewEmergencyNotice posts exactly the text that passed
	 * the empty check.
	 */
	private String content;
	
	/**
	 * The handler keeps the activity only through a weak reference, so a reply that arrives after
	 * the activity has been collected is dropped by the null check in handleMessage.
	 */
	private MyHandler mHandler = new MyHandler(this);
	/**
	 * Message codes that the service calls echo back as msg.what: SUCCESS for the detail query,
	 * SEND_MSG for the save.
	 */
	private static final int SUCCESS = 1;
	private static final int SEND_MSG = 2;
	private static class MyHandler extends Handler{
		WeakReference<NewEmergencyNoticeActivity> mActivityReference;
		MyHandler(NewEmergencyNoticeActivity activity){
			mActivityReference= new WeakReference<NewEmergencyNoticeActivity>(activity);
	    }
	    @Override
	    public void handleMessage(Message msg) {
	    	final NewEmergencyNoticeActivity activity = mActivityReference.get();
	    	if(activity!=null){
	    		 super.handleMessage(msg);     
			       switch (msg.what) {
	               case SUCCESS:
	            	   if(activity.loadingDialog!=null){
	            		   activity.loadingDialog.dismiss();
	            	   }
	            	   // msg.obj is cast to the detail bean; the content box is filled only when
	            	   // both the bean and its notice exist and the status equals the OK constant.
	            	   QueryNotice  queryNotice = (QueryNotice) msg.obj;
	            	   if(queryNotice!=null && queryNotice.getNotice()!=null){
		            	   if(queryNotice.getStatus().equals(Contant.ResStatus.OK)){
		            		   activity.et_content.setText(queryNotice.getNotice().getNoticeContent());
		            	   }
	            	   }
	            	   break;
	            	   
	               case SEND_MSG:
	            	   if(activity.loadingDialog!=null){
	            		   activity.loadingDialog.dismiss();
	            	   }
	            	   // An OK status shows the success toast and closes the screen. Any other
	            	   // status, or a null reply, shows the failure toast and leaves the screen
	            	   // open, so the user can send again.
	            	   SaveNotice saveNotice = (SaveNotice) msg.obj;
	            	   if(saveNotice!=null){
		            	   if(saveNotice.getStatus().equals(Contant.ResStatus.OK)){
		            		   ToastUtil.showMessage(activity, "发布成功");
                               activity.finish();
		            	   }else{
		            		   ToastUtil.showMessage(activity, "发布失败");
		            	   }
	            	   }else{
	            		   ToastUtil.showMessage(activity,"发布失败");
	            	   }
	            	   break;
		    	   default:
					break;
							
				}
	    	}
	    }	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("新建紧急公告");
		baseSetContentView(R.layout.new_emergency_notice_activity);
		setTextViewSendVisible(true);
		
		// The extra is read as a Serializable and cast to String; the id decides below whether
		// existing data is loaded.
		noticeId = (String) getIntent().getSerializableExtra(Contant.BundleKey.BUNDLE_KEY_NOTICEID);
		context = this;
		initView();
		// Only an existing notice is fetched; with an empty id the form starts blank.
		if(!noticeId.equals("")){
			initData();
		}
	}
	private void initView() {
		loadingDialog=new LoadingDialog(context,R.style.LoadingDialogStyle);
		et_content = (EditText)findViewById(R.id.et_content);
		et_time = (EditText)findViewById(R.id.et_time);
		tv_watcher = (TextView)findViewById(R.id.tv_watcher);
		tv_send = (TextView)findViewById(R.id.tv_send);
		toggle_btn = (ToggleButton)findViewById(R.id.toggle_btn);
		
		et_content.addTextChangedListener(new MaxLengthWatcher());
		// The time field is disabled, so only the picker callback can write a time into it.
		et_time.setEnabled(false);
		
		tv_send.setOnClickListener(new MyClick());
		// Checking the toggle opens the picker; unchecking clears the field, so
		// getTimeFromEditText then returns an empty string.
		toggle_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (toggle_btn.isChecked()) {
					  setOffLineTime();
				  } else {
					  et_time.setText("");
					 
				  }
			}
		});
	}
	/**
	 * Needs both a network connection and a logged-in member. Offline, it shows the network toast
	 * without showing the dialog. Without a login, it hides the dialog again and sends nothing.
	 * The reply arrives in MyHandler as SUCCESS.
	 */
	private void initData() {
		boolean isNetConnected = NetConnService.isNetConnected(context);
		if(isNetConnected){
			if(loadingDialog!=null){
				loadingDialog.show();
			}
			//请求数据
			loadingDialog.show();
			if(Contant.LoginInfo.isLogin && Contant.LoginInfo.login!=null){
				String memberId = Contant.LoginInfo.login.getMemberID();
				ServiceClientNotice.queryNoticeDetail(memberId, noticeId, mHandler, SUCCESS);
			}else if(loadingDialog!=null){
				loadingDialog.dismiss();
			}
		}else{
			String msg_content = context.getResources().getString(R.string.msg_content_net_exception);
			ToastUtil.showMessage(context, msg_content);
		}
	}
	private void sendNewEmergencyNotice() {
		boolean isNetConnected = NetConnService.isNetConnected(context);
		if(isNetConnected){
			if(loadingDialog!=null){
				loadingDialog.show();
			}
			//请求数据
			loadingDialog.show();
			if(Contant.LoginInfo.isLogin && Contant.LoginInfo.login!=null){
				String memberId = Contant.LoginInfo.login.getMemberID();
				// The type argument "2" matches the type value that NoticeActivity routes to the
				// emergency detail screen. The time argument is empty when no offline time was
				// picked.
				ServiceClientNotice.saveNotice(memberId, noticeId, content, getTimeFromEditText(), "2", mHandler, SEND_MSG);
			}else if(loadingDialog!=null){
				loadingDialog.dismiss();
			}
		}else{
			String msg_content = context.getResources().getString(R.string.msg_content_net_exception);
			ToastUtil.showMessage(context, msg_content);
		}
	}
	/**
	 * Parses the field text back into a Calendar with DateTimePickDialogUtil and reformats its
	 * milliseconds with DateTimeUtil; an empty field returns "".
	 */
	private String getTimeFromEditText() {
		String date = "";
		if(!"".equals(et_time.getText().toString())){
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil();
			Calendar cal = dateTimePicKDialog.getCalendarByInintData(et_time.getText().toString());
			long l = cal.getTimeInMillis();
			date = DateTimeUtil.ConvertMsToString(l);
		}
		return date;
	}	
	private void setOffLineTime() {
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		 DateTimePickDialogUtil dateTimePicKDialog = new  DateTimePickDialogUtil(
				 NewEmergencyNoticeActivity.this,  getOffLineTime());
		 // The picker writes the chosen time into et_time. Cancelling unchecks the toggle, which
		 // fires the listener's else branch and clears the field.
		 dateTimePicKDialog.dateTimePicKDialog(et_time, new DateTimePickDialogUtil.SetOffLineTime() {
			@Override
			public void setCancle() {
				toggle_btn.setChecked(false);
			}
		});
	}
	
	/**
	 * Builds the current local time as year年month月day日 followed by a space and hour:minute, and
	 * stores it in startDateTime.
	 */
	private String getOffLineTime() {
		Calendar c = Calendar.getInstance();

		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH);// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		int mHour = c.get(Calendar.HOUR_OF_DAY);// 获取当前的小时数
		int mMinute = c.get(Calendar.MINUTE);

		StringBuffer sb = new StringBuffer();
		sb.append((mYear) + "年");
		// Calendar.MONTH is zero-based, so month index 2 is written as 3月.
		sb.append((mMonth + 1) + "月");
		sb.append((mDay) + "日" + " ");
		sb.append((mHour) + ":");
		// Neither hour nor minute is zero-padded: minute 7 is written as "7", not "07".
		sb.append(("" + mMinute));
		// 将当前所有信息转换成String
		startDateTime = sb.toString();
		return startDateTime;
	}
	
	private class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_send: //发布
				content = et_content.getText().toString();
				// Only an empty string is rejected with a prompt; text made of spaces is sent.
				if(content==null || content.equals("")){
					ToastUtil.showMessage(context,"请输入公告内容");
				}else{
					sendNewEmergencyNotice();
				}
				break;

			default:
				break;
			}
		}
		
	}
	private class MaxLengthWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable arg0) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}
		
		/**
		 * Text longer than 40 characters is cut to its first 40 and the cursor is put back,
		 * clamped to the new length. For example, a paste that makes 45 characters with the cursor
		 * at 45 leaves 40 characters with the cursor at 40. The setText call re-enters this
		 * watcher with 40 characters, so the nested call runs the else branch and writes the
		 * counter.
		 */
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			Editable editable = et_content.getText();
			int len = editable.length();
			if (len > 40) {
				tv_watcher.setText("0");
				int selEndIndex = Selection.getSelectionEnd(editable);
				String str = editable.toString();
				String newStr = str.substring(0, 40);
				et_content.setText(newStr);
				editable = et_content.getText();
				int newLen = editable.length();
				// The old cursor position can lie beyond the cut text, and setSelection needs an
				// index within the text.
				if (selEndIndex > newLen) {
					selEndIndex = editable.length();
				}
				Selection.setSelection(editable, selEndIndex);
			} else {
				tv_watcher.setText("（" + editable.length() + "/40" + "）");
			}
		}
	}
}
