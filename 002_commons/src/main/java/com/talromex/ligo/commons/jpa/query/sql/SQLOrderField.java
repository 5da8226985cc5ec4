/*
 * Pairs a field expression with an optional direction and renders it as the bare field or as the
 * field plus a direction keyword taken from a given keyword set. Equality, hashing and clone cover
 * both values.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import com.talromex.ligo.commons.query.QueryOrderDirection;

import java.io.Serializable;

/**
 * 排序字段：字段和排序方向，方向为null时不输出方向关键字。
 */
public class SQLOrderField implements Serializable {
	private static final long serialVersionUID = -7950390385311405451L;

	private String field;
	private QueryOrderDirection direction;

	public SQLOrderField(String field, QueryOrderDirection direction) {
		this.field = field;
		this.direction = direction;
	}

	public String getField() {
		return this.field;
	}

	/**
	 * 以指定方言的关键字输出，例如<code>o.code desc</code>。
	 */
	public String toSQL(SQLKeywords kw) {
		// With no direction the field is returned alone, for example "o.name", so the database
		// default order applies.
		if (this.direction == null)
			return this.field;
		return this.field + " "
				+ kw.getKeyword(QueryOrderDirection.desc.equals(this.direction) ? SQLKeywords.KW_ORDER_DESC
						: SQLKeywords.KW_ORDER_ASC);
	}

	@Override
	public int hashCode() {
		return 31 * (this.field == null ? 0 : this.field.hashCode())
				+ (this.direction == null ? 0 : this.direction.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof SQLOrderField))
			return false;
		SQLOrderField other = (SQLOrderField) obj;
		return (this.field == null ? other.field == null : this.field.equals(other.field))
				&& this.direction == other.direction;
	}

	@Override
	public SQLOrderField clone() {
		return new SQLOrderField(this.field, this.direction);
	}
}
