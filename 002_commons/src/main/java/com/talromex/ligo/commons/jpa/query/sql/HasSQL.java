/*
 * Contract for objects that render SQL text and supply their parameters.
 */
package com.talromex.ligo.commons.jpa.query.sql;

/**
 * 表示可以产生SQL的接口。
 */
public interface HasSQL {
	public String toSQL();

	public void pullSQLParameters(SQLParameters parameters) throws IllegalArgumentException;
}
