/*
 * Contract for running one statement with the parameters set through setSql and setParameters. The
 * query variants return all rows or a window of rows, untyped or typed, and update returns the
 * number of affected rows. Every operation declares IllegalStateException alongside
 * RuntimeException.
 */
package com.talromex.ligo.commons.jpa.query.executor;

import com.talromex.ligo.commons.jpa.query.sql.SQLParameters;

import java.util.List;

/**
 * 简单查询执行器：执行一条语句及其参数，不做分页计算。
 */
public interface SimpleQueryExecutor {

	String getSql();

	void setSql(String sql);

	SQLParameters getParameters();

	void setParameters(SQLParameters parameters);

	/**
	 * 查询所有记录。
	 */
	List<?> query() throws IllegalStateException, RuntimeException;

	<T> List<T> query(Class<T> resultType) throws IllegalStateException, RuntimeException;

	/**
	 * 查询从firstResult开始的至多maxResults条记录；任一值超出范围时查询所有记录。
	 */
	List<?> query(int firstResult, int maxResults) throws IllegalStateException, RuntimeException;

	<T> List<T> query(int firstResult, int maxResults, Class<T> resultType)
			throws IllegalStateException, RuntimeException;

	/**
	 * 执行更新语句。
	 * 
	 * @return 影响的记录数。
	 */
	int update() throws IllegalStateException, RuntimeException;
}
