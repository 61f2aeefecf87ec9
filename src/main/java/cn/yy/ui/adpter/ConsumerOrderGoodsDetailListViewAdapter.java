/*
 * Binds a list of GoodsDetail items to ListView rows, one row per item. getView reuses recycled
 * rows through a ViewHolder stored in the row tag, so findViewById runs only when a row is first
 * inflated. Every field passes through StringUtil.checkNull before it is displayed. getItem and
 * getItemId return placeholders, so callers must read row data from their own list.
 */
package cn.yy.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.bean.order.queryorderdetail.GoodsDetail;
import cn.yy.utils.StringUtil;

import java.util.List;

/**
 * 卖品订单详情里的卖品列表：每行显示名称、单价和份数
 */
public class ConsumerOrderGoodsDetailListViewAdapter extends BaseAdapter {
	private Context context;
	private List<GoodsDetail> goodsDetails;

	public ConsumerOrderGoodsDetailListViewAdapter(Context context, List<GoodsDetail> goodsDetails) {
		this.context = context;
		this.goodsDetails = goodsDetails;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return goodsDetails == null ? 0 : goodsDetails.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so getItemAtPosition on the owning list yields null for these rows.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated only when there is no recycled view; its holder is tagged so the
		// else branch can skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.consumer_order_goods_detail_list_item, null);
			holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			holder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
			holder.tv_goods_count = (TextView) convertView.findViewById(R.id.tv_goods_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position indexes the list directly; getCount keeps it within the list's size.
		GoodsDetail goodsDetail = goodsDetails.get(position);
		// e.g. price "12" and count "2" show as "￥12" and "2份".
		holder.tv_goods_name.setText(StringUtil.checkNull(goodsDetail.getGoodsName()));
		holder.tv_goods_price.setText("￥" + StringUtil.checkNull(goodsDetail.getPrice()));
		holder.tv_goods_count.setText(StringUtil.checkNull(goodsDetail.getCount()) + "份");

		return convertView;
	}

	private static class ViewHolder {
		TextView tv_goods_name;
		TextView tv_goods_price;
		TextView tv_goods_count;
	}
}
