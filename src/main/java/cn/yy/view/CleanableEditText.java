/*
 * Text field that shows a clear icon in its right compound-drawable slot while it holds text, and
 * empties itself when that icon is tapped. A text watcher toggles the icon on every change,
 * including the change made by the tap. An optional listener is told after each clear.
 */
package cn.yy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.yy.R;

/**
 * 带清除图标的输入框：有内容时右侧显示删除图标，点击图标清空内容并回调deleteComplete
 */
public class CleanableEditText extends EditText {

	private Drawable mClearDrawable;
	private DeleteCompleteListener deleteCompleteListener;

	public CleanableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mClearDrawable = getResources().getDrawable(R.drawable.edittext_delete_bg);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setClearIconVisible(s.length() > 0);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		setClearIconVisible(length() > 0);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] d = getCompoundDrawables();
		// Only the right slot changes, so left, top and bottom drawables set in the layout are
		// kept.
		setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], visible ? mClearDrawable : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 抬起点落在右侧图标上：清空并通知
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight()) {
			setText("");
			if (deleteCompleteListener != null) {
				deleteCompleteListener.deleteComplete();
			}
		}
		return super.onTouchEvent(event);
	}

	public void setDeleteCompleteListener(DeleteCompleteListener deleteCompleteListener) {
		this.deleteCompleteListener = deleteCompleteListener;
	}

	/**
	 * 清除完成的回调
	 */
	public interface DeleteCompleteListener {
		void deleteComplete();
	}
}
