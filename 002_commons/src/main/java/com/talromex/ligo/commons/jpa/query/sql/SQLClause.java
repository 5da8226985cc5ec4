/*
 * Abstract base for SQL clauses that carries the dialect, gives access to that dialect's keywords,
 * and provides a helper for printing separated lists. inject copies the dialect, and equals and
 * hashCode here cover only the concrete class and the dialect, which subclasses build on.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import java.io.Serializable;
import java.util.List;

/**
 * SQL子句的基类，持有SQL方言。
 */
public abstract class SQLClause implements Serializable, HasSQL {
	private static final long serialVersionUID = -2190517283367307215L;

	/**
	 * SQL方言，不会为null。
	 */
	private String dialect = SQLKeywords.DIALECT_DEFAULT;

	public SQLClause() {
	}

	/**
	 * @return SQL方言，不会为null。
	 */
	public String getDialect() {
		return this.dialect;
	}

	/**
	 * 设置SQL方言。
	 * 
	 * @param dialect
	 *            SQL方言，为null时使用{@link SQLKeywords#DIALECT_DEFAULT}。
	 */
	public void setDialect(String dialect) {
		// Null maps to the default, so the field stays non-null, which hashCode and equals depend
		// on.
		this.dialect = dialect == null ? SQLKeywords.DIALECT_DEFAULT : dialect;
	}

	/**
	 * @return 当前方言的关键字。
	 */
	public SQLKeywords getKeywords() {
		return SQLKeywords.getInstance(getDialect());
	}

	/**
	 * 从另一个子句复制内容，子类复制各自的字段。
	 * 
	 * @param source
	 *            来源子句。
	 */
	protected void inject(SQLClause source) {
		if (source != null)
			this.dialect = source.dialect;
	}

	/**
	 * 输出以head开头、以指定分隔符关键字分隔的各项，例如“order by a, b”；没有项时返回空字符串。
	 */
	protected String toListSQL(String head, String separatorKey, List<String> items) {
		// For example, head "order by" with items [a, b] gives "order by a, b" when the separator
		// keyword is a comma; an empty list gives "" without the head.
		if (items.isEmpty())
			return "";
		return head + " " + String.join(getKeywords().getKeyword(separatorKey) + " ", items);
	}

	@Override
	public abstract SQLClause clone();

	@Override
	public abstract String toSQL();

	@Override
	public abstract void pullSQLParameters(SQLParameters parameters) throws IllegalArgumentException;

	@Override
	public int hashCode() {
		final int prime = 31;
		// Seeding with the class hash keeps clauses of different types that share a dialect from
		// hashing alike.
		int result = getClass().hashCode();
		result = prime * result + this.dialect.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		return this.dialect.equals(((SQLClause) obj).dialect);
	}
}
