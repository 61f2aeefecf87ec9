/*
 * Gallery subclass that adds no behaviour; it offers only the constructor used when inflating from
 * a layout.
 */
package cn.yy.view.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 排期页的影片海报画廊
 */
@SuppressWarnings("deprecation")
public class RecommendGallery extends Gallery {

	public RecommendGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
