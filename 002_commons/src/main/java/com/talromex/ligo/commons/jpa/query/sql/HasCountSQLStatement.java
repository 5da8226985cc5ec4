package com.talromex.ligo.commons.jpa.query.sql;

/**
 * 用于生成计数SQL语句的对象。由于计数SQL语句往往需要一些额外的分析，所以用该接口进行生成计数SQL语句
 */
public interface HasCountSQLStatement {
	/**
	 * 构造计数SQL语句。
	 * 
	 * @return 计数SQL语句。
	 */
	String toCountSQLStatement();
}
