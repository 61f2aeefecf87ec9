/*
 * Adds a coloured strip at the top of the activity's decor view and sizes it to the status bar
 * from the window insets. The strip starts hidden, and callers enable it and set its background
 * resource.
 */
package cn.yy.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * 在透明状态栏后面放一块颜色视图
 */
public class SystemBarTintManager {
	private View statusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		statusBarTintView = new View(activity);
		// The height starts at 0 and is filled in when insets arrive; the decor view is a
		// FrameLayout, so these params and the TOP gravity apply to it.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		params.gravity = Gravity.TOP;
		statusBarTintView.setLayoutParams(params);
		// 高度取状态栏实际占用的高度
		statusBarTintView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
			@Override
			public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
				v.getLayoutParams().height = insets.getSystemWindowInsetTop();
				return insets;
			}
		});
		statusBarTintView.setVisibility(View.GONE);
		decorView.addView(statusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		statusBarTintView.setBackgroundResource(res);
	}
}
