package com.talromex.ligo.commons.jpa.query.sql;

/**
 * 查询值在匹配时SQL通配符位置。
 */
public enum SQLWildcard {
	/**
	 * 无通配符。
	 */
	none,
	/**
	 * 左通配符。
	 */
	left,
	/**
	 * 右通配符。
	 */
	right,
	/**
	 * 左右通配符。
	 */
	both
}
