/*
 * List adapter for transaction amount records, where each row shows the creation time, the mobile
 * and a money value prefixed with the yuan sign. Rows are reused through a tagged ViewHolder, and
 * each field goes through StringUtil.checkNull before it is shown.
 */
package cn.yy.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.bean.data.queryamountinfo.AmountInfo;
import cn.yy.utils.StringUtil;

import java.util.List;

public class DataDealAdapter extends BaseAdapter {
	private Context context;
	private List<AmountInfo> amountInfoList;
	
	public DataDealAdapter(Context context, List<AmountInfo> amountInfoList){
	    this.context = context;
	    this.amountInfoList = amountInfoList;
	}
	
	/**
	 * Only replaces the list reference; getCount and getView read the new list the next time the
	 * list view asks for rows.
	 */
	public void update(List<AmountInfo> amountInfoList){
	    this.amountInfoList = amountInfoList;
		
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never called against it.
		return amountInfoList == null ? 0 : amountInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, and getItemId always returns 0, so callers cannot fetch records
		// through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
		// The first use of a row inflates it and keeps its three text views in the tag; later uses
		// only read the tag.
		if (convertView == null) {
		    holder = new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.data_deal_adapter_item, null);
			holder.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
			holder.tv_mobile = (TextView)convertView.findViewById(R.id.tv_mobile);
			holder.tv_trade = (TextView)convertView.findViewById(R.id.tv_trade);
			convertView.setTag(holder);
		}else{
		    holder = (ViewHolder) convertView.getTag();
		}
        String createTime = StringUtil.checkNull(amountInfoList.get(position).getCreateTime());
        String mobile = StringUtil.checkNull(amountInfoList.get(position).getMobile());
        // Example: a money value of "12.5" is shown as "￥12.5".
        String money = "￥" + StringUtil.checkNull(amountInfoList.get(position).getMoney());
	    
		holder.tv_date.setText(createTime);
		holder.tv_mobile.setText(mobile);
		holder.tv_trade.setText(money);
		
		return convertView;
	}
	
	private static class ViewHolder {
		TextView tv_date;
		TextView tv_mobile;
		TextView tv_trade;
	}


}
