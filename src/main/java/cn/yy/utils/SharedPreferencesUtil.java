/*
 * Reads and writes a few values in one private preferences file named by Contant.SPKey.MAIN: the
 * stored user name and password, a welcome-screen flag and a message count. Every setter opens an
 * editor and commits synchronously. Every getter returns a default when the key is absent, null
 * for the strings and 0 for the count.
 */
package cn.yy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.yy.base.Contant;

/**
 * 本地保存的用户名、密码（已加密）、引导页标记和消息数量，文件为 Contant.SPKey.MAIN
 */
public class SharedPreferencesUtil {

	private static SharedPreferences getSP(Context context) {
		return context.getSharedPreferences(Contant.SPKey.MAIN, Context.MODE_PRIVATE);
	}

	/** 保存用户名和密码，传 null 即清除 */
	public static void saveMemberInfo(Context context, String userName, String password) {
		// Both keys are written in one commit, and a null value given to putString removes that
		// key, so the matching getter then returns null.
		getSP(context).edit().putString(Contant.SPKey.MEMBER_USERNAME, userName)
				.putString(Contant.SPKey.MEMBER_PASSWORD, password).commit();
	}

	public static String getMemberUserName(Context context) {
		return getSP(context).getString(Contant.SPKey.MEMBER_USERNAME, null);
	}

	public static String getMemberPassword(Context context) {
		return getSP(context).getString(Contant.SPKey.MEMBER_PASSWORD, null);
	}

	/** 引导页标记，"1" 表示已看过 */
	public static void saveWelcomeType(Context context, String welcomeType) {
		getSP(context).edit().putString(Contant.SPKey.WELCOME_TYPE, welcomeType).commit();
	}

	public static String getWelcomeType(Context context) {
		return getSP(context).getString(Contant.SPKey.WELCOME_TYPE, null);
	}

	/** 保存消息数量，传 null 即清除 */
	public static void saveMsgCount(Context context, Integer count) {
		if (count == null) {
			getSP(context).edit().remove(Contant.SPKey.MSGCOUNT).commit();
		} else {
			getSP(context).edit().putInt(Contant.SPKey.MSGCOUNT, count).commit();
		}
	}

	/** 消息数量，未保存时为 0 */
	public static int getMsgCount(Context context) {
		return getSP(context).getInt(Contant.SPKey.MSGCOUNT, 0);
	}
}
