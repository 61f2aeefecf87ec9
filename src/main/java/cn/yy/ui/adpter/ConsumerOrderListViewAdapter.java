/*
 * List adapter for consumer orders that fills a recycled row from a QueryOrderDetail and switches
 * labels, visibility and status badge on the order type: "1" for ticket orders, "2" for snack
 * orders. Rows are cached through ViewHolder tags. Each getView binds two click listeners again:
 * the detail link opens the ticket or goods detail screen when a network connection exists, and
 * the exchange link opens the prize exchange screen or shows a no-network toast.
 * updateOrderListView swaps the backing list and asks for a redraw.
 */
package cn.yy.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.ToActivity;
import cn.yy.base.bean.order.queryorder.QueryOrderDetail;
import cn.yy.service.NetConnService;
import cn.yy.utils.ToastUtil;

import java.util.ArrayList;

public class ConsumerOrderListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<QueryOrderDetail> orderDetailList;

	public ConsumerOrderListViewAdapter(Context context,
			ArrayList<QueryOrderDetail> orderDetailList) {
		this.context = context;
		this.orderDetailList = orderDetailList;
	}

	/**
	 * 更新数据
	 * 
	 * @param orderDetailList
	 */
	public void updateOrderListView(ArrayList<QueryOrderDetail> orderDetailList) {
		this.orderDetailList = orderDetailList;
		// Redraws the list right away, so callers can pass a new list without refreshing anything
		// themselves.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows no rows, and getItem then returns null.
		return orderDetailList != null ? orderDetailList.size() : 0;
	}

	@Override
	public QueryOrderDetail getItem(int position) {
		return orderDetailList != null ? orderDetailList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
		// A new row is inflated and its views are looked up once, then kept in the tag; recycled
		// rows reuse the tagged holder.
		if (convertView == null) {
		    holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.consumer_order_list_item, null);
			holder.tv_consumer_phone = (TextView) convertView.findViewById(R.id.tv_consumer_phone);
			holder.tv_name_tip = (TextView) convertView.findViewById(R.id.tv_name_tip);
			holder.tv_time_price_tip = (TextView) convertView.findViewById(R.id.tv_time_price_tip);
			holder.tv_phone_count_tip = (TextView) convertView.findViewById(R.id.tv_phone_count_tip);
			holder.tv_order_detail = (TextView) convertView.findViewById(R.id.tv_order_detail);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time_price = (TextView) convertView.findViewById(R.id.tv_time_price);
			holder.tv_phone_count = (TextView) convertView.findViewById(R.id.tv_phone_count);
			holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			holder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
			holder.tv_goods_exchange = (TextView) convertView.findViewById(R.id.tv_goods_exchange);
			holder.iv_order_type = (ImageView) convertView.findViewById(R.id.iv_order_type);
			convertView.setTag(holder);
		}else{
		    holder = (ViewHolder) convertView.getTag();
		}
		
		// Type and status are compared by calling equals on the field, so each must be non-null
		// for every row.
		final QueryOrderDetail orderDetail = orderDetailList.get(position);
		holder.tv_consumer_phone.setText("会员手机号：" + orderDetail.getAccountMobile());
		// Ticket rows hide the exchange link and show the timing row; the badge depends on status
		// "0", "1" or "2". Any other status keeps the badge from the row's earlier use, because
		// rows are recycled.
		if (orderDetail.getType().equals("1")) {
			holder.tv_goods_exchange.setVisibility(View.GONE);
			holder.tv_name_tip.setText("影片名称：");
			holder.tv_time_price_tip.setText("开场时间：");
			holder.tv_phone_count_tip.setText("取票手机号：");
			holder.tv_name.setText(orderDetail.getName());
			// The "T" between date and time is replaced by two spaces, so a value like dateTtime
			// shows as date  time.
			holder.tv_time_price.setText(orderDetail.getPlaytime().replace("T", "  "));
			holder.tv_phone_count.setText(orderDetail.getPhone());
			holder.tv_time_price_tip.setVisibility(View.VISIBLE);
			holder.tv_time_price.setVisibility(View.VISIBLE);
			if (orderDetail.getStatus().equals("0")) {
				holder.iv_order_type.setBackgroundResource(R.drawable.order_wait_pay_bg);
			} else if (orderDetail.getStatus().equals("1")) {
				holder.iv_order_type.setBackgroundResource(R.drawable.order_wait_take_bg);
			} else if (orderDetail.getStatus().equals("2")) {
				holder.iv_order_type.setBackgroundResource(R.drawable.order_done_bg);
			}
		} else if (orderDetail.getType().equals("2")) {
			holder.tv_name_tip.setText("卖品名称：");
			holder.tv_time_price_tip.setText("单价：");
			holder.tv_phone_count_tip.setText("份数：");
			holder.tv_name.setText("观影小食");
			holder.tv_time_price.setText(orderDetail.getMoney());
			holder.tv_phone_count.setText(orderDetail.getCount());
			holder.tv_time_price_tip.setVisibility(View.GONE);
			holder.tv_time_price.setVisibility(View.GONE);
			// These are two separate ifs: status "0" hides the exchange link, status "1" shows it,
			// and "2" hides it; any other status keeps whatever visibility the recycled row had.
			if (orderDetail.getStatus().equals("0")) {
				holder.iv_order_type.setBackgroundResource(R.drawable.order_wait_pay_bg);
				holder.tv_goods_exchange.setVisibility(View.GONE);
			}
			if (orderDetail.getStatus().equals("1")) {
				holder.iv_order_type.setBackgroundResource(R.drawable.order_goods_take_bg);
				holder.tv_goods_exchange.setVisibility(View.VISIBLE);
			} else if (orderDetail.getStatus().equals("2")) {
				holder.iv_order_type.setBackgroundResource(R.drawable.order_done_bg);
				holder.tv_goods_exchange.setVisibility(View.GONE);
			}
		}
		// The money is shown with a yuan suffix and a tab after it.
		holder.tv_order_price.setText(orderDetail.getMoney() + "元\t");
		holder.tv_order_time.setText(orderDetail.getCreateTime().replace("T", "  "));
		final String orderId = orderDetail.getId();
		// The listeners are replaced on each bind, so a recycled row always acts on the order it
		// now shows.
		holder.tv_order_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetConnService.isNetConnected(context)) {
					// With no network, a tap on the detail link does nothing, unlike the exchange
					// link, which shows a toast.
					if (orderDetail.getType().equals("1")) {
						ToActivity.goToConsumerOrderDetailActivity(context, "1", orderDetail.getId(), orderDetail.getStatus(), false);
					} else if (orderDetail.getType().equals("2")) {
						ToActivity.goToConsumerOrderGoodsDetailActivity(context, "2", orderDetail.getId(), orderDetail.getStatus(), false);
					}
				}
			}
		});

		holder.tv_goods_exchange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!NetConnService.isNetConnected(context)) {
					ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
				} else {
					ToActivity.goToExchangePrizeActivity(context, false);
				}

			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_consumer_phone;
		TextView tv_name_tip;
		TextView tv_time_price_tip;
		TextView tv_phone_count_tip;
		TextView tv_order_detail;
		TextView tv_name;
		TextView tv_time_price;
		TextView tv_phone_count;
		TextView tv_order_time;
		TextView tv_order_price;
		TextView tv_goods_exchange;
		ImageView iv_order_type;
	}
}
