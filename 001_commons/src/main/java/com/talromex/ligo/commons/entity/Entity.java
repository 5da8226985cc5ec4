/*
 * Base entity that holds only a uuid. Subclasses override inject and call super first, adding
 * their own fields on top of the uuid. clone creates a fresh instance and fills it through inject,
 * so copying lives in one place per class.
 */
package com.talromex.ligo.commons.entity;

import com.talromex.ligo.commons.util.Assert;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 实体基础实现。
 * 
 */
@XmlRootElement
public class Entity implements Serializable, Injectable, HasUuid {
	private static final long serialVersionUID = -1578033572410188311L;
	private String uuid;

	@Override
	public String getUuid() {
		return this.uuid;
	}

	@Override
	public void setUuid(String uuid) {
		// Hands the value and the 38-character limit to Assert before the field is set.
		Assert.assertStringNotTooLong(uuid, Schema.UUID_LEN, "uuid");

		this.uuid = uuid;
	}

	@Override
	public void inject(Object source) {
		if (source instanceof HasUuid) {
			HasUuid other = (HasUuid) source;
			this.uuid = other.getUuid();
		}
	}

	@Override
	public Entity clone() {
		Entity copy = new Entity();
		copy.inject(this);
		return copy;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("uuid=" + this.uuid).append("\n");
		return sb.toString();
	}

	/**
	 * Schema定义。
	 * 
	 */
	public static class Schema {
		public static final int UUID_LEN = 38;
	}
}
