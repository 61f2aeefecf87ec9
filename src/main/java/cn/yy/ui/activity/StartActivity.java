/*
 * Launch screen that, after a delay, either shows a three-page guide or goes straight to an
 * automatic login. A guide click arrives at MyHandler as SUCCESS_GUIDE_CLICK, which saves the
 * welcome type so later launches skip the guide, then starts the login path. That path reads the
 * saved user name and password, sends the user to the login screen if either is empty, and
 * otherwise decrypts the password and logs in through ServiceClient. The reply comes back as
 * SUCCESS or Contant.FAILURE; an OK status stores the login in the global Contant.LoginInfo and
 * opens the main screen, and every other outcome opens the login screen.
 */
package cn.yy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.ToActivity;
import cn.yy.base.bean.login.Login;
import cn.yy.service.NetConnService;
import cn.yy.service.ServiceClient;
import cn.yy.ui.adpter.StartGuideAdapter;
import cn.yy.utils.EncrUtil;
import cn.yy.utils.SharedPreferencesUtil;
import cn.yy.utils.StringUtil;
import cn.yy.utils.ToastUtil;
import cn.yy.utils.HLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class StartActivity extends Activity{

	private Context context;
	private LinearLayout ll_auto_login;
	private ImageView iv_start_activity_img;
	private MyHandler myHandler;
	/**
	 * A delay in milliseconds; setDelayTime sets it to 1000 in both branches before startDelayed
	 * reads it.
	 */
	private int START_DELAYED = 600;//启动延时
	
	//引导页
	private ViewPager viewPager;
	private ArrayList<View> list;
	private final static int SUCCESS_GUIDE_CLICK = 10006;//点击引导页跳转
	
	private final static int SUCCESS = 10000;//登录成功
	//判断是否显示引导页
	private final String WELCOME_TYPE_GONE = "1";
	private String welcomeType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_activity);
		context = this;
		initView();
		setDelayTime();
		// setDelayTime must come first because it sets the delay and loads the welcomeType that
		// doWelcome checks.
		startDelayed();
	}
	
	private void initView(){
		myHandler = new MyHandler(this);
		ll_auto_login = (LinearLayout) findViewById(R.id.ll_auto_login);
		iv_start_activity_img = (ImageView) findViewById(R.id.iv_start_activity_img);
		// myHandler is created above before this call because the guide adapter is given it.
		initViewPager();
	}
	
	private void setDelayTime(){
		welcomeType = SharedPreferencesUtil.getWelcomeType(context);
		if(welcomeType!=null && welcomeType.equals(WELCOME_TYPE_GONE)){
			START_DELAYED = 1000;
		}else{
			START_DELAYED = 1000;
		}
	}
	
	private void startDelayed(){
		// The Handler is made on the main thread, so doWelcome runs there once the delay has
		// passed.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				doWelcome();
			}
		}, START_DELAYED);
	}
	
	/**
	 * 自动登录（如果密码有保存就自动登录）
	 */
	private void goToMain() {
		String userName = SharedPreferencesUtil.getMemberUserName(context);
		String password = SharedPreferencesUtil.getMemberPassword(context);
		// Either value being empty means nothing is saved to log in with, so the login screen
		// opens.
		if(StringUtil.isEmpty(userName) || StringUtil.isEmpty(password)){
			ToActivity.goToLoginActivity(context, true);
		}else{
			ll_auto_login.setVisibility(View.VISIBLE);
			// The password is stored encrypted and is decrypted only just before the login
			// request.
			password = EncrUtil.decrypt(password);
			HLog.d("", "-password解密->>");
			doLogin(userName, password);
		}
	}

	/**登录（自动登录）*/
	private void doLogin(String userName, String password) {
		// When offline, a toast is shown and the login screen opens instead of waiting for a
		// reply.
		if (NetConnService.isNetConnected(context)) {
			ll_auto_login.setVisibility(View.VISIBLE);
			// The reply reaches myHandler as a message whose what is SUCCESS.
			ServiceClient.doLogin(myHandler, SUCCESS, userName, password);
		}else{
			String msg_content = context.getResources().getString(R.string.msg_content_net_exception);
			ToastUtil.showMessage(context, msg_content);
			ToActivity.goToLoginActivity(context, true);
		}
	}

	private static class MyHandler extends Handler {
		WeakReference mActivity;
		
		MyHandler(StartActivity activity){
			mActivity = new WeakReference<StartActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			final StartActivity theActivity = (StartActivity) mActivity.get();
			if (theActivity == null) {
				return;
			}
			// Looked up once here because three branches show the same failure text.
			String msg_content_fail = theActivity.context.getResources().getString(R.string.start_activity_login_fail);
			switch (msg.what) {
				case SUCCESS:
					Login login = (Login) msg.obj;   
					// A null reply or an empty status takes the failure path, the same as a status
					// that is not OK.
					if (login!=null && !StringUtil.isEmpty(login.getStatus())) {
						if(login.getStatus().equals(Contant.ResStatus.OK)){
							// These globals are what other screens read for the current login,
							// such as the cinema and member ids.
							Contant.LoginInfo.login = login;
							Contant.LoginInfo.isLogin = true;
							String msg_content = theActivity.context.getResources().getString(R.string.start_activity_login_success);
							ToastUtil.showMessage(theActivity.context, msg_content);
							ToActivity.goToMainActivity(theActivity.context, true);
						}else{
							ToastUtil.showMessage(theActivity.context, msg_content_fail);
							ToActivity.goToLoginActivity(theActivity.context, true);
						}
	    			}else{
	    				ToastUtil.showMessage(theActivity.context, msg_content_fail);
	    				ToActivity.goToLoginActivity(theActivity.context, true);
					}
					break;
				case SUCCESS_GUIDE_CLICK:
					// Saving before goToMain means a later launch skips the guide even if this
					// login fails.
					SharedPreferencesUtil.saveWelcomeType(theActivity.context, theActivity.WELCOME_TYPE_GONE);
					theActivity.goToMain();
					break;
				// FAILURE follows the same failure path as a rejected login.
				case Contant.FAILURE:
					ToastUtil.showMessage(theActivity.context, msg_content_fail);
					ToActivity.goToLoginActivity(theActivity.context, true);
					break;
			}
		}
	}
	
	/**
	 * 改变appStart图片和引导页显示
	 * @param isShowAppStart
	 */
	private void changeAppstartAndWelcome(boolean isShowAppStart){
		// True shows the splash image and auto-login area and hides the guide; false does the
		// reverse.
		if(isShowAppStart){//显示启动页
			ll_auto_login.setVisibility(View.VISIBLE);
			iv_start_activity_img.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
		}else{
			ll_auto_login.setVisibility(View.GONE);
			iv_start_activity_img.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
		}
	}
	
	private void initViewPager() {
		LayoutInflater inflater = this.getLayoutInflater();
		list = null;
		list = new ArrayList<View>();
		// The three guide pages inflate the same layout and differ only in their image.
		View view = inflater.inflate(R.layout.start_guide_item, null);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_pic);
		iv.setImageResource(R.drawable.page0);
		list.add(view);
		view = inflater.inflate(R.layout.start_guide_item, null);
		iv = (ImageView) view.findViewById(R.id.iv_pic);
		iv.setImageResource(R.drawable.page1);
		list.add(view);
		view = inflater.inflate(R.layout.start_guide_item, null);
		iv = (ImageView) view.findViewById(R.id.iv_pic);
		iv.setImageResource(R.drawable.page2);
		list.add(view);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// The adapter is given the message code and handler, which is how a guide click reaches
		// MyHandler.
		StartGuideAdapter adapter = new StartGuideAdapter(list,SUCCESS_GUIDE_CLICK,myHandler);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyListener());
	}
	
	/**
	 * All three page callbacks are empty, so page changes trigger nothing.
	 */
	class MyListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int arg0) {
		}
	}
	
	private void doWelcome() {
		// welcomeType was read in setDelayTime; a null value, as on a first launch, shows the
		// guide.
		if(welcomeType!=null && welcomeType.equals(WELCOME_TYPE_GONE)){
			goToMain();
		}else{
			changeAppstartAndWelcome(false);
		}
	}
	
}
