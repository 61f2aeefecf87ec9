/*
 * Dialog showing the loading_dialog layout. The constructor sets the content and finds the status
 * TextView, so updateStatusText works right after construction, even before show.
 */
package cn.yy.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.yy.R;

/**
 * 加载中对话框：进度圈和一行状态文字
 */
public class LoadingDialog extends Dialog {
	private TextView tv_status;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.loading_dialog);
		tv_status = (TextView) findViewById(R.id.loading_dialog_text);
	}

	public void updateStatusText(String text) {
		tv_status.setText(text);
	}
}
