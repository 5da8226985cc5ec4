/*
 * Entity that adds a code and a name to the Entity base. clone builds an empty copy and fills it
 * through inject, which first lets Entity copy its own fields and then copies code and name.
 */
package com.talromex.ligo.commons.entity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * UUID、编码、名称实现。
 * 
 */
@XmlRootElement
public class UCN extends Entity implements HasUCN {
	private static final long serialVersionUID = -5013717394591383398L;
	private String code;
	private String name;

	@Override
	public String getCode() {
		return this.code;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void inject(Object source) {
		// The base copy runs first, so the superclass fields are taken even when the source is not
		// a HasUCN.
		super.inject(source);

		if (source instanceof HasUCN) {
			HasUCN other = (HasUCN) source;
			this.code = other.getCode();
			this.name = other.getName();
		}
	}

	@Override
	public UCN clone() {
		UCN copy = new UCN();
		copy.inject(this);
		return copy;
	}
}
