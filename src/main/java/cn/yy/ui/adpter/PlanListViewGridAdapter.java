/*
 * Feeds one GridView inside a schedule row, with one cell per MPlanDate showing its date text.
 * getView recycles cells through a ViewHolder kept in the cell's tag. A null list gives an empty
 * grid. getItem and getItemId return placeholders.
 */
package cn.yy.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.model.MPlanDate;
import cn.yy.utils.StringUtil;

import java.util.List;

/**
 * 排期listview每行里gridView的适配器：一格一个日期
 */
public class PlanListViewGridAdapter extends BaseAdapter {

	private Context context;
	private List<MPlanDate> list;

	public PlanListViewGridAdapter(Context _context, List<MPlanDate> _list) {
		this.context = _context;
		this.list = _list;
	}

	@Override
	public int getCount() {
		// An empty or null date list simply draws no cells.
		return this.list == null ? 0 : this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// The date TextView is looked up once per new cell and reused for recycled cells.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.plan_listview_grid_item, null);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// StringUtil.checkNull guards a missing date before it is set on the TextView.
		holder.tv_date.setText(StringUtil.checkNull(list.get(position).getDate()));

		return convertView;
	}

	private static class ViewHolder {
		TextView tv_date;
	}
}
