/*
 * Extends UCN with an extra string. newInstance and clone both build a new UCNX and fill it
 * through inject. inject lets UCN copy its fields first, then takes extra from any HasUCNX source.
 */
package com.talromex.ligo.commons.entity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * UUID、编码、名称、扩展实现。
 * 
 */
@XmlRootElement
public class UCNX extends UCN implements HasUCNX {
	private static final long serialVersionUID = 2906599723047672407L;
	private String extra;

	public static UCNX newInstance(HasUCNX source) {
		UCNX ucn = new UCNX();
		ucn.inject(source);
		return ucn;
	}

	@Override
	public String getExtra() {
		return this.extra;
	}

	@Override
	public void setExtra(String extra) {
		this.extra = extra;
	}

	@Override
	public void inject(Object source) {
		super.inject(source);

		if (source instanceof HasUCNX) {
			HasUCNX other = (HasUCNX) source;
			this.extra = other.getExtra();
		}
	}

	@Override
	public UCNX clone() {
		UCNX copy = new UCNX();
		copy.inject(this);
		return copy;
	}

	@Override
	public String toString() {
		// Builds its text from the getters in its own format instead of chaining the parent's
		// toString.
		return "UCNX [extra=" + this.extra + ", uuid=" + this.getUuid() + ", code=" + this.getCode()
				+ ", name=" + this.getName() + "]";
	}
}
