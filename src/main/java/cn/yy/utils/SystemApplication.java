/*
 * Sets up the global image loader with a default configuration when the process creates the
 * application. It also offers two static helpers, one that hands a phone number to the dialer and
 * one that opens a mail composer.
 */
package cn.yy.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.yy.R;

/**
 * 应用入口：初始化图片加载器；拨号和发邮件
 */
public class SystemApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// 同一进程里再次创建 Application 时，换成本次的配置
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/** 打开拨号界面 */
	public static void ToDial(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// The caller may pass a context that is not an Activity, such as this Application, and
		// such a context needs a new task to start an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 给 email_address 写邮件 */
	public static void sendEmail(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.email_address)));
		activity.startActivity(intent);
	}
}
