/*
 * Shows the account application screen, where tapping the email row starts an email through
 * SystemApplication.sendEmail and tapping either phone number or the phone row dials the shown
 * number through SystemApplication.ToDial. All four views share the same click handler, which
 * dispatches on view id.
 */
package cn.yy.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.utils.SystemApplication;

/**
 * 申请帐号
 */
public class RegisterActivity extends BaseActivity{

	private Context context;
	
	private RelativeLayout rl_email;
	private RelativeLayout rl_tel;
	private TextView tv_tel1;
	private TextView tv_tel2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("申请帐号");
		baseSetContentView(R.layout.register_activity);
		setBgColor(getResources().getColor(R.color.color_of_grey));
		context = this;
		initView();
	}
	
	private void initView(){
		rl_email = (RelativeLayout) findViewById(R.id.rl_email);
		rl_tel = (RelativeLayout) findViewById(R.id.rl_tel);
		tv_tel1 = (TextView) findViewById(R.id.tv_tel1);
		tv_tel2 = (TextView) findViewById(R.id.tv_tel2);
		// Each view gets its own MyClick instance, but they all act the same because the handler
		// switches on the clicked view's id.
		View[] view = {rl_email,rl_tel,tv_tel1,tv_tel2};
		for (View v : view) {
			v.setOnClickListener(new MyClick());
		}
	}
	
	private void sendEmail(){
		SystemApplication.sendEmail(this);
	}
	
	private class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rl_email:
					sendEmail();
					break;
				case R.id.rl_tel:
					// The phone row dials the second number, the same as tapping tv_tel2.
					SystemApplication.ToDial(context, tv_tel2.getText().toString());
					break;
				case R.id.tv_tel1:
					SystemApplication.ToDial(context, tv_tel1.getText().toString());
					break;
				case R.id.tv_tel2:
					SystemApplication.ToDial(context, tv_tel2.getText().toString());
					break;
			}
		}
	}

}
