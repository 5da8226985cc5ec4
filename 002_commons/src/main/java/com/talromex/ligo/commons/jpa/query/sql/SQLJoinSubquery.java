/*
 * A FROM clause entry whose source is a nested SQLSubquery, written in bracket keywords in place
 * of a table name. It adds the subquery to the base join's equality, parameter collection and
 * copying. The join type, alias and ON part come from SQLJoinClause.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import com.talromex.ligo.commons.util.Assert;

/**
 * 查询表达式的“from”子句中的语法要素，对表和子查询的连接，用于表达一个SQL查询表达式中用于构成“from”子句的main表与子查询的连接表达式。
 * 在SQL语句中，对子查询的连接表达式必须有一个AS定义的表达式别名，用于在连接命令(JOIN)的ON声明中引用子查询中的列。
 *
 */
public class SQLJoinSubquery extends SQLJoinClause {
	private static final long serialVersionUID = 5176149015695351418L;

	public SQLJoinSubquery() {
		super(null);
	}

	public SQLJoinSubquery(String dialect) {
		super(dialect);
	}

	private SQLSubquery subquery;

	/**
	 * @return 此连接表达式的子查询部分的查询表达式对象
	 * @see #setSubquery(SQLSubquery)
	 */
	public SQLSubquery getSubquery() {
		return this.subquery;
	}

	/**
	 * @param subquery 要设置到此连接表达式的子查询部分的查询表达式对象
	 * @see #getSubquery()
	 */
	public void setSubquery(SQLSubquery subquery) {
		this.subquery = subquery;
	}

	/**
	 * 构造用于table连接操作的子查询表达式，表达式使用用左右括号对子查询对象语句包装起来。
	 * 
	 * @return 子查询部分的SQL表达式
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLJoinClause#toNameSQL()
	 */
	@Override
	protected String toNameSQL() {
		StringBuffer sb = new StringBuffer();
		sb.append(getKeywords().getKeyword(SQLKeywords.KW_LEFT_BRACKET));
		// A null subquery still writes the two brackets, with nothing between them.
		if (this.subquery != null)
			sb.append(this.subquery.toSQL());
		sb.append(getKeywords().getKeyword(SQLKeywords.KW_RIGHT_BRACKET));
		return sb.toString();
	}

	/**
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLJoinClause#pullSQLParameters(com.talromex.ligo.commons.jpa.query.sql.SQLParameters)
	 */
	@Override
	public void pullSQLParameters(SQLParameters parameters) throws IllegalArgumentException {
		Assert.assertArgumentNotNull(parameters, "parameters");
		// The subquery's parameters are pulled before the ON condition's, which is the order in
		// which the subquery text and the ON text appear in toSQL.
		if (this.subquery != null)
			this.subquery.pullSQLParameters(parameters);
		super.pullSQLParameters(parameters);
	}

	/**
	 * @return equals验证使用的hashCode()
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLJoinClause#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((this.subquery == null) ? 0 : this.subquery.hashCode());
		return result;
	}

	/**
	 * 判定两个<code>SQLJoinSubquery</code>对象是否相等，要求类型相同，而且表别名和表连接命令字相等，ON条件表达式相等，而且子查询对象也相等。
	 *
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLJoinClause#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		SQLJoinSubquery other = (SQLJoinSubquery) obj;
		if (this.subquery == null) {
			if (other.subquery != null)
				return false;
		} else if (!this.subquery.equals(other.subquery))
			return false;
		return true;
	}

	/**
	 * 复制当前子查询表连接表达式并生成一个新的表连接表达式对象。
	 * 
	 * @return 新生成的子查询表连接表达式对象
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLJoinClause#clone()
	 */
	@Override
	public SQLJoinSubquery clone() {
		// Built with no dialect; inject then copies the base join fields and clones the subquery.
		SQLJoinSubquery other = new SQLJoinSubquery();
		other.inject(this);
		return other;
	}

	@Override
	protected void inject(SQLClause source) {
		super.inject(source);
		if (source instanceof SQLJoinSubquery) {
			// Reset first, so that a source without a subquery leaves this copy without one;
			// otherwise the subquery is cloned rather than shared.
			this.subquery = null;
			if (((SQLJoinSubquery) source).subquery != null)
				this.subquery = ((SQLJoinSubquery) source).subquery.clone();
		}
	}

}
