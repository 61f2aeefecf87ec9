/*
 * List adapter for order records that shows time, mobile, money and a status text. The status code
 * is turned into a description through PayStatus for order type "1" and GoodsPayStatus for order
 * type "2", by matching the code's string form. An unknown type or code leaves the status text
 * empty. Rows reuse a tagged ViewHolder.
 */
package cn.yy.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.bean.data.queryorderinfo.OrderInfo;
import cn.yy.data.GoodsPayStatus;
import cn.yy.data.PayStatus;
import cn.yy.utils.StringUtil;

import java.util.List;

public class DataOrderAdapter extends BaseAdapter {
	private Context context;
	private List<OrderInfo> orderInfoList;

	public DataOrderAdapter(Context context, List<OrderInfo> orderInfoList) {
		this.context = context;
		this.orderInfoList = orderInfoList;
	}

	/**
	 * Only replaces the list reference; later getCount and getView calls read the new list.
	 */
	public void update(List<OrderInfo> orderInfoList) {
		this.orderInfoList = orderInfoList;

	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return orderInfoList == null ? 0 : orderInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and getItemId always returns 0, so records cannot be fetched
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.data_order_adapter_item, null);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_mobile = (TextView) convertView
					.findViewById(R.id.tv_mobile);
			holder.tv_trade = (TextView) convertView
					.findViewById(R.id.tv_trade);
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String createTime = StringUtil.checkNull(orderInfoList.get(position)
				.getCreateTime());
		String mobile = StringUtil.checkNull(orderInfoList.get(position)
				.getMobile());
		String money = "￥"
				+ StringUtil.checkNull(orderInfoList.get(position).getMoney());
		String status = StringUtil.checkNull(orderInfoList.get(position)
				.getStatus());
		// Starts empty, so a missing status, an unknown order type or an unmatched code all show a
		// blank status.
		String statusStr = "";
		String orderType = orderInfoList.get(position).getOrderType();

		// The first enum constant whose code, as a string, equals the status wins. Example: status
		// "1" on order type "1" picks the PayStatus whose getCode() is 1.
		if (!StringUtil.isEmpty(status)) {
			if ("1".equals(orderType)) {
				for (PayStatus sta : PayStatus.values()) {
					if (status.equals(sta.getCode() + "")) {
						statusStr = sta.getDesc();
						break;
					}
				}
			} else if ("2".equals(orderType)) {
				for (GoodsPayStatus gps : GoodsPayStatus.values()) {
					if (status.equals(gps.getCode() + "")) {
						statusStr = gps.getDesc();
						break;
					}
				}
			}
		}
		// An empty or missing description becomes an empty string before display.
		if (StringUtil.isEmpty(statusStr)) {
			statusStr = "";
		}
		holder.tv_date.setText(createTime);
		holder.tv_mobile.setText(mobile);
		holder.tv_trade.setText(money);
		holder.tv_status.setText(statusStr);

		return convertView;
	}

	private static class ViewHolder {
		TextView tv_date;
		TextView tv_mobile;
		TextView tv_trade;
		TextView tv_status;
	}

}
