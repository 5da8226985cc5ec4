/*
 * Standard entity that adds a domain, a version, and creation and last-modification OperateInfo
 * records to the uuid. inject layers these in order: first the base uuid, then domain and version
 * from any HasDomain or HasVersion source, then both records from any IsStandardEntity source.
 * clone and subclasses go through the same inject chain, so a new field needs its copy step added
 * there.
 */
package com.talromex.ligo.commons.entity;

import com.talromex.ligo.commons.util.Assert;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 标准实体。
 * 
 */
@XmlRootElement
public class StandardEntity extends Entity implements IsStandardEntity<OperateInfo> {
	private static final long serialVersionUID = -8521789680246877638L;
	private String domain;
	/**
	 * New instances start at version 0, and inject overwrites it from any HasVersion source.
	 */
	private long version = 0;
	private OperateInfo createInfo;
	private OperateInfo lastModifyInfo;

	@Override
	public String getDomain() {
		return this.domain;
	}

	@Override
	public void setDomain(String domain) {
		// Unlike the other setters here, domain first passes through Assert with the 38-character
		// limit.
		Assert.assertStringNotTooLong(domain, Schema.DOMAIN_LEN, "domain");

		this.domain = domain;
	}

	@Override
	public long getVersion() {
		return this.version;
	}

	@Override
	public void setVersion(long version) {
		this.version = version;
	}

	@Override
	public OperateInfo getCreateInfo() {
		return this.createInfo;
	}

	@Override
	public void setCreateInfo(OperateInfo createInfo) {
		this.createInfo = createInfo;
	}

	@Override
	public OperateInfo getLastModifyInfo() {
		return this.lastModifyInfo;
	}

	@Override
	public void setLastModifyInfo(OperateInfo lastModifyInfo) {
		this.lastModifyInfo = lastModifyInfo;
	}

	@Override
	public StandardEntity clone() {
		StandardEntity copy = new StandardEntity();
		copy.inject(this);
		return copy;
	}

	@Override
	public void inject(Object source) {
		super.inject(source);

		if (source instanceof HasDomain) {
			this.domain = ((HasDomain) source).getDomain();
		}

		if (source instanceof HasVersion) {
			this.version = ((HasVersion) source).getVersion();
		}

		if (source instanceof IsStandardEntity<?>) {
			IsStandardEntity<?> other = (IsStandardEntity<?>) source;

			// A null source record clears this one. Otherwise a fresh OperateInfo is filled from
			// it, so the record object is not shared.
			if (other.getCreateInfo() == null) {
				this.createInfo = null;
			} else {
				this.createInfo = new OperateInfo();
				this.createInfo.inject(other.getCreateInfo());
			}

			if (other.getLastModifyInfo() == null) {
				this.lastModifyInfo = null;
			} else {
				this.lastModifyInfo = new OperateInfo();
				this.lastModifyInfo.inject(other.getLastModifyInfo());
			}
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(super.toString());
		sb.append("domain=" + this.domain).append("\n");
		sb.append("version=" + this.version).append("\n");
		sb.append("createInfo=" + (this.createInfo == null ? "null" : this.createInfo.toString())).append("\n");
		sb.append(
				"lastModifyInfo=" + (this.lastModifyInfo == null ? "null" : this.lastModifyInfo.toString()));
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
