/*
 * Holds a URL, a target view, a memory-cache choice and a square size, and displayImage then
 * starts one load through the shared image loader, always caching on disk.
 */
package cn.yy.utils.imageview;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 按指定尺寸加载网络图片到 ImageView（经磁盘缓存）
 */
public class ImageLoaderInputSize {
	private String url;
	private ImageView imageView;
	private boolean cacheInMemory;
	private int size;

	/**
	 * @param cacheInMemory 是否同时缓存在内存中（画廊每次重建视图时用）
	 * @param size 解码的最大宽高（像素）
	 */
	public ImageLoaderInputSize(String url, ImageView imageView, boolean cacheInMemory, int size) {
		this.url = url;
		this.imageView = imageView;
		this.cacheInMemory = cacheInMemory;
		this.size = size;
	}

	public void displayImage() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(cacheInMemory).cacheOnDisk(true).build();
		// The target size is size by size, so the bitmap is decoded down toward that box; the two
		// nulls mean no loading or progress listeners are attached.
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView), options,
				new ImageSize(size, size), null, null);
	}
}
