/*
 * JPA entity for the lg_module table, holding a module's code, name, priority and version string
 * on top of the standard entity fields. Column mapping sits on the getters, so the provider reads
 * and writes through these accessors. The version is stored as text and exposed as a Version
 * object through two transient accessors, and clone builds a fresh copy by injecting this instance
 * into it.
 */
package com.talromex.ligo.module.dao;

import com.talromex.ligo.commons.entity.HasUCN;
import com.talromex.ligo.commons.jpa.entity.PStandardEntity;
import com.talromex.ligo.module.api.Version;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 功能模块对应的PO。
 * 
 * @see com.talromex.ligo.module.api.Module
 * 
 */
@Entity
@Table(name = "lg_module", indexes = { @Index(name = "lg_module_1", columnList = "code", unique = true) })
public class PModule extends PStandardEntity implements HasUCN {

	private static final long serialVersionUID = 5197852004729541483L;

	/**
	 * 编码。
	 */
	private String code;

	/**
	 * 名称。
	 */
	private String name;

	/**
	 * 优先级。
	 */
	private Integer priority;

	/**
	 * 模块版本。
	 */
	private String moduleVersion;

	// Must be non-null and at most 30 characters, and index lg_module_1 makes it unique across
	// rows.
	@Override
	@Column(name = "code", length = 30, nullable = false)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	@Column(name = "name", length = 100, nullable = false)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "priority")
	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	@Column(name = "moduleVersion", length = 20)
	public String getModuleVersion() {
		return moduleVersion;
	}

	public void setModuleVersion(String moduleVersion) {
		this.moduleVersion = moduleVersion;
	}

	// Transient keeps this derived view out of the column mapping; it parses the stored string on
	// each call.
	@Transient
	public Version getModuleVersionObj() {
		return Version.fromString(getModuleVersion());
	}

	@Transient
	public void setModuleVersionObj(Version version) {
		// A null version clears the column instead of being converted.
		setModuleVersion(version == null ? null : version.toDbVersion());
	}

	/**
	 * 克隆。
	 * 
	 * @see com.talromex.ligo.commons.entity.CloneableEntity#clone()
	 */
	@Override
	public PModule clone() {

		PModule copy = new PModule();
		copy.inject(this);

		return copy;
	}

	/**
	 * @see com.talromex.ligo.commons.entity.CloneableEntity#inject(java.lang.Object)
	 */
	@Override
	public void inject(Object source) {

		super.inject(source);

		if (source instanceof HasUCN) {
			HasUCN other = ((HasUCN) source);
			this.code = other.getCode();
			this.name = other.getName();
		}

		// Only a PModule source supplies priority and version; for any other HasUCN source these
		// two fields keep their current values.
		if (source instanceof PModule) {
			PModule other = ((PModule) source);
			this.priority = other.priority;
			this.moduleVersion = other.moduleVersion;
		}
	}

}
