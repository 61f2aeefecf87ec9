/*
 * Draws the date cells of a schedule grid from a list of MPlanDate, one cell per date. A selected
 * date gets the blue title-bar color for both its text and its underline. An unselected date gets
 * the dark text color and a transparent underline. Selection is read from each MPlanDate, so the
 * caller changes selection by editing those objects and refreshing the adapter.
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
import cn.yy.utils.HLog;

import java.util.List;

/**
 * 排期的gradView适配器
 */
public class PlanGridAdapter extends BaseAdapter {

	private Context context;
	private List<MPlanDate> list;

	public PlanGridAdapter(Context _context, List<MPlanDate> _list) {
		this.list = _list;
		this.context = _context;
	}
	
	/**
	 * Only swaps the list reference. The grid redraws after notifyDataSetChanged is called.
	 */
	public void update(List<MPlanDate> _list){
		this.list = _list;
		
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			holder = new ViewHolder();
			// 获取组件布局查找器
			convertView = LayoutInflater.from(this.context).inflate(R.layout.plan_grid_item, null);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_date_line = (TextView) convertView.findViewById(R.id.tv_date_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null date is passed through StringUtil.checkNull before it is shown.
		String date = StringUtil.checkNull(list.get(position).getDate());
	
		// The three colors are looked up from resources on every getView call.
		int colorDefault = context.getResources().getColor(R.color.cinema_info_text_dark);
		int colorSelected = context.getResources().getColor(R.color.titlebar_bg_blue);
		int colorTransparent = context.getResources().getColor(R.color.transparent);
		
		boolean isSelected = list.get(position).isSelected();
		
		HLog.d("", "-->>"+position+","+isSelected);
		
		// Both branches set the text color and the underline background. This keeps a recycled
		// cell from keeping the highlight of the date it showed before.
		if(isSelected){
			
			holder.tv_date.setTextColor(colorSelected);
			holder.tv_date_line.setBackgroundColor(colorSelected);
			
		}else{
			
			holder.tv_date.setTextColor(colorDefault);
			holder.tv_date_line.setBackgroundColor(colorTransparent);
		}
		
		holder.tv_date.setText(date);

		return convertView;
	}

	private static class ViewHolder {
		TextView tv_date, tv_date_line;
	}
}
