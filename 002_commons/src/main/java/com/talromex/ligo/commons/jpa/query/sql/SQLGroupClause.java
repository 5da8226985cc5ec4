/*
 * Builds a group-by clause from a list of trimmed field expressions and renders it with the
 * dialect's keywords through the inherited list rendering. Fields can only be appended. Equality,
 * hashing and copying combine the inherited state with the field list. clone fills a fresh
 * instance through inject, so the copy gets its own list.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import com.talromex.ligo.commons.lang.StringUtil;
import com.talromex.ligo.commons.util.Assert;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组子句，例如<code>group by o.code, o.name</code>。
 */
public class SQLGroupClause extends SQLClause {
	private static final long serialVersionUID = -4713373006787839224L;

	/**
	 * Kept in insertion order, which is both the order of the rendered list and part of equals and
	 * hashCode, so the same fields added in another order make an unequal clause.
	 */
	private List<String> fields = new ArrayList<String>();

	public SQLGroupClause() {
		this(null);
	}

	public SQLGroupClause(String dialect) {
		setDialect(dialect);
	}

	/**
	 * 添加分组字段，null或空白的字段被忽略。
	 */
	public void addFields(String... fields) {
		// A null, empty or blank entry is skipped without error, and the others are stored
		// trimmed, so " o.code " and "o.code" are the same field.
		for (String field : fields) {
			if (!StringUtil.isNullOrBlank(field))
				this.fields.add(field.trim());
		}
	}

	/**
	 * 没有分组字段时返回空字符串。
	 */
	@Override
	public String toSQL() {
		// The group keyword is resolved here against the dialect, while the separator is handed
		// over as its keyword constant.
		return toListSQL(getKeywords().getKeyword(SQLKeywords.KW_GROUP), SQLKeywords.KW_GROUP_SEPARATOR, this.fields);
	}

	@Override
	public void pullSQLParameters(SQLParameters parameters) throws IllegalArgumentException {
		// A group clause holds no parameter values, so nothing is added; only the argument's null
		// check remains.
		Assert.assertArgumentNotNull(parameters, "parameters");
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + this.fields.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Thanks to the short-circuit &&, the cast runs only after super.equals has returned true.
		return super.equals(obj) && this.fields.equals(((SQLGroupClause) obj).fields);
	}

	@Override
	public String toString() {
		return toSQL();
	}

	@Override
	public SQLGroupClause clone() {
		SQLGroupClause other = new SQLGroupClause();
		other.inject(this);
		return other;
	}

	@Override
	protected void inject(SQLClause source) {
		super.inject(source);
		// A new list, so fields added to the clone later do not appear in the source.
		if (source instanceof SQLGroupClause)
			this.fields = new ArrayList<String>(((SQLGroupClause) source).fields);
	}
}
