package com.talromex.ligo.commons.jpa.query.sql;

/**
 * 数据库表引用方式枚举。
 */
public enum SQLTableJoin {
	/**
	 * 交叉连接。
	 */
	cross,
	/**
	 * 内连接。
	 */
	inner,
	/**
	 * 左外连接。
	 */
	left,
	/**
	 * 右外连接。
	 */
	right,
	/**
	 * 全连接。
	 */
	full,
	/**
	 * 左抓取连接。
	 */
	leftJoinFetch
}
