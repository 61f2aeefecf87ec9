/*
 * Screen for a new general notice: it sets the title and layout, shows the send button and wires
 * that button to a click handler whose only action is a toast with the send label.
 */
package cn.yy.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.utils.ToastUtil;

public class NewNoticeActivity extends BaseActivity {
	
	private Context context;
	private TextView tv_send;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("新建信息发布");
		baseSetContentView(R.layout.new_notice_activity);
		setTextViewSendVisible(true);
		context = this;
		initView();
	}
	private void initView() {
		
		tv_send = (TextView)findViewById(R.id.tv_send);

		// Loops over an array of views, so each view added to it gets its own MyClick listener.
		View[] v = {tv_send};
		for(View view:v){
			view.setOnClickListener(new MyClick());
		}
		
	}

	private class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_send: //发送
				ToastUtil.showMessage(context, "发送");
				break;

			default:
				break;
			}
		}
		
	}
}
