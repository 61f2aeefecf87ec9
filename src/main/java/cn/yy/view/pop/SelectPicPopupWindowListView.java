/*
 * Full-width drop-down list built from a list of strings, with the row at selectedIndex in the
 * title-bar blue and the other rows in the dark text colour. Taps go to the caller's listener, and
 * the popup does not close itself on a tap. Any dismissal, whether by the caller, the back key or
 * a touch outside, sends what to the handler.
 */
package cn.yy.view.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.yy.R;

import java.util.List;

/**
 * 标题栏下方的下拉选择列表，选中项用蓝色字标出；关闭时向handler发送what
 */
public class SelectPicPopupWindowListView extends PopupWindow {

	public SelectPicPopupWindowListView(Activity context, final Handler handler, final int what,
			AdapterView.OnItemClickListener itemsOnClick, List<String> list, final int selectedIndex) {
		super(LayoutInflater.from(context).inflate(R.layout.view_choose_cinema_pop, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOutsideTouchable(true);

		final int selectedColor = context.getResources().getColor(R.color.titlebar_bg_blue);
		final int defaultColor = context.getResources().getColor(R.color.cinema_info_text_dark);
		ListView lv = (ListView) getContentView().findViewById(R.id.lv);
		lv.setAdapter(new ArrayAdapter<String>(context, R.layout.view_choose_cinema_pop_item, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// ArrayAdapter inflates the item layout, whose root must be a TextView; an index
				// outside the list leaves every row in the default colour.
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setTextColor(position == selectedIndex ? selectedColor : defaultColor);
				return tv;
			}
		});
		lv.setOnItemClickListener(itemsOnClick);

		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				handler.sendEmptyMessage(what);
			}
		});
	}
}
