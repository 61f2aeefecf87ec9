package cn.yy.utils;

/**
 * 字符串工具
 */
public class StringUtil {
	/** getEllipsize 显示的最大字符数 */
	private static final int MAX_LENGTH = 8;

	/** null 或 "" */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** null 转为 "" */
	public static String checkNull(String str) {
		return str == null ? "" : str;
	}

	/** 超过 8 个字符时截断并加 "..." */
	public static String getEllipsize(String str) {
		if (str != null && str.length() > MAX_LENGTH) {
			return str.substring(0, MAX_LENGTH) + "...";
		}
		return str;
	}

	/** 服务器时间中的 "T" 换成空格，null 原样返回 */
	public static String replaceStr(String str) {
		return str == null ? null : str.replace("T", " ");
	}

	/** 按分隔符切割，null 返回 null */
	public static String[] splitStr(String str, String separator) {
		return str == null ? null : str.split(java.util.regex.Pattern.quote(separator));
	}
}
