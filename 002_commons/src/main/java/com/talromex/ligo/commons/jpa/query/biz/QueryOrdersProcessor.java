/*
 * Translates order requests into an SQL order clause through a map from order field names to SQL
 * field names, failing on any name not in the map.
 */
package com.talromex.ligo.commons.jpa.query.biz;

import com.talromex.ligo.commons.jpa.query.sql.SQLOrderClause;
import com.talromex.ligo.commons.query.QueryOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询排序处理器。
 *
 */
public class QueryOrdersProcessor {
	private Map<String, String> fieldMap;

	/**
	 * The given map is kept as is, so later changes to it affect lookups; null gives an empty map,
	 * under which every order fails.
	 */
	public QueryOrdersProcessor(Map<String, String> fieldMap) {
		if (fieldMap == null) {
			this.fieldMap = new HashMap<>();
		} else {
			this.fieldMap = fieldMap;
		}
	}

	public Map<String, String> getFieldMap() {
		return fieldMap;
	}

	public SQLOrderClause process(List<QueryOrder> orders, String alias) throws UnknownOrderFieldException {
		if (orders == null || orders.isEmpty()) {
			return null;
		}

		SQLOrderClause clause = new SQLOrderClause();
		for (QueryOrder order : orders) {
			String orderField = order.getField();
			String sqlFieldName = fieldMap.get(orderField);
			if (sqlFieldName == null) {
				throw new UnknownOrderFieldException(orderField);
			}

			if (alias != null) {
				sqlFieldName = alias + "." + sqlFieldName;
			}
			clause.addField(sqlFieldName, order.getDirection());
		}

		return clause;
	}
}
