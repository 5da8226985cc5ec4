/*
 * Serializable postal address that has no fields yet. clone follows the same
 * new-instance-then-inject pattern as the other entities, so it returns a new empty PostalAddress.
 */
package com.talromex.ligo.sys.api.user;

import com.talromex.ligo.commons.entity.Injectable;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 邮政地址。
 */
@XmlRootElement
public class PostalAddress implements Serializable, Injectable {
	private static final long serialVersionUID = 4518874021326617385L;

	/**
	 * 邮政地址暂无字段，没有可复制的内容。
	 */
	@Override
	public void inject(Object source) {
	}

	@Override
	public PostalAddress clone() {
		PostalAddress result = new PostalAddress();

		result.inject(this);
		return result;
	}
}
