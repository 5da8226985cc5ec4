package com.talromex.ligo.commons.util;

import org.apache.commons.lang3.time.FastDateFormat;

/**
 * 常用格式。
 *
 */
public class Format {

	/**
	 * 日期时间格式：yyyy-MM-dd HH:mm:ss。
	 */
	public static final FastDateFormat fmt_yMdHms = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");
}
