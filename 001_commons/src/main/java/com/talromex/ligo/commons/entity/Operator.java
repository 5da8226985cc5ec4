/*
 * Plain operator value with an id and a full name. inject copies both fields from any IsOperator,
 * which OperateInfo uses to detach an operator from its source.
 */
package com.talromex.ligo.commons.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 操作人实现。
 * 
 */
@XmlRootElement
public class Operator implements IsOperator, Serializable {
	private static final long serialVersionUID = 3180516433283317420L;
	private String id;
	private String fullName;

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getFullName() {
		return this.fullName;
	}

	@Override
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	/**
	 * 从另一个操作人复制标识和全名。
	 * 
	 * @param source
	 *            来源，可以为<code>null</code>
	 */
	public void inject(IsOperator source) {
		// A null source is ignored, and the current id and full name are kept.
		if (source != null) {
			this.id = source.getId();
			this.fullName = source.getFullName();
		}
	}
}
