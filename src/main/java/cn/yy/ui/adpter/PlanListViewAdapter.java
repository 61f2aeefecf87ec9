/*
 * Builds rows that each hold a horizontally laid-out GridView for a list of MPlanDate. When a row
 * is first inflated, setGridView sizes the grid to one column per list entry and gives it a
 * PlanListViewGridAdapter over the same list. Recycled rows reuse that grid through the ViewHolder
 * tag. The context has to be an Activity, because the screen density is read from its window
 * manager.
 */
package cn.yy.ui.adpter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.model.MPlanDate;

import java.util.List;

/**
 * 排期的listview列表适配器
 */
public class PlanListViewAdapter extends BaseAdapter {
	
	private Context _context;
	/**
	 * A raw List, which is also shared with every PlanListViewGridAdapter this adapter creates.
	 */
	private List _list;

	public PlanListViewAdapter(Context _context, List<MPlanDate> _list) {
		this._context = _context;
		this._list = _list;
	}

	@Override
	public int getCount() {
		
		return _list == null ? 0: _list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(_context).inflate(R.layout.plan_listview_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_format = (TextView) convertView.findViewById(R.id.tv_format);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.gridView = (GridView) convertView.findViewById(R.id.gridView);
			
			// The grid is set up only when the row is first inflated, so a recycled row keeps the
			// column count taken from the list size at that time.
			setGridView(holder.gridView);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		return convertView;
	}

	/**
	 * 动态设置gridView
	 * @param gridView
	 */
	 @SuppressLint("NewApi") 
	 private void setGridView(GridView gridView) {
		 
		 if(gridView != null){

				int size = _list.size();
				int length = 80; // item length
				// Casting _context to Activity throws ClassCastException if the adapter was built
				// with any other Context.
				DisplayMetrics dm = new DisplayMetrics();
				((Activity) _context).getWindowManager().getDefaultDisplay().getMetrics(dm);
				float density = dm.density; 
				
				// Widths are in pixels: each column takes 80 dp plus 4 dp of room. For example, 3
				// dates at density 2.0 give a grid 3*84*2 = 504 px wide with 160 px columns.
				int gridviewWidth = (int)(size * (length + 4) * density);
				int itemWidth = (int) (length * density);
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
				
				gridView.setLayoutParams(params); // 设置GridView布局参数,横向布局的关键
				gridView.setColumnWidth(itemWidth); // 设置列表项宽
				gridView.setHorizontalSpacing(5); // 设置列表项水平间距
				gridView.setStretchMode(GridView.NO_STRETCH);
				// With the column count equal to the list size and no stretching, every date sits
				// on one row, which is what makes the grid run horizontally.
				gridView.setNumColumns(size); // 设置列数量=列表集合数
				gridView.setScrollBarSize(0);
				
				PlanListViewGridAdapter adapter = new PlanListViewGridAdapter(this._context, _list);
				
				gridView.setAdapter(adapter);
		 }
	}

	private static class ViewHolder {
		TextView tv_name, tv_format,tv_price;
		public GridView gridView;
	}
}
