/*
 * Reads the app's own version name and code from PackageManager. Both getters share
 * getPackageInfo, which turns a failed lookup into null, and each getter maps null to its fallback
 * text.
 */
package cn.yy.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class AppInfo {

	/** 版本名，取不到时返回 "" */
	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	/** 版本号（文本），取不到时返回 "0" */
	public static String getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "0" : String.valueOf(info.versionCode);
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 ask only for the basic package fields, which include the version name and
			// code.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
