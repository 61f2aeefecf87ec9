/*
 * Gallery adapter that shows one film poster for each QueryFilmData entry and dims every item
 * except the selected one. getView inflates a new item layout on each call, builds the poster URL
 * from the item's picture path and starts an image load. updateAdapter only stores the selected
 * index, which getView reads on the next redraw.
 */
package cn.yy.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.base.bean.data.querydata.QueryFilmData;
import cn.yy.utils.StringUtil;
import cn.yy.utils.imageview.ImageLoaderInputSize;

import java.util.List;

/*板块内容的图片异步线程加载
 * 
 */
public class CinemasInfoImageAdapter extends BaseAdapter {
	private static final String TAG = CinemasInfoImageAdapter.class
			.getSimpleName();
	private int size;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * These hold the views of the most recently inflated item; getView reassigns them on every
	 * call, so they refer to the current item only during that call.
	 */
	private ImageView imageView = null;
	private TextView tv_reduce;
	private ImageView iv_img_black;
	private RelativeLayout rl_reduce;
	/**
	 * -1 matches no position, so until updateAdapter is called every item gets the dark overlay.
	 */
	private int selectedPosition = -1;
	private List<QueryFilmData> queryFilmDataList;

	public CinemasInfoImageAdapter(Context mContext,
			List<QueryFilmData> queryFilmDataList) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.queryFilmDataList = queryFilmDataList;
	}

	/***
	 * 更新选中位置
	 * 
	 * @param selectedPosition
	 */
	public void updateAdapter(int selectedPosition) {
		// Only records the index; items change their look when the gallery next calls getView.
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return (queryFilmDataList != null) ? queryFilmDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the QueryFilmData entry.
		return (position);
	}

	@Override
	public long getItemId(int position) {
		return (position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// viewGroup starts as null, so the inflate branch runs on every call and each item gets a
		// new view.
		View viewGroup = null;
		if (null == viewGroup) {
			viewGroup = mInflater.inflate(R.layout.cinemasinfo_gallery_item,
					null);
			imageView = (ImageView) viewGroup.findViewById(R.id.iv_img);
			iv_img_black = (ImageView) viewGroup
					.findViewById(R.id.iv_img_black);
			rl_reduce = (RelativeLayout) viewGroup
					.findViewById(R.id.rl_reduce);
			tv_reduce = (TextView) viewGroup.findViewById(R.id.tv_reduce);
		}
		
		// The picture path is appended to the fixed resource base, so the URL is never empty and
		// the load below always runs.
		String url = "http://img.movies.example:8080/resource/"
				+ queryFilmDataList.get(position).getPicture();
		// Example: after updateAdapter(2), position 2 gets the transparent overlay while positions
		// 0, 1 and 3 get the dark one.
		if (selectedPosition == position) {
			iv_img_black
					.setBackgroundResource(R.drawable.cinema_info_alpha_full_transparent);
		} else {
			iv_img_black
					.setBackgroundResource(R.drawable.cinema_info_alpha_black_bg);
		}
		if (!StringUtil.isEmpty(url)) {
			ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(
					url, imageView, true, 500);
			imageLoaderInputSize.displayImage();
		}
		return viewGroup;
	}

}
