/*
 * Entity with a bill number and a version. clone builds a new instance and copies through inject.
 * inject takes the uuid from the base, then copies each field only when the source implements the
 * matching interface.
 */
package com.talromex.ligo.commons.entity;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 简单编单。
 * 
 */
@XmlRootElement
public class SimpleBill extends Entity implements Bill, HasVersion {
	private static final long serialVersionUID = -3655664288771038567L;
	private String billNumber;
	private long version;

	/**
	 * Bill numbers are limited to 32 characters by a validation constraint, which applies only
	 * when a validator runs.
	 */
	@Override
	@Size(max = 32)
	public String getBillNumber() {
		return this.billNumber;
	}

	@Override
	public void setBillNumber(String billNumber) {
		this.billNumber = billNumber;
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
	public SimpleBill clone() {
		SimpleBill copy = new SimpleBill();
		copy.inject(this);
		return copy;
	}

	@Override
	public void inject(Object source) {
		super.inject(source);
		if (source instanceof Bill) {
			this.billNumber = ((Bill) source).getBillNumber();
		}
		if (source instanceof HasVersion) {
			this.version = ((HasVersion) source).getVersion();
		}
	}
}
