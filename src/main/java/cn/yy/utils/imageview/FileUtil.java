/*
 * Clears the image loader's disk cache and reports "ok" to the caller.
 */
package cn.yy.utils.imageview;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片缓存文件
 */
public class FileUtil {

	/** 清空磁盘上的图片缓存，返回 "ok" */
	public String clearFile() {
		ImageLoader.getInstance().clearDiskCache();
		return "ok";
	}
}
