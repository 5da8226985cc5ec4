/*
 * Mapped JPA superclass for standard entities that adds an optimistic-lock version, a required
 * domain, and embedded creation and last-modification records to PEntity. inject copies each part
 * only when the source implements the matching interface, so a partial source leaves the other
 * fields as they were. When the last-modification record is read while unset, it falls back to a
 * copy of the creation record.
 */
package com.talromex.ligo.commons.jpa.entity;

import com.talromex.ligo.commons.entity.HasDomain;
import com.talromex.ligo.commons.entity.HasVersion;
import com.talromex.ligo.commons.entity.IsStandardEntity;
import com.talromex.ligo.commons.entity.StandardEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

@MappedSuperclass
public class PStandardEntity extends PEntity implements IsStandardEntity<POperateInfo> {
	private static final long serialVersionUID = -4976375110260884851L;

	private long version = 0L;

	private String domain;

	private POperateInfo createInfo;

	private POperateInfo lastModifyInfo;

	public static String getEntityName() {
		return PStandardEntity.class.getName();
	}

	@Version
	@Column(name = "fversion", nullable = false)
	public long getVersion() {
		return this.version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	@Column(name = "domain", length = StandardEntity.Schema.DOMAIN_LEN, nullable = false)
	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	@Override
	@Embedded
	@AttributeOverrides({
			@AttributeOverride(name = "time", column = @Column(name = "created", nullable = true)),
			@AttributeOverride(name = "operator.id", column = @Column(name = "creatorID", length = 38, nullable = true)),
			@AttributeOverride(name = "operator.fullName", column = @Column(name = "creator", length = 100, nullable = true)) })
	public POperateInfo getCreateInfo() {
		return createInfo;
	}

	@Override
	public void setCreateInfo(POperateInfo createInfo) {
		this.createInfo = createInfo;
	}

	@Override
	@Embedded
	@AttributeOverrides({
			@AttributeOverride(name = "time", column = @Column(name = "lastModified", nullable = true)),
			@AttributeOverride(name = "operator.id", column = @Column(name = "lastModifierID", length = 38, nullable = true)),
			@AttributeOverride(name = "operator.fullName", column = @Column(name = "lastModifier", length = 100, nullable = true)) })
	public POperateInfo getLastModifyInfo() {
		// With no modification record but a creation record, this getter creates one, fills it
		// from the creation record and keeps it, so reading changes state. The mapping sits on the
		// getters, so the provider reads through this method and a creation-only entity also gets
		// lastModified values.
		if (this.lastModifyInfo == null && this.createInfo != null) {
			this.lastModifyInfo = new POperateInfo();
			this.lastModifyInfo.inject(this.createInfo);
		}

		return this.lastModifyInfo;
	}

	@Override
	public void setLastModifyInfo(POperateInfo lastModifyInfo) {
		this.lastModifyInfo = lastModifyInfo;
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
			// Operate records are copied into this entity's existing objects when present, created
			// only when missing, and set to null when the source has none.
			if (other.getCreateInfo() == null) {
				this.createInfo = null;
			} else {
				if (this.createInfo == null) {
					this.createInfo = new POperateInfo();
				}
				this.createInfo.inject(other.getCreateInfo());
			}

			// When the source is a PStandardEntity, this call may itself fill the source's unset
			// record from its creation record.
			if (other.getLastModifyInfo() == null) {
				this.lastModifyInfo = null;
			} else {
				if (this.lastModifyInfo == null) {
					this.lastModifyInfo = new POperateInfo();
				}
				this.lastModifyInfo.inject(other.getLastModifyInfo());
			}
		}
	}

}
