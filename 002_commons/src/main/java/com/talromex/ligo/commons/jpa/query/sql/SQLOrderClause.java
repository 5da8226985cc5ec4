/*
 * Collects order-by fields, each with an optional direction, and rejects a field that is already
 * present. It renders them as "order by a, b desc" through the inherited list rendering, using the
 * dialect's direction keywords. Each field is its own mutable SQLOrderField, so clone copies them
 * one by one through inject. Equality and hashing compare the ordered field list.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import com.talromex.ligo.commons.query.QueryOrderDirection;
import com.talromex.ligo.commons.util.Assert;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 排序子句，例如<code>order by o.code asc, o.name</code>。
 */
public class SQLOrderClause extends SQLClause {
	private static final long serialVersionUID = 1473893870286592102L;

	/**
	 * Insertion order is the output order, so the first field added is the primary sort key.
	 */
	private List<SQLOrderField> fields = new ArrayList<SQLOrderField>();

	public SQLOrderClause() {
		this(null);
	}

	public SQLOrderClause(String dialect) {
		setDialect(dialect);
	}

	/**
	 * 添加不指定方向的排序字段。
	 */
	public SQLOrderField addField(String field) {
		return addField(field, null);
	}

	/**
	 * 添加排序字段。
	 * 
	 * @param field
	 *            字段，不能为空。
	 * @param direction
	 *            方向，为null时不输出方向关键字。
	 * @throws IllegalArgumentException
	 *             字段已经存在时。
	 */
	public SQLOrderField addField(String field, QueryOrderDirection direction) throws IllegalArgumentException {
		// An empty field fails here with IllegalArgumentException, before any trimming or
		// duplicate check.
		Assert.assertArgumentNotEmpty(field, "field");
		// Duplicates are found by the exact trimmed text, whatever the direction: "o.code" and
		// then " o.code" with desc is refused, while "O.CODE" counts as a different field.
		for (SQLOrderField existing : this.fields) {
			if (existing.getField().equals(field.trim()))
				throw new IllegalArgumentException(MessageFormat.format(R.R.duplicatedOrderField(), field));
		}
		// The stored field is trimmed, and the returned object is the one held in the list.
		SQLOrderField orderField = new SQLOrderField(field.trim(), direction);
		this.fields.add(orderField);
		return orderField;
	}

	/**
	 * 添加多个不指定方向的排序字段。
	 */
	public void addFields(String... fields) {
		// Stops at the first empty or duplicate field with an exception; fields added before it
		// stay in the clause.
		for (String field : fields)
			addField(field);
	}

	/**
	 * 添加多个倒序字段。
	 */
	public void addDescFields(String... fields) {
		for (String field : fields)
			addField(field, QueryOrderDirection.desc);
	}

	/**
	 * 没有排序字段时返回空字符串。
	 */
	@Override
	public String toSQL() {
		// The keywords are fetched once and passed to every field, so the direction words and the
		// order keyword come from the same dialect.
		SQLKeywords kw = getKeywords();
		List<String> items = new ArrayList<String>();
		for (SQLOrderField field : this.fields)
			items.add(field.toSQL(kw));
		return toListSQL(kw.getKeyword(SQLKeywords.KW_ORDER), SQLKeywords.KW_ORDER_SEPARATOR, items);
	}

	@Override
	public void pullSQLParameters(SQLParameters parameters) throws IllegalArgumentException {
		Assert.assertArgumentNotNull(parameters, "parameters");
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + this.fields.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj) && this.fields.equals(((SQLOrderClause) obj).fields);
	}

	@Override
	public String toString() {
		return toSQL();
	}

	@Override
	public SQLOrderClause clone() {
		SQLOrderClause other = new SQLOrderClause();
		other.inject(this);
		return other;
	}

	@Override
	protected void inject(SQLClause source) {
		super.inject(source);
		if (source instanceof SQLOrderClause) {
			this.fields = new ArrayList<SQLOrderField>();
			// Each field is cloned, so the copy's list and its entries are independent of the
			// source's.
			for (SQLOrderField field : ((SQLOrderClause) source).fields)
				this.fields.add(field.clone());
		}
	}
}
