/*
 * Shows newly registered members in a ListView, one MemberInfo per row. update swaps in a new list
 * that getCount and getView read from then on. Rows are recycled through a ViewHolder stored in
 * the row tag. Each field is passed through StringUtil.checkNull before it is set on its TextView.
 */
package cn.yy.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.bean.data.querymemberinfo.MemberInfo;
import cn.yy.utils.StringUtil;

import java.util.List;

/**
 * 新增会员列表：每行一个MemberInfo，显示注册时间、手机号和姓名
 */
public class DataMemberAdapter extends BaseAdapter {
	private Context context;
	private List<MemberInfo> memberInfoList;
	
	public DataMemberAdapter(Context context, List<MemberInfo> memberInfoList){
	    this.context = context;
	    this.memberInfoList = memberInfoList;
	}
	
	/**
	 * Only replaces the list; the caller calls notifyDataSetChanged.
	 */
	public void update(List<MemberInfo> memberInfoList){
	    this.memberInfoList = memberInfoList;
	}
	
	@Override
	public int getCount() {
		// Both the constructor and update may leave the list null; this check turns that into an
		// empty view.
		return memberInfoList == null ? 0 : memberInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so the member for a tapped row must be looked up in the caller's own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
		// The view lookups happen once per inflated row; recycled rows reuse the tagged holder.
		if (convertView == null) {
		    holder = new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.data_member_adapter_item, null);
			holder.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
			holder.tv_mobile = (TextView)convertView.findViewById(R.id.tv_mobile);
			holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}else{
		    holder = (ViewHolder) convertView.getTag();
		}
		// Reads from the current list at draw time, so positions must come from getCount of that
		// same list.
		holder.tv_date.setText(StringUtil.checkNull(memberInfoList.get(position).getCreateTime()));
		holder.tv_mobile.setText(StringUtil.checkNull(memberInfoList.get(position).getMobile()));
		holder.tv_name.setText(StringUtil.checkNull(memberInfoList.get(position).getName()));
		
		return convertView;
	}
	
	private static class ViewHolder {
		TextView tv_date;
		TextView tv_mobile;
		TextView tv_name;
	}

}
