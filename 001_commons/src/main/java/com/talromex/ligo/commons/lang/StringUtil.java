/*
 * Null, empty and blank checks for strings; isBlank is an alias of isNullOrBlank.
 */
package com.talromex.ligo.commons.lang;

/**
 * 字符串工具。
 * 
 */
public class StringUtil {

	/**
	 * 是否为<code>null</code>或空字符串。
	 */
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}

	/**
	 * 是否为<code>null</code>、空字符串或只含空白。
	 */
	public static boolean isNullOrBlank(String s) {
		// trim drops leading and trailing characters up to the space character, so a string of
		// only tabs or spaces counts as blank.
		return s == null || s.trim().isEmpty();
	}

	/**
	 * 同{@link #isNullOrBlank(String)}。
	 */
	public static boolean isBlank(String s) {
		return isNullOrBlank(s);
	}
}
