/*
 * A user's online contact handles: email, QQ, WeChat and Weibo, each limited to 30 characters,
 * with email also checked for address format by Hibernate Validator. clone creates a new instance
 * and injects this one into it. inject assigns the four strings directly, which yields an
 * independent copy because strings are immutable.
 */
package com.talromex.ligo.sys.api.user;

import com.talromex.ligo.commons.entity.Injectable;

import java.io.Serializable;

import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

import org.hibernate.validator.constraints.Email;

@XmlRootElement
public class SocialContact implements Serializable, Injectable {
	public static class Schema {
		public static final int EMAIL_LEN = 30;
		public static final int QQ_LEN = 30;
		public static final int WECHAT_LEN = 30;
		public static final int WEIBO_LEN = 30;
	}

	private static final long serialVersionUID = -797640151614687701L;

	private String email;
	private String qq;
	private String wechat;
	private String weibo;

	/**
	 * A null email passes both checks, since these constraints only test non-null values.
	 */
	@Email
	@Size(max = Schema.EMAIL_LEN)
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Size(max = Schema.QQ_LEN)
	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	@Size(max = Schema.WECHAT_LEN)
	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

	@Size(max = Schema.WEIBO_LEN)
	public String getWeibo() {
		return weibo;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	@Override
	public SocialContact clone() {
		SocialContact result = new SocialContact();

		result.inject(this);
		return result;
	}

	@Override
	public void inject(Object source) {
		// Sources of other types are ignored, leaving the fields unchanged.
		if (source instanceof SocialContact) {
			SocialContact sc = (SocialContact) source;

			this.email = sc.email;
			this.qq = sc.qq;
			this.wechat = sc.wechat;
			this.weibo = sc.weibo;
		}
	}
}
