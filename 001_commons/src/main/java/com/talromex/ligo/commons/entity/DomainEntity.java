/*
 * Entity that adds a domain string to the uuid. The 38-character limit is declared as a validation
 * constraint on the getter, and the setter does not check it. inject copies the domain from any
 * HasDomain source, and toString extends the base text.
 */
package com.talromex.ligo.commons.entity;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 有域信息的实体实现。
 * 
 */
@XmlRootElement
public class DomainEntity extends Entity implements HasDomain {
	private static final long serialVersionUID = 6796314873585520835L;
	private String domain;

	@Override
	@Size(max = Schema.DOMAIN_LEN)
	public String getDomain() {
		return this.domain;
	}

	@Override
	public void setDomain(String domain) {
		this.domain = domain;
	}

	@Override
	public void inject(Object source) {
		// The base copies the uuid first, so either part can come from the same source.
		super.inject(source);

		if (source instanceof HasDomain) {
			HasDomain other = (HasDomain) source;
			this.domain = other.getDomain();
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(super.toString());
		sb.append("domain=" + this.domain).append("\n");
		return sb.toString();
	}

	/**
	 * Schema定义。
	 * 
	 */
	public static class Schema {
		public static final int DOMAIN_LEN = 38;
	}
}
