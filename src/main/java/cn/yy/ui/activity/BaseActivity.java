/*
 * Shared screen shell for other activities. onCreate installs base_activity, which holds a title
 * bar and an empty content area, and subclasses inflate their own layout into that area through
 * baseSetContentView after calling super.onCreate. init caches the title bar's views once, and the
 * public setters then change title text, colors, visibility and padding on those cached views, so
 * they only work after onCreate has run. On API 19 and above the status bar is made translucent
 * and tinted with titlebar_bg_blue, and tapping the back area finishes the activity.
 */
package cn.yy.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.utils.SystemBarTintManager;

public class BaseActivity extends Activity {
	private LinearLayout ll_content;
	private TextView tv_title;
	private LinearLayout ll_all;
	private RelativeLayout titlebar; 
	private ImageView iv_back; 
	private ImageView iv_title_right_button; 
	private RelativeLayout rl_back; 
	private TextView tv_send;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android throws if a window
		// feature is requested after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消 title
		
		// FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices skip both the flag and
		// the tint and keep their normal status bar.
		if (android.os.Build.VERSION.SDK_INT >= 19) {  
			 setTranslucentStatus(true);  
			SystemBarTintManager tintManager = new SystemBarTintManager(this);  
			tintManager.setStatusBarTintEnabled(true);  
			tintManager.setStatusBarTintResource(R.color.titlebar_bg_blue);  
		}
		
		setContentView(R.layout.base_activity);

		// init must follow setContentView, because the findViewById lookups return null until
		// base_activity has been inflated.
		init();
	}

	/**
	 * 设置布局内容
	 * 
	 * @param layoutResID
	 */
	public void baseSetContentView(int layoutResID) {

		// The view is appended, not swapped, so calling this twice stacks both layouts inside
		// ll_content.
		LinearLayout ll_content = (LinearLayout) findViewById(R.id.ll_content);
		View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(layoutResID, null);

		ll_content.addView(v);

	}

	/** 初始化 */
	private void init() {
		tv_title = (TextView) findViewById(R.id.title);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		iv_title_right_button = (ImageView) findViewById(R.id.iv_title_right_button);
		tv_send = (TextView) findViewById(R.id.tv_send);
		
		rl_back.setOnClickListener(new MyClick());
	}
	

	/**
	 * 设置标题显示的内容
	 * @param text
	 */
	public void setTitleText(String text) {
		tv_title.setText(text);
	}
	
	/**
	 * 设置背景色
	 * @param color
	 */
	public void setBgColor(int color) {
		ll_content.setBackgroundColor(color);
	}
	
	/**
	 * 设置标题背景色
	 * @param color
	 */
	public void setTitleBarBgColor(int color) {
		titlebar.setBackgroundColor(color);
	}
	
	/**
	 * 设置标题返回按钮的背景
	 * @param resid
	 */
	public void setTitlteBarBackBgColor(int resid) {
		iv_back.setBackgroundResource(resid);
	}
	
	/**
	 * 设置标题返回按钮是否显示
	 * @param isShow
	 */
	public void setBackVisible(boolean isShow) {
		if(isShow){
			rl_back.setVisibility(View.VISIBLE);
		}else{
			rl_back.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置标题中右侧按钮背景图
	 * @param resid
	 */
	public void setRightButtonBackgroud(int resid) {
		iv_title_right_button.setBackgroundResource(resid);
	}
	
	/**
	 * 设置标题中右侧按钮是否显示
	 * @param isShow
	 */
	public void setRightButtonVisible(boolean isShow) {
		if(isShow){
			iv_title_right_button.setVisibility(View.VISIBLE);
		}else{
			iv_title_right_button.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置标题中发送按钮是否显示
	 * @param isShow
	 */
	public void setTextViewSendVisible(boolean isShow) {
		if(isShow){
			tv_send.setVisibility(View.VISIBLE);
		}else{
			tv_send.setVisibility(View.GONE);
		}
	}
	
	@TargetApi(19)
	private void setTranslucentStatus( boolean on) {

		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
	  // With on true, OR sets only the translucent bit and keeps the other window flags. With on
	  // false, AND with the complement clears only that bit. setAttributes then pushes the edited
	  // params back so the window applies them.
	  final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	  if( on) {
	    winParams.flags |= bits;
	  } else {
	    winParams.flags &= ~bits;
	  }
	  win.setAttributes( winParams);
	}
	
	/**
	 * 设置标题显示
	 * @param isShow
	 */
	public void setTitleBarShow(boolean isShow) {
		if(isShow){
			titlebar.setVisibility(View.VISIBLE);
		}else{
			titlebar.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * 设置顶部间距
	 * @param h
	 */
	public void setTitlePadding(int h) {
		
		// This overwrites all padding: left, right and bottom become 0 and h, in pixels, becomes
		// the top.
		ll_all.setPadding(0, h, 0, 0);
		
	}
	
	private class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rl_back:
					finish();
					break;
			}
		}
	}

}
