/*
 * Mapped JPA superclass for bill detail lines that adds a line number and an embedded creation
 * record to PEntity. Copying goes through inject, which clone also uses, so subclasses extend one
 * path.
 */
package com.talromex.ligo.commons.jpa.entity;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public class PStandardBillDtl extends PEntity {

	private static final long serialVersionUID = 5782715880394247588L;

	/**
	 * Starts at 0 rather than null, so a new line has a number before one is assigned.
	 */
	private Integer lineNumber = 0;

	private POperateInfo createInfo;

	public PStandardBillDtl() {
	}

	@Column(name = "lineNumber")
	public Integer getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(Integer lineNumber) {
		this.lineNumber = lineNumber;
	}

	/**
	 * Maps the embedded time and operator fields to the created, creatorId and creator columns,
	 * all of them nullable.
	 */
	@Embedded
	@AttributeOverrides({
			@AttributeOverride(name = "time", column = @Column(name = "created", nullable = true)),
			@AttributeOverride(name = "operator.id", column = @Column(name = "creatorId", length = 32, nullable = true)),
			@AttributeOverride(name = "operator.fullName", column = @Column(name = "creator", length = 64, nullable = true)) })
	public POperateInfo getCreateInfo() {
		return createInfo;
	}

	public void setCreateInfo(POperateInfo createInfo) {
		this.createInfo = createInfo;
	}

	@Override
	public void inject(Object source) {
		super.inject(source);
		if (source instanceof PStandardBillDtl) {
			PStandardBillDtl other = (PStandardBillDtl) source;
			this.lineNumber = other.lineNumber == null ? null : Integer
					.valueOf(other.lineNumber.intValue());
			// A null creation record on the source is carried over as null; otherwise this entity
			// gets the result of the record's clone().
			this.createInfo = other.createInfo == null ? null
					: other.createInfo.clone();
		}
	}

	@Override
	public PStandardBillDtl clone() {
		PStandardBillDtl copy = new PStandardBillDtl();
		copy.inject(this);
		return copy;
	}

}
