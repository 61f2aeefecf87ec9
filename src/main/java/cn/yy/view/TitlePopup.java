/*
 * Focusable drop-down menu built from the title_popup layout. addAction appends items to an array
 * adapter that draws each item as a text view with a left icon. A tap on an item passes it to the
 * registered listener and then closes the popup. Each item keeps its drawable resource id, so the
 * listener can tell the items apart.
 */
package cn.yy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.yy.R;

/**
 * 标题栏右上角弹出的菜单，每项是一个ActionItem(图标+文字)
 */
public class TitlePopup extends PopupWindow {

	private ArrayAdapter<ActionItem> mAdapter;
	private onMenuClickListener mItemOnClickListener;

	public TitlePopup(Context context, int width, int height) {
		super(LayoutInflater.from(context).inflate(R.layout.title_popup, null), width, height, true);
		// The transparent background, together with outside touches being enabled, lets a touch
		// outside the popup close it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);

		// Resource 0 is never inflated, because getView is overridden and builds its own text
		// views.
		mAdapter = new ArrayAdapter<ActionItem>(context, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) convertView;
				// Styling is applied once per new view; recycled views keep it and only get new
				// text and a new icon. The padding is in pixels and the text size in sp.
				if (tv == null) {
					tv = new TextView(getContext());
					tv.setGravity(Gravity.CENTER_VERTICAL);
					tv.setTextColor(Color.parseColor("#333333"));
					tv.setTextSize(15);
					tv.setPadding(30, 25, 30, 25);
				}
				ActionItem item = getItem(position);
				tv.setText(item.mTitle);
				tv.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
				return tv;
			}
		};
		ListView listView = (ListView) getContentView().findViewById(R.id.title_list);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mItemOnClickListener != null) {
					mItemOnClickListener.onClick(mAdapter.getItem(position));
				}
				// The popup closes after every tap, even when no listener is set.
				dismiss();
			}
		});
	}

	public void addAction(ActionItem action) {
		mAdapter.add(action);
	}

	/**
	 * 在anchor下方右对齐显示
	 */
	public void show(View anchor) {
		showAsDropDown(anchor, 0, 0, Gravity.RIGHT);
	}

	public void setOnMenuClickListener(onMenuClickListener onMenuClickListener) {
		this.mItemOnClickListener = onMenuClickListener;
	}

	/**
	 * 菜单项：标题和图标，图标id用来区分菜单项
	 */
	public static class ActionItem {
		private String mTitle;
		private Drawable mDrawable;
		private int drawableId;

		public ActionItem(Context context, String title, int drawableId) {
			this.mTitle = title;
			this.drawableId = drawableId;
			this.mDrawable = context.getResources().getDrawable(drawableId);
		}

		public int getDrawableId() {
			return drawableId;
		}
	}

	public interface onMenuClickListener {
		void onClick(ActionItem item);
	}
}
