/*
 * Mapped JPA superclass holding only the uuid primary key, which Hibernate's uuid2 generator fills
 * in when the entity is persisted. The mapping annotations sit on the getter, so the entity uses
 * property access. Identity is based on the uuid once it exists.
 */
package com.talromex.ligo.commons.jpa.entity;

import com.talromex.ligo.commons.entity.Entity;
import com.talromex.ligo.commons.entity.HasUuid;
import com.talromex.ligo.commons.entity.Injectable;
import com.talromex.ligo.commons.entity.IsEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.Hibernate;
import org.hibernate.annotations.GenericGenerator;

/**
 * 持久化实体基类。主键uuid在持久化时生成；注解放在getter上，子类也在getter上注解。
 * 
 *
 */
@MappedSuperclass
public class PEntity implements IsEntity, Injectable, Serializable {
	private static final long serialVersionUID = -3416196424526409178L;

	private String uuid;

	@Override
	@Id
	@GeneratedValue(generator = "ligo-uuid")
	@GenericGenerator(name = "ligo-uuid", strategy = "uuid2")
	@Column(name = "uuid", length = Entity.Schema.UUID_LEN)
	public String getUuid() {
		return uuid;
	}

	@Override
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override
	public void inject(Object source) {
		if (source instanceof HasUuid) {
			this.uuid = ((HasUuid) source).getUuid();
		}
	}

	@Override
	public PEntity clone() {
		PEntity copy = new PEntity();
		copy.inject(this);
		return copy;
	}

	/**
	 * 有uuid时按实体类和uuid判断相等，没有uuid时只与自身相等。
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// An entity without a uuid, such as one not yet persisted, equals only itself.
		if (!(obj instanceof PEntity) || getUuid() == null)
			return false;
		PEntity other = (PEntity) obj;
		// Hibernate.getClass unwraps lazy proxies, so a proxy and a loaded entity of the same
		// class with the same uuid compare equal.
		return Hibernate.getClass(this).equals(Hibernate.getClass(other)) && getUuid().equals(other.getUuid());
	}

	@Override
	public int hashCode() {
		// Without a uuid, the identity hash is used, which matches equals holding only for the
		// object itself.
		return getUuid() == null ? System.identityHashCode(this) : getUuid().hashCode();
	}
}
