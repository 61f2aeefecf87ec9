package cn.yy.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 排期日期转换
 */
public class DateMillisConvert {

	/** 第 x 天（1 为今天）的日期，服务器格式 "yyyy-MM-dd"，与影片的 playTime 相同 */
	public static String getXDAYData(int x) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, x - 1);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
	}
}
