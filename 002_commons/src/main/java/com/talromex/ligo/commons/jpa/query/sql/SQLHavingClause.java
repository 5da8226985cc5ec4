/*
 * Holds one condition for a query's HAVING clause and renders it after the dialect's HAVING
 * keyword. toSQL and pullSQLParameters both delegate to the SCE criteria using this clause's
 * dialect, and clone deep-copies the criteria through inject.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import com.talromex.ligo.commons.lang.StringUtil;
import com.talromex.ligo.commons.util.Assert;

import java.io.Serializable;

/**
 * SQL表达式中的“having”子句声明，用于实现分组（group）之后的条件过滤。
 *
 */
public class SQLHavingClause extends SQLClause implements Serializable, HasSQL {
	private static final long serialVersionUID = 6494921670503107268L;

	public SQLHavingClause() {
		this(null);
	}

	public SQLHavingClause(String dialect) {
		super();
		setDialect(dialect);
	}

	/**
	 * May be null; in that case toSQL gives an empty string and no parameters are pulled.
	 */
	private SCE criteria;

	/**
	 * @return 构成SQL查询表达式中“having”子句的条件表达式
	 * @see #setCriteria(SCE)
	 */
	public SCE getCriteria() {
		return this.criteria;
	}

	/**
	 * 直接设置构成SQL查询表达式中“having”子句的条件表达式。
	 *
	 * @param criteria 要设置的条件表达式
	 * @see #getCriteria()
	 */
	public void setCriteria(SCE criteria) {
		this.criteria = criteria;
	}

	/**
	 * @see com.talromex.ligo.commons.jpa.query.sql.HasSQL#toSQL()
	 */
	@Override
	public String toSQL() {
		StringBuffer sb = new StringBuffer();
		// A criteria that renders null or empty is treated like no criteria, so the keyword is
		// never written on its own. Unlike the FROM clause, the result when there is nothing to
		// write is an empty string, not null.
		String criteriaSnippet = this.criteria == null ? null : this.criteria.toSQL(getDialect());
		if (!StringUtil.isNullOrEmpty(criteriaSnippet)) {
			sb.append(getKeywords().getKeyword(SQLKeywords.KW_HAVING));
			sb.append(" ");
			sb.append(criteriaSnippet);
		}
		return sb.toString();
	}

	/**
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLClause#pullSQLParameters(com.talromex.ligo.commons.jpa.query.sql.SQLParameters)
	 */
	@Override
	public void pullSQLParameters(SQLParameters parameters) throws IllegalArgumentException {
		Assert.assertArgumentNotNull(parameters, "parameters");
		// The dialect passed here is the same one that toSQL uses to render the condition.
		if (this.criteria != null)
			this.criteria.pullSQLParameters(parameters, getDialect());
	}

	/**
	 * @return equals验证使用的hashCode()
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLClause#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((this.criteria == null) ? 0 : this.criteria.hashCode());
		return result;
	}

	/**
	 * 判定两个<code>SQLHavingClause</code>对象是否相等，要求类型相同，而且参与表达式‘having’子句比较的条件表达式也相等。
	 *
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLClause#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		SQLHavingClause other = (SQLHavingClause) obj;
		if (this.criteria == null) {
			if (other.criteria != null)
				return false;
		} else if (!this.criteria.equals(other.criteria))
			return false;
		return true;
	}

	/**
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLClause#toString()
	 */
	@Override
	public String toString() {
		return toSQL();
	}

	/**
	 * 复制当前‘having’声明并生成一个新的查询表达式‘having’声明对象。
	 * 
	 * @return 新生成的‘having’声明对象
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLClause#clone()
	 */
	@Override
	public SQLHavingClause clone() {
		// The copy starts with null criteria, so a source without criteria yields a copy without
		// criteria.
		SQLHavingClause other = new SQLHavingClause();
		other.inject(this);
		return other;
	}

	@Override
	protected void inject(SQLClause source) {
		super.inject(source);
		if (source instanceof SQLHavingClause) {
			// The criteria is cloned, not shared. When the source has none, the target's current
			// criteria is left as it was.
			if (((SQLHavingClause) source).criteria != null)
				this.criteria = ((SQLHavingClause) source).criteria.clone();
		}
	}

}
