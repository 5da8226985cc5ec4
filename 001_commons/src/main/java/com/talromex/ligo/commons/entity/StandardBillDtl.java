/*
 * Bill detail line holding a line number and creation info. inject copies both only from another
 * StandardBillDtl, after the base uuid, and clone relies on that to produce a separate instance.
 */
package com.talromex.ligo.commons.entity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 标准单据明细。
 * 
 */
@XmlRootElement
public class StandardBillDtl extends Entity {
	private static final long serialVersionUID = -5148213033904749496L;
	/**
	 * Starts at 0 but may be set to null, and inject keeps a null from the source.
	 */
	private Integer lineNumber = 0;
	private OperateInfo createInfo;

	public Integer getLineNumber() {
		return this.lineNumber;
	}

	public void setLineNumber(Integer lineNumber) {
		this.lineNumber = lineNumber;
	}

	public OperateInfo getCreateInfo() {
		return this.createInfo;
	}

	public void setCreateInfo(OperateInfo createInfo) {
		this.createInfo = createInfo;
	}

	@Override
	public void inject(Object source) {
		super.inject(source);

		if (source instanceof StandardBillDtl) {
			StandardBillDtl other = (StandardBillDtl) source;
			this.lineNumber = other.lineNumber == null ? null : other.lineNumber.intValue();
			// Assigns what clone() returns, not the source's own reference.
			this.createInfo = other.createInfo == null ? null : other.createInfo.clone();
		}
	}

	@Override
	public StandardBillDtl clone() {
		StandardBillDtl copy = new StandardBillDtl();
		copy.inject(this);
		return copy;
	}
}
