/*
 * Holds one optional SCE condition and renders it, for this clause's dialect, as the WHERE
 * keyword, a space, then the condition's SQL. When there is no condition, or it renders empty, the
 * clause produces an empty string. Parameters for binding come only from the condition. Copies
 * made by clone share no condition object with the source, because inject clones it.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import com.talromex.ligo.commons.lang.StringUtil;
import com.talromex.ligo.commons.util.Assert;

import java.io.Serializable;

/**
 * 查询条件语句实现类。
 */
public class SQLWhereClause extends SQLClause implements Serializable, HasSQL {
	private static final long serialVersionUID = 7718357541933035714L;

	/**
	 * 查询条件。
	 */
	private SCE criteria;

	public SQLWhereClause() {
		this(null);
	}

	public SQLWhereClause(String dialect) {
		setDialect(dialect);
	}

	/**
	 * 获取查询条件。
	 * @return 返回查询条件。
	 */
	public SCE getCriteria() {
		return criteria;
	}

	/**
	 * 设置查询条件。
	 * @param criteria 查询条件。
	 */
	public void setCriteria(SCE criteria) {
		this.criteria = criteria;
	}

	@Override
	public String toSQL() {
		StringBuffer sb = new StringBuffer();

		// A null condition and an empty rendering both yield "", which SQLSubquery's putClauseSQL
		// skips, so no bare WHERE is ever emitted.
		String criteriaSnippet = criteria == null ? null : criteria.toSQL(getDialect());
		if (!StringUtil.isNullOrEmpty(criteriaSnippet)) {
			sb.append(getKeywords().getKeyword(SQLKeywords.KW_WHERE));
			sb.append(" ");
			sb.append(criteriaSnippet);
		}

		return sb.toString();
	}

	@Override
	public void pullSQLParameters(SQLParameters parameters) throws IllegalArgumentException {
		Assert.assertArgumentNotNull(parameters, "parameters");

		// parameters is checked for null even when there is no condition to pull from.
		if (criteria != null)
			criteria.pullSQLParameters(parameters, getDialect());
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + (criteria == null ? 0 : criteria.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!super.equals(obj)) return false;
		if (getClass() != obj.getClass()) return false;
		SQLWhereClause other = (SQLWhereClause) obj;
		if (criteria == null) {
			if (other.criteria != null) return false;
		}
		else if (!criteria.equals(other.criteria)) return false;
		return true;
	}

	@Override
	public String toString() {
		return toSQL();
	}

	@Override
	public SQLWhereClause clone() {
		SQLWhereClause other = new SQLWhereClause();
		other.inject(this);
		return other;
	}

	@Override
	protected void inject(SQLClause source) {
		super.inject(source);
		if (source instanceof SQLWhereClause) {
			// Reset first so that injecting a source without a condition clears any condition
			// already held here.
			criteria = null;
			if (((SQLWhereClause) source).criteria != null)
				criteria = ((SQLWhereClause) source).criteria.clone();
		}
	}
}
