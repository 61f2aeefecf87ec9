/*
 * Shows the user agreement screen by loading the protocol_activity layout into the base activity
 * and setting its title.
 */
package cn.yy.ui.activity;

import android.os.Bundle;

import cn.yy.R;

/**
 * 用户协议
 */
public class ProtocolActivity extends BaseActivity{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.protocol_activity);
		setTitleText("用户协议");
	}

}
