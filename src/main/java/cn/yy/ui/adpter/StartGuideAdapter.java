/*
 * Pages a ViewPager through a prepared list of Views. Each page is added to the container when
 * instantiated and removed when destroyed. A tap on any page sends the same what code to the given
 * Handler.
 */
package cn.yy.ui.adpter;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 引导页适配器：每页一个View，点击任意一页向handler发送what
 */
public class StartGuideAdapter extends PagerAdapter {

	private ArrayList<View> list;
	private int what;
	private Handler handler;

	public StartGuideAdapter(ArrayList<View> list, int what, Handler handler) {
		this.list = list;
		this.what = what;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The View itself is the key object returned by instantiateItem, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A page view is re-added each time it is instantiated, which works only because
		// destroyItem removed it first; addView would throw if the view still had a parent.
		View view = list.get(position);
		// 点击引导页
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(what);
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
