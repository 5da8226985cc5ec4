/*
 * Value object for one sort key: a field name and an optional direction, with equality and hashing
 * over both.
 */
package com.talromex.ligo.commons.query;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 查询排序：字段和方向。
 * 
 */
@XmlRootElement
public class QueryOrder implements Serializable {

	private static final long serialVersionUID = -8127795011352046466L;

	/**
	 * 字段。
	 */
	private String field;
	/**
	 * 方向，可以为<code>null</code>，表示不指定方向。
	 */
	private QueryOrderDirection direction;

	public QueryOrder() {
	}

	/**
	 * 初始化一个查询排序。
	 * 
	 * @param field
	 *            字段。
	 * @param direction
	 *            方向，可以为<code>null</code>。
	 */
	public QueryOrder(String field, QueryOrderDirection direction) {
		this.field = field;
		this.direction = direction;
	}

	public String getField() {
		return this.field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public QueryOrderDirection getDirection() {
		return this.direction;
	}

	public void setDirection(QueryOrderDirection direction) {
		this.direction = direction;
	}

	@Override
	public QueryOrder clone() {
		// A shallow copy is enough here because the field is a String and equals compares
		// directions by reference.
		return new QueryOrder(this.field, this.direction);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((field == null) ? 0 : field.hashCode());
		result = prime * result + ((direction == null) ? 0 : direction.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof QueryOrder)) {
			return false;
		}
		QueryOrder other = (QueryOrder) obj;
		if (field == null ? other.field != null : !field.equals(other.field)) {
			return false;
		}
		// Directions are compared with ==, so two null directions are equal.
		return direction == other.direction;
	}

	@Override
	public String toString() {
		// With no direction, only the field is printed, for example "name". Otherwise field and
		// direction are joined by a space, for example "code desc". String.valueOf prints a null
		// field as "null".
		return this.direction == null ? String.valueOf(this.field) : this.field + " " + this.direction;
	}
}
