/*
 * Shows activity-participation records in a ListView, one ActivityInfo per row. update swaps in a
 * new list for later getCount and getView calls. Rows are recycled through a ViewHolder kept in
 * each row's tag. Every text field goes through StringUtil.checkNull before display.
 */
package cn.yy.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.bean.data.queryactivityinfo.ActivityInfo;
import cn.yy.utils.StringUtil;

import java.util.List;

/**
 * 活动参与列表：每行一个ActivityInfo，显示参与时间、手机号和活动名称
 */
public class DataEventAdapter extends BaseAdapter {
	private Context context;
	private List<ActivityInfo> activityInfoList;
	
	public DataEventAdapter(Context context, List<ActivityInfo> activityInfoList){
	    this.context = context;
	    this.activityInfoList = activityInfoList;
	}
	
	/**
	 * Only replaces the list; the caller calls notifyDataSetChanged.
	 */
	public void update(List<ActivityInfo> activityInfoList){
	    this.activityInfoList = activityInfoList;
	}
	
	@Override
	public int getCount() {
		// The null check also covers a null list passed to the constructor.
		return activityInfoList == null ? 0 : activityInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so callers must read the ActivityInfo from their own copy of the list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
		// Only a new row needs inflation and lookups; a recycled row brings its holder back
		// through getTag.
		if (convertView == null) {
		    holder = new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.data_event_adapter_item, null);
			holder.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
			holder.tv_mobile = (TextView)convertView.findViewById(R.id.tv_mobile);
			holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}else{
		    holder = (ViewHolder) convertView.getTag();
		}
		// Each get(position) reads the list current at draw time, so a list swapped in by update
		// shows on the next redraw.
		holder.tv_date.setText(StringUtil.checkNull(activityInfoList.get(position).getCreateTime()));
		holder.tv_mobile.setText(StringUtil.checkNull(activityInfoList.get(position).getMobile()));
		holder.tv_name.setText(StringUtil.checkNull(activityInfoList.get(position).getActivityName()));
		
		return convertView;
	}
	
	private static class ViewHolder {
		TextView tv_date;
		TextView tv_mobile;
		TextView tv_name;
	}

}
