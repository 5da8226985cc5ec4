/*
 * Record of a user's last login time, source IP and failure count, serialisable to XML. clone and
 * inject together produce an independent copy, duplicating the mutable login Date.
 * isLastLoginSuccess is derived from failedTimes, and its annotations exclude it from XML and JSON
 * output.
 */
package com.talromex.ligo.sys.api.user;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.talromex.ligo.commons.entity.Injectable;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public class LoginControl implements Serializable, Injectable {
	public static class Schema {
		public static final int LOGIN_IP_LEN = 50;
	}

	private static final long serialVersionUID = -8587097787571179484L;

	private Date loginTime; // 最后登录时间
	private String loginIp; // 最后登录Ip
	/**
	 * Zero means the last attempt succeeded; see isLastLoginSuccess.
	 */
	private int failedTimes = 0; // 上次登陆失败后的累计的登陆失败次数

	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	@Size(max = Schema.LOGIN_IP_LEN)
	public String getLoginIp() {
		return loginIp;
	}

	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}

	public int getFailedTimes() {
		return failedTimes;
	}

	public void setFailedTimes(int loginRetryTimes) {
		this.failedTimes = loginRetryTimes;
	}

	@XmlTransient
	@JsonIgnore
	public boolean isLastLoginSuccess() {
		// A count of 3 yields false; only exactly 0 yields true, so a negative count also yields
		// false.
		return failedTimes == 0;
	}

	@Override
	public LoginControl clone() {
		LoginControl result = new LoginControl();

		result.inject(this);
		return result;
	}

	@Override
	public void inject(Object source) {
		if (source instanceof LoginControl) {
			LoginControl ctrl = (LoginControl) source;

			// Date is mutable, so it is cloned rather than shared with the source.
			this.loginTime = ctrl.loginTime == null ? null : (Date) ctrl.loginTime.clone();
			this.loginIp = ctrl.loginIp;
			this.failedTimes = ctrl.failedTimes;
		}
	}
}
