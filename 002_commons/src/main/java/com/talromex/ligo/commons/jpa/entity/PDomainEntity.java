/*
 * Mapped JPA superclass that adds a required domain column to PEntity and exposes it through
 * HasDomain. inject copies the domain from any HasDomain source after the parent's copy. clone
 * builds a fresh instance and fills it through that same inject chain.
 */
package com.talromex.ligo.commons.jpa.entity;

import com.talromex.ligo.commons.entity.DomainEntity;
import com.talromex.ligo.commons.entity.HasDomain;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * 实现{@link HasDomain}接口的持久化实体基类。
 * 
 *
 */
@MappedSuperclass
public class PDomainEntity extends PEntity implements HasDomain {
	private static final long serialVersionUID = -6406343040631042172L;
	private String domain;

	public static String getEntityName() {
		return PDomainEntity.class.getName();
	}

	@Override
	@Column(name = "domain", length = DomainEntity.Schema.DOMAIN_LEN, nullable = false)
	public String getDomain() {
		return domain;
	}

	@Override
	public void setDomain(String domain) {
		this.domain = domain;
	}

	@Override
	public void inject(Object source) {
		super.inject(source);

		// Sources that do not implement HasDomain leave the current domain as it was.
		if (source instanceof HasDomain) {
			HasDomain other = (HasDomain) source;
			domain = other.getDomain();
		}
	}

	@Override
	public PDomainEntity clone() {
		PDomainEntity copy = new PDomainEntity();
		copy.inject(this);
		return copy;
	}
}
