package com.talromex.ligo.commons.jpa.query.biz;

import com.talromex.ligo.commons.jpa.query.sql.SQLSubquery;
import com.talromex.ligo.commons.query.QueryDefinition;

/**
 * 
 * EJB查询构造器。
 *
 */
public interface QueryBuilder {
	/**
	 * 构造查询。
	 * 
	 * @param definition
	 *            查询定义。
	 * @return 子查询。
	 */
	public SQLSubquery build(QueryDefinition definition);
}
