/*
 * Turns a comma-separated order-by value into a clause in which each item is prefixed by a query
 * alias.
 */
package com.talromex.ligo.commons.jpa.query.fetch;

import com.talromex.ligo.commons.lang.StringUtil;

/**
 * {@link javax.persistence.OrderBy}的配置，例如“lineNumber asc, name”。空值表示按主键排序。
 */
public class OrderByConfig {

	private String orderByValue;

	public OrderByConfig(String orderByValue) {
		this.orderByValue = orderByValue;
	}

	/**
	 * 生成带别名的排序子句内容（不含order by），例如别名o得到“o.lineNumber asc, o.name”。
	 * 
	 * @param alias
	 *            别名。
	 */
	public String toOrderByClause(String alias) {
		// A null or blank value falls back to sorting on the primary key, for example o.uuid.
		if (StringUtil.isNullOrBlank(this.orderByValue))
			return alias + ".uuid";
		StringBuilder sb = new StringBuilder();
		for (String item : this.orderByValue.split(",")) {
			// Empty items from stray commas are skipped, so "a,,b" with alias o gives "o.a, o.b".
			if (StringUtil.isNullOrBlank(item))
				continue;
			if (sb.length() > 0)
				sb.append(", ");
			sb.append(alias).append('.').append(item.trim());
		}
		return sb.toString();
	}
}
