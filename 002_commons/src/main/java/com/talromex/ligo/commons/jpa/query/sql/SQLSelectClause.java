/*
 * Builds a select clause from trimmed field expressions with an optional distinct flag, and
 * renders it with the dialect's keywords through the inherited list rendering. hasAggregates scans
 * those same fields for a call to any function listed under the dialect's aggregates keyword.
 * Equality, hashing and copying include both the flag and the list.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import com.talromex.ligo.commons.lang.StringUtil;
import com.talromex.ligo.commons.util.Assert;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 选择子句，例如<code>select distinct o.code, o.name</code>。
 */
public class SQLSelectClause extends SQLClause {
	private static final long serialVersionUID = 2760932452719087734L;

	private boolean distinct = false;
	/**
	 * Kept in insertion order; that order is the output column order and is part of equals.
	 */
	private List<String> fields = new ArrayList<String>();

	public SQLSelectClause() {
		this(null);
	}

	public SQLSelectClause(String dialect) {
		setDialect(dialect);
	}

	public boolean isDistinct() {
		return this.distinct;
	}

	public void setDistinct(boolean distinct) {
		this.distinct = distinct;
	}

	/**
	 * 添加选择字段，null或空白的字段被忽略。
	 */
	public void addFields(String... fields) {
		for (String field : fields) {
			if (!StringUtil.isNullOrBlank(field))
				this.fields.add(field.trim());
		}
	}

	/**
	 * 是否包含聚合函数（关键字aggregates中列出的函数，如count(...)）。
	 */
	public boolean hasAggregates() {
		// The keyword value is a comma-separated list of function names; each name is trimmed and
		// quoted, so regex characters in it match literally.
		for (String aggregate : getKeywords().getKeyword(SQLKeywords.KW_AGGREGATES).split(",")) {
			// A word boundary is needed before the name, and "(" after optional whitespace. With
			// the name count, "COUNT (o.id)" matches, while "discount(x)" and a bare "o.count" do
			// not.
			Pattern pattern = Pattern.compile("\\b" + Pattern.quote(aggregate.trim()) + "\\s*\\(",
					Pattern.CASE_INSENSITIVE);
			for (String field : this.fields) {
				// The first matching field ends the search with true; with no fields the result is
				// false for any keyword list.
				if (pattern.matcher(field).find())
					return true;
			}
		}
		return false;
	}

	/**
	 * 没有选择字段时返回空字符串，语句不输出选择子句。
	 */
	@Override
	public String toSQL() {
		SQLKeywords kw = getKeywords();
		String head = kw.getKeyword(SQLKeywords.KW_SELECT);
		// The distinct keyword is joined to the head with a space, so it comes once before the
		// whole field list.
		if (this.distinct)
			head += " " + kw.getKeyword(SQLKeywords.KW_DISTINCT);
		return toListSQL(head, SQLKeywords.KW_SELECT_SEPARATOR, this.fields);
	}

	@Override
	public void pullSQLParameters(SQLParameters parameters) throws IllegalArgumentException {
		Assert.assertArgumentNotNull(parameters, "parameters");
	}

	@Override
	public int hashCode() {
		// The flag is part of the hash, so otherwise equal clauses that differ only in distinct
		// usually hash apart.
		return 31 * (31 * super.hashCode() + (this.distinct ? 1 : 0)) + this.fields.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj))
			return false;
		SQLSelectClause other = (SQLSelectClause) obj;
		return this.distinct == other.distinct && this.fields.equals(other.fields);
	}

	@Override
	public String toString() {
		return toSQL();
	}

	@Override
	public SQLSelectClause clone() {
		SQLSelectClause other = new SQLSelectClause();
		other.inject(this);
		return other;
	}

	@Override
	protected void inject(SQLClause source) {
		super.inject(source);
		if (source instanceof SQLSelectClause) {
			this.distinct = ((SQLSelectClause) source).distinct;
			// The field list is copied, so the clone can gain fields without changing the source.
			this.fields = new ArrayList<String>(((SQLSelectClause) source).fields);
		}
	}
}
