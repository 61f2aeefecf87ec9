/*
 * Rounds to two decimals half up via Double.toString, so 2.675 becomes 2.68.
 */
package cn.yy.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字工具
 */
public class MathUtil {

	/** 四舍五入保留两位小数 */
	public static double double2Decimal(double d) {
		return new BigDecimal(Double.toString(d)).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}
}
