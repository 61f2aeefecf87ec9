/*
 * Backs a list of message rows whose items cannot be clicked or selected, built from a
 * caller-supplied list of MessageDetail. Each row shows the message's creation time and content.
 * getView inflates a row layout once, keeps its TextViews in a ViewHolder stored as the view's
 * tag, and rebinds those cached views when a row is recycled. A null list gives zero rows.
 */
package cn.yy.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.bean.message.MessageDetail;

import java.util.ArrayList;

/**
 * Description: 消息列表适配器<br>
 */
public class MessageListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, so changes the owner makes to this list show up once notifyDataSetChanged
	 * is called.
	 */
	private ArrayList<MessageDetail> messageDetails;

	public MessageListAdapter(Context context, ArrayList<MessageDetail> messageDetails) {
		super();
		this.context = context;
		this.messageDetails = messageDetails;
	}
	
	@Override
	public int getCount() {
		return messageDetails != null ? messageDetails.size() : 0;
	}

	@Override
	public MessageDetail getItem(int position) {
		return messageDetails != null ? messageDetails.get(position) : null;
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false for every position disables all rows, so taps on them are ignored.
		return false;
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
			convertView = LayoutInflater.from(this.context).inflate(R.layout.message_list_item, null);
			holder.tv_msg_time = (TextView) convertView.findViewById(R.id.tv_msg_time);
			holder.tv_msg_type = (TextView) convertView.findViewById(R.id.tv_msg_type);
			holder.tv_msg_content = (TextView) convertView.findViewById(R.id.tv_msg_content);
			// Storing the holder as the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		MessageDetail messageDetail = messageDetails.get(position);
	
		// The 'T' between the date and time parts becomes a space, so a stamp ending in
		// "T14:30:00" is shown ending in "14:30:00".
		holder.tv_msg_time.setText(messageDetail.getCreateTime().replace("T", " "));
		holder.tv_msg_content.setText(messageDetail.getMessageContent());

		return convertView;
	}

	class ViewHolder {
		TextView tv_msg_time, tv_msg_type, tv_msg_content;
	}
}
