/*
 * Signs a member in, and is also the screen the app exits from. Tapping login stores the typed
 * name and password in fields and, when both are non-empty, doLogin sends them with myHandler. On
 * an OK reply MyHandler puts the Login into Contant.LoginInfo, the shared state the other screens
 * check before any request. It then encrypts the password, saves it with the name in shared
 * preferences and opens the main screen. Tapping apply opens registration, and two back presses
 * within two seconds end the process.
 */
package cn.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.ToActivity;
import cn.yy.base.bean.login.Login;
import cn.yy.service.NetConnService;
import cn.yy.service.ServiceClient;
import cn.yy.utils.EncrUtil;
import cn.yy.utils.LoadingDialog;
import cn.yy.utils.SharedPreferencesUtil;
import cn.yy.utils.StringUtil;
import cn.yy.utils.ToastUtil;
import cn.yy.utils.HLog;

import java.lang.ref.WeakReference;

/**
 * 登录界面
 *
 */
public class LoginActivity extends Activity {
	
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
	 * the first press always show it.
	 */
	private long exitTime = 0;
	private Context context;
	private MyHandler myHandler;
	private EditText et_user;
	private EditText et_pwd;
	private Button btn_login;
	private Button btn_apply;
	private LoadingDialog loadingDialog;
	/**
	 * Message code for the login reply; FAILURE is handled as the login error reply.
	 */
	private static final int SUCCESS=10000;
	/**
	 * Kept as fields because MyHandler reads them after the reply to save the member's details.
	 */
	private String userName;
	private String pwd;
	
	public static String passwordSuffix="00000000";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		context=this;
		initView();
	}
	/**
	 * 初始化页面
	 */
	private void initView() {
		loadingDialog=new LoadingDialog(context,R.style.LoadingDialogStyle);
		// Created before the buttons get their listeners, so it exists before any login request.
		myHandler=new MyHandler(this);
		et_user=(EditText) findViewById(R.id.et_user);
		et_pwd=(EditText) findViewById(R.id.et_pwd);
		btn_login=(Button) findViewById(R.id.btn_login);
		btn_apply=(Button) findViewById(R.id.btn_apply);
		View[] v={btn_login,btn_apply};
		for(View view:v){
			view.setOnClickListener(new MyClick());
		}
	}
	/**
	 * 用户登录
	 * @param userName
	 * @param password
	 */
	private void doLogin(String userName,String password){
		// An empty password returns without a toast; the click handler already keeps empty fields
		// from reaching this point.
		if(!StringUtil.isEmpty(password)){
			if(NetConnService.isNetConnected(context)){
				if(loadingDialog!=null){
					loadingDialog.show();
				}
				HLog.d("", "-->>doLogin");
				ServiceClient.doLogin(myHandler,SUCCESS, userName, password);
			}else{
				String msg_content=context.getResources().getString(R.string.msg_content_net_exception);
				ToastUtil.showMessage(context, msg_content);
			}
		}
	}
	/**
	 * 控件点击事件
	 */
	private class MyClick implements OnClickListener{
		@Override
		public void onClick(View v) {
			int id=v.getId();
			switch (id) {
			case R.id.btn_login:
				userName=et_user.getText().toString();
				pwd=et_pwd.getText().toString();
				if(userName!=null&&!userName.equals("")&&pwd!=null&&!pwd.equals("")){
					doLogin(userName,pwd);
				}else{
					ToastUtil.showMessage(context,"用户名或密码不能为空");
				}
				
				break;
			case R.id.btn_apply:
				ToActivity.goToRegisterActivity(context, false);
				break;
			default:
				break;
			}
		}
		
	}
	/***
	 * Handler处理返回消息
	 */
	private static class MyHandler extends Handler{
		
		/**
		 * Raw type, so get() needs the cast in handleMessage.
		 */
		WeakReference mActivity;
	    MyHandler(LoginActivity activity) {
	        mActivity= new WeakReference(activity);
	    }
		@Override
		public void handleMessage(Message msg) {
			final LoginActivity theActivity= (LoginActivity) mActivity.get();
			if (theActivity == null) {
				return;
			}
			// Message codes: SUCCESS for a reply, FAILURE for a failed call.
			switch (msg.what) {
				case SUCCESS:
					if(theActivity.loadingDialog!=null){
						theActivity.loadingDialog.dismiss();
					}
					Login login=(Login) msg.obj;
					// A null reply or an empty status shows the load-failure string; a non-OK
					// status shows the server's own message.
					if(login!=null&&!StringUtil.isEmpty(login.getStatus())){
						if(login.getStatus().equals(Contant.ResStatus.OK)){
							// Set before leaving this screen, since the other screens here send
							// requests only while isLogin is true and login is non-null.
							Contant.LoginInfo.login=login;
							Contant.LoginInfo.isLogin=true;
							
							//用户信息加密
							theActivity.pwd=EncrUtil.encrypt(theActivity.pwd);
							HLog.d("", "-theActivity.pwd加密后");
							//保存用户信息
							SharedPreferencesUtil.saveMemberInfo(theActivity.context, theActivity.userName, theActivity.pwd);
							
							ToActivity.goToMainActivity(theActivity.context, true);
						}else{
							ToastUtil.showMessage(theActivity.context, login.getMsg());
						}
					}else{
							String msg_content=theActivity.getResources().getString(R.string.msg_content_load_fail);
							ToastUtil.showMessage(theActivity.context, msg_content);
					}
					break;
				case Contant.FAILURE:
					if(theActivity.loadingDialog!=null){
						theActivity.loadingDialog.dismiss();
					}
					String msg_content=theActivity.getResources().getString(R.string.msg_content_login_exception);
					ToastUtil.showMessage(theActivity.context, msg_content);
					break;
				default:
					break;
			}
		}
		
	}
	/**
	 * 点击返回键退出应用
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {   
	    	// Example: a press at 10000 ms after one at 8000 ms is 2000 apart, which is not over
	    	// 2000, so the app exits; a press at 12500 ms after one at 10000 ms shows the toast
	    	// again and resets exitTime.
	    	if ((System.currentTimeMillis() - exitTime) > 2000) {  
	    		Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();                                
                exitTime = System.currentTimeMillis();   
	    	} else {
	    		finish();                                
	    		// finish alone would close only this screen; System.exit ends the whole process.
	    		System.exit(0);   
	    	}
	    	return true; 
	    }   
	     // Other keys, and back-key release events, go to the default handling.
	     return super.onKeyDown(keyCode, event);  
	}
}
