/*
 * A parameter bound by name to a ":name" placeholder. It carries the name next to the inherited
 * value, and clone, equals and hashCode use both.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import java.util.Objects;

/**
 * 命名的SQL参数，对应语句中的<code>:name</code>。
 */
public class SQLNamedParameter extends SQLParameter {
	private static final long serialVersionUID = -1330659938669151440L;

	private String name;

	public SQLNamedParameter(String name, Object value) {
		super(value);
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public SQLNamedParameter clone() {
		return new SQLNamedParameter(this.name, getValue());
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Objects.hashCode(this.name);
	}

	@Override
	public boolean equals(Object obj) {
		// SQLParameter.equals requires the exact same class, so the cast is reached only for
		// another SQLNamedParameter, and a named parameter never equals an unnamed one with the
		// same value.
		return super.equals(obj) && Objects.equals(this.name, ((SQLNamedParameter) obj).name);
	}
}
