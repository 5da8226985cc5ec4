/*
 * Translates one query condition into an SCE, or throws UnknownConditionException.
 */
package com.talromex.ligo.commons.jpa.query.biz;

import com.talromex.ligo.commons.jpa.query.sql.SCE;
import com.talromex.ligo.commons.query.QueryCondition;

/**
 * 查询条件处理器。
 *
 */
public interface QueryConditionProcessor {
	public SCE process(QueryCondition condition) throws UnknownConditionException;
}
