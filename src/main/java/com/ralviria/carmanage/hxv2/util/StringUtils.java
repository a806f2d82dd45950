package com.ralviria.carmanage.hxv2.util;

/**
 * Text checks.
 */
public class StringUtils {
	/** True for null or "". */
	public static boolean isNullString(String str) {
		return str == null || str.length() == 0;
	}
}
