/*
 * Password metadata: an initial password of at most 20 characters, a creation time and an expiry.
 * created is stamped when an instance is constructed, so clone first stamps a fresh Date, and
 * inject then overwrites it with a copy of the source's value, or with null if the source's value
 * is null.
 */
package com.talromex.ligo.sys.api.user;

import com.talromex.ligo.commons.entity.Injectable;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class PasswordControl implements Serializable, Injectable {
	public static class Schema {
		public static final int INIT_PWD_LEN = 20;
	}

	private static final long serialVersionUID = -8101242280008292376L;

	private String initPassword; // 初始密码
	/**
	 * Each new instance records the current time when it is constructed.
	 */
	private Date created = new Date();
	private Date expiry;

	@Size(max = Schema.INIT_PWD_LEN)
	public String getInitPassword() {
		return initPassword;
	}

	public void setInitPassword(String initPassword) {
		this.initPassword = initPassword;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getExpiry() {
		return expiry;
	}

	public void setExpiry(Date expiry) {
		this.expiry = expiry;
	}

	@Override
	public PasswordControl clone() {
		PasswordControl result = new PasswordControl();

		result.inject(this);
		return result;
	}

	@Override
	public void inject(Object source) {
		// Sources of other types are ignored and leave all three fields unchanged.
		if (source instanceof PasswordControl) {
			PasswordControl pwd = (PasswordControl) source;

			this.initPassword = pwd.initPassword;
			this.created = pwd.created == null ? null : (Date) pwd.created.clone();
			// A null expiry stays null; otherwise the Date is cloned.
			this.expiry = pwd.expiry == null ? null : (Date) pwd.expiry.clone();
		}
	}
}
