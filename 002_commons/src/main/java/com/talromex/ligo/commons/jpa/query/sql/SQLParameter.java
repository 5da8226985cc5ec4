/*
 * Holds one value for a positional placeholder; the value may be null. Equality requires the exact
 * same class, so it never equals an instance of a subclass such as a named parameter.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import java.io.Serializable;
import java.util.Objects;

/**
 * 未命名（按位置）的SQL参数。
 */
public class SQLParameter implements Serializable {
	private static final long serialVersionUID = 2404381604216961932L;

	private Object value;

	/**
	 * Leaves the value null; SQLParameters.set uses this to fill gaps when a position beyond the
	 * end is set.
	 */
	public SQLParameter() {
	}

	public SQLParameter(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return this.value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public SQLParameter clone() {
		// The copy holds the same value object, so a mutable value is shared, but setValue on one
		// does not affect the other.
		return new SQLParameter(this.value);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(this.value);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		return Objects.equals(this.value, ((SQLParameter) obj).value);
	}
}
