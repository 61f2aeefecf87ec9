/*
 * Shows a list of notices from QueryNoticesItem objects, with a title, optional online and offline
 * times, and a type icon. A caller can swap in a new list with updateNoticeListView, which also
 * refreshes the view. getView reuses rows through a ViewHolder tag, so it resets every field it
 * may have changed on an earlier row. A notice of type "2" gets fixed text and an emergency icon.
 * A notice of type "1" with a face path loads that image from the network.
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
import cn.yy.base.Contant;
import cn.yy.base.bean.notice.querynotices.QueryNoticesItem;
import cn.yy.utils.StringUtil;
import cn.yy.utils.imageview.ImageLoaderInputSize;

import java.util.ArrayList;

/**
 * Description: 影院公告的listview适配器<br>
 */
public class NoticeListViewAdatper extends BaseAdapter {
	private Context context;
	private ArrayList<QueryNoticesItem> noticesItems;
	

	public NoticeListViewAdatper(Context context, ArrayList<QueryNoticesItem> noticesItems) {
		super();
		this.context = context;
		this.noticesItems = noticesItems;
	}
	
	/**
	 * Replaces the backing list and calls notifyDataSetChanged so the list redraws with the new
	 * items. A null list shows zero rows.
	 */
	public void updateNoticeListView(ArrayList<QueryNoticesItem> noticesItems){
	
		this.noticesItems = noticesItems;
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return noticesItems != null ? noticesItems.size() : 0;
	}

	@Override
	public QueryNoticesItem getItem(int position) {
		return noticesItems != null ? noticesItems.get(position) : null;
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
			convertView = LayoutInflater.from(this.context).inflate(R.layout.notice_list_item, null);
			holder.tv_notice_title = (TextView) convertView.findViewById(R.id.tv_notice_title);
			holder.tv_notice_online_time = (TextView) convertView.findViewById(R.id.tv_notice_online_time);
			holder.tv_notice_offline_time = (TextView) convertView.findViewById(R.id.tv_notice_offline_time);
			holder.iv_notice_type = (ImageView) convertView.findViewById(R.id.iv_notice_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		QueryNoticesItem noticesItem = noticesItems.get(position);
	
		holder.tv_notice_title.setText(noticesItem.getNoticeTitle());
		// Each time line is either filled and made visible or set to GONE, because a recycled row
		// may still carry the visibility left by the previous notice.
		if(noticesItem.getNoticeTime() != null){
			
			holder.tv_notice_online_time.setText(" "+ "上线："+noticesItem.getNoticeTime().replace("T", " "));
			holder.tv_notice_online_time.setVisibility(View.VISIBLE);
		}else{
			holder.tv_notice_online_time.setVisibility(View.GONE);
		}
		if(noticesItem.getDownTime() != null){
			holder.tv_notice_offline_time.setText(" " + "下线："+noticesItem.getDownTime().replace("T", " "));
			holder.tv_notice_offline_time.setVisibility(View.VISIBLE);
		}else{
			holder.tv_notice_offline_time.setVisibility(View.GONE);
		}
		//公告类型 1: 图文公告 2: 紧急公告
		holder.iv_notice_type.setImageResource(R.drawable.notice_default_bg);
		// The default icon set just above clears a recycled row's old icon. Type "2" then swaps in
		// the emergency drawable and replaces the notice title with fixed text.
		if(noticesItem.getNoticeType() != null && noticesItem.getNoticeType().equals("2")){
			holder.tv_notice_title.setText("紧急公告");
			holder.iv_notice_type.setImageResource(R.drawable.emergency_notice);
		}
		String url = noticesItem.getFacePath();
		
		// Only type "1" notices with a non-empty face path load a remote image. All other notices
		// keep the drawable set above.
		if(noticesItem.getNoticeType() != null && noticesItem.getNoticeType().equals("1") && !StringUtil.isEmpty(url)){
			// A path that starts with neither the Contant.HTTP prefix nor an https scheme is
			// treated as relative and appended to a fixed resource base.
			if(!url.startsWith(Contant.HTTP) && !url.startsWith("https://")){
				
				url = "http://img.film.example:8080/resource/"+url;
			}
			holder.iv_notice_type.setImageResource(R.drawable.notice_default_bg);
			holder.iv_notice_type.setBackground(null);
			// The default drawable is shown with the background cleared, and then
			// ImageLoaderInputSize is given the URL and the view so it can display the picture.
			ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(url, holder.iv_notice_type, false, 500);
			imageLoaderInputSize.displayImage();
		}
		

		return convertView;
	}

	class ViewHolder {
		TextView tv_notice_title, tv_notice_online_time, tv_notice_offline_time;
		ImageView iv_notice_type;
	}
}
