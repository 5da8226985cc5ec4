/*
 * Holds who is acting, when, and in which domain for one operation. OperateInfo.inject copies only
 * the operator and time from it, so the domain stays here. The time is stamped when the object is
 * built, so a context kept for later still carries that instant unless setTime is called.
 */
package com.talromex.ligo.commons.entity;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 操作上下文：操作人、操作时间和所在的域。
 * 
 */
@XmlRootElement
public class OperateContext implements HasOperateInfo<Operator>, Serializable {
	private static final long serialVersionUID = -6120283954466618911L;
	private Operator operator;
	/**
	 * 操作时间，默认为创建上下文的时间。
	 */
	private Date time = new Date();
	private String domain;

	/**
	 * The no-argument constructor leaves operator and domain null; the time is still set to the
	 * moment of construction.
	 */
	public OperateContext() {
	}

	/**
	 * 初始化一个操作上下文。
	 * 
	 * @param operator
	 *            操作人
	 */
	public OperateContext(Operator operator) {
		this.operator = operator;
	}

	@Override
	public Date getTime() {
		return this.time;
	}

	@Override
	public void setTime(Date time) {
		this.time = time;
	}

	@Override
	public Operator getOperator() {
		return this.operator;
	}

	@Override
	public void setOperator(Operator operator) {
		this.operator = operator;
	}

	/**
	 * 操作所在的域。
	 */
	public String getDomain() {
		return this.domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}
}
