/*
 * JPA entity for the lg_user table. It holds a user code and name on top of the standard entity
 * fields, with a unique index on code so each user code is stored once. clone fills a fresh PUser
 * through inject. inject copies the inherited fields and then the code and name from any HasUCN
 * source.
 */
package com.talromex.ligo.sys.dao;

import com.talromex.ligo.commons.entity.HasUCN;
import com.talromex.ligo.commons.jpa.entity.PStandardEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

/**
 * 用户对应的PO。
 */
@Entity
@Table(name = "lg_user", indexes = { @Index(name = "lg_user_1", columnList = "code", unique = true) })
public class PUser extends PStandardEntity implements HasUCN {
	private static final long serialVersionUID = 17772981351021L;

	/**
	 * 代码。
	 */
	private String code;

	/**
	 * 名称。
	 */
	private String name;

	@Override
	@Column(name = "code", length = 30, nullable = false)
	public String getCode() {
		return code;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	@Override
	@Column(name = "name", length = 100)
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public PUser clone() {
		PUser copy = new PUser();
		copy.inject(this);
		return copy;
	}

	@Override
	public void inject(Object source) {
		super.inject(source);

		// Sources that do not implement HasUCN only contribute the fields copied by super.inject.
		if (source instanceof HasUCN) {
			HasUCN other = (HasUCN) source;
			this.code = other.getCode();
			this.name = other.getName();
		}
	}
}
