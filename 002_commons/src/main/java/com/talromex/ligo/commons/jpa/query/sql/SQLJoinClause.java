/*
 * Base for one entry of a FROM clause. An entry is a table or subquery given by the subclass's
 * toNameSQL, plus a join type, an optional alias and an optional ON condition. toSQL(boolean)
 * builds the join keyword, the name, the AS alias and the ON condition in that order from the
 * dialect's keywords. The FROM clause passes false for its first entry, so no join keyword comes
 * before it. pullSQLParameters collects the ON condition's parameters, and inject is what
 * subclasses use to copy the shared fields.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import com.talromex.ligo.commons.lang.StringUtil;
import com.talromex.ligo.commons.util.Assert;

import java.io.Serializable;

/**
 * 查询表达式的“from”子句中的语法要素，用于表达一个table之间的连接表达式。
 * 
 */
public abstract class SQLJoinClause extends SQLClause implements Serializable, HasSQL {
	private static final long serialVersionUID = -3941129115902158432L;

	public SQLJoinClause(String dialect) {
		super();
		setDialect(dialect);
	}

	/**
	 * Never null, because setJoin maps null to cross; a new entry is a cross join until set
	 * otherwise.
	 */
	private SQLTableJoin join = SQLTableJoin.cross;
	private String alias;
	private SCE on;

	/**
	 * @return 此连接表达式符合的连接关系命令字
	 */
	public SQLTableJoin getJoin() {
		return this.join;
	}

	/**
	 * @param join 要设置到此连接表达式的连接关系命令字
	 */
	public void setJoin(SQLTableJoin join) {
		this.join = (join == null ? SQLTableJoin.cross : join);
	}

	/**
	 * @return 表连接表达式AS声明的别名
	 */
	public String getAlias() {
		return this.alias;
	}

	/**
	 * @param alias 要设置的表连接表达式AS声明的别名
	 */
	public void setAlias(String alias) {
		// Stored trimmed; an empty alias is kept, but toSQL writes no AS part for it.
		this.alias = (alias == null ? null : alias.trim());
	}

	/**
	 * @return 表连接表达式的ON声明的条件表达式
	 */
	public SCE getOn() {
		return this.on;
	}

	/**
	 * @param on 要在ON声明中设置的条件表达式
	 */
	public void setOn(SCE on) {
		this.on = on;
	}

	/**
	 * @see com.talromex.ligo.commons.jpa.query.sql.HasSQL#toSQL()
	 */
	@Override
	public String toSQL() {
		return toSQL(true);
	}

	public String toSQL(boolean outputJoin) {
		SQLKeywords keywords = getKeywords();
		StringBuffer sb = new StringBuffer();
		if (outputJoin) {
			// Any join value other than inner, left, right, full or leftJoinFetch, including
			// cross, is written with the cross join keyword.
			if (SQLTableJoin.inner.equals(this.join)) {
				sb.append(keywords.getKeyword(SQLKeywords.KW_INNER_JOIN));
			} else if (SQLTableJoin.left.equals(this.join)) {
				sb.append(keywords.getKeyword(SQLKeywords.KW_LEFT_JOIN));
			} else if (SQLTableJoin.right.equals(this.join)) {
				sb.append(keywords.getKeyword(SQLKeywords.KW_RIGHT_JOIN));
			} else if (SQLTableJoin.full.equals(this.join)) {
				sb.append(keywords.getKeyword(SQLKeywords.KW_FULL_JOIN));
			} else if (SQLTableJoin.leftJoinFetch.equals(this.join)) {
				sb.append(keywords.getKeyword(SQLKeywords.KW_LEFT_JOIN_FETCH));
			} else {
				sb.append(keywords.getKeyword(SQLKeywords.KW_CROSS_JOIN));
			}
		}
		// The space is only needed after a join keyword; with outputJoin false the text starts
		// directly with the name.
		if (sb.length() > 0) {
			sb.append(" ");
		}
		sb.append(toNameSQL());
		if (!StringUtil.isNullOrEmpty(this.alias)) {
			sb.append(" ");
			sb.append(keywords.getKeyword(SQLKeywords.KW_AS_ALIAS));
			sb.append(" ");
			sb.append(this.alias);
		}
		// Example: a left join of table t with alias x and an ON condition rendering "x.id = y.id"
		// gives the left join keyword, " t ", the AS keyword, " x ", the ON keyword and " x.id =
		// y.id". An ON condition that renders null or empty adds nothing.
		String onSnippet = this.on == null ? null : this.on.toSQL(getDialect());
		if (!StringUtil.isNullOrEmpty(onSnippet)) {
			sb.append(" ");
			sb.append(keywords.getKeyword(SQLKeywords.KW_JOIN_ON));
			sb.append(" ");
			sb.append(onSnippet);
		}
		return sb.toString();
	}

	/**
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLClause#pullSQLParameters(com.talromex.ligo.commons.jpa.query.sql.SQLParameters)
	 */
	@Override
	public void pullSQLParameters(SQLParameters parameters) throws IllegalArgumentException {
		Assert.assertArgumentNotNull(parameters, "parameters");
		if (this.on == null)
			return;
		this.on.pullSQLParameters(parameters, getDialect());
	}

	/**
	 * @return equals验证使用的hashCode()
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLClause#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((this.alias == null) ? 0 : this.alias.hashCode());
		result = prime * result + ((this.join == null) ? 0 : this.join.hashCode());
		result = prime * result + ((this.on == null) ? 0 : this.on.hashCode());
		return result;
	}

	/**
	 * 判定两个<code>SQLJoinClause</code>对象是否相等，要求类型相同，而且数据库对象的别名、表连接命令字和ON声明中的条件表达式相等。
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
		SQLJoinClause other = (SQLJoinClause) obj;
		if (this.alias == null) {
			if (other.alias != null)
				return false;
		} else if (!this.alias.equals(other.alias))
			return false;
		// The join values are compared by reference, so both must be the same instance.
		if (this.join != other.join)
			return false;
		if (this.on == null) {
			if (other.on != null)
				return false;
		} else if (!this.on.equals(other.on))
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
	 * 本连接表达式对象不支持复制功能。
	 * 
	 * @return 对象复制的结果
	 * @throws UnsupportedOperationException 连接声明不支持复制表达式对象的功能
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLClause#clone()
	 */
	@Override
	public SQLJoinClause clone() {
		// Subclasses that can be copied override this with their own clone built on inject.
		Assert.unsupportedOperation("clone");
		return null;
	}

	@Override
	protected void inject(SQLClause source) {
		super.inject(source);
		if (source instanceof SQLJoinClause) {
			// The alias is shared as it is and the ON condition is cloned. A source without an ON
			// condition clears this entry's ON condition.
			this.join = ((SQLJoinClause) source).join;
			this.alias = ((SQLJoinClause) source).alias;
			this.on = null;
			if (((SQLJoinClause) source).on != null)
				this.on = ((SQLJoinClause) source).on.clone();
		}
	}

	/**
	 * 构造用于table连接操作的表或者子查询表达式。
	 * 
	 * @return table连接操作表或者子查询表达式
	 */
	protected abstract String toNameSQL();

}
