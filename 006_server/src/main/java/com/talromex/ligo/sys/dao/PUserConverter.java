/*
 * Singleton converter from the persistent PUser to the API User. getRootUser uses it to return the
 * root user read from the table.
 */
package com.talromex.ligo.sys.dao;

import com.talromex.ligo.commons.jpa.converter.ConverterSupport;
import com.talromex.ligo.sys.api.user.User;

/**
 * {@linkplain PUser}到{@linkplain User}的转换器，单一实例。
 */
public class PUserConverter extends ConverterSupport<PUser, User> {

	private static PUserConverter instance;

	/**
	 * 获取单一实例。
	 */
	public static PUserConverter getInstance() {
		if (instance == null) {
			instance = new PUserConverter();
		}
		return instance;
	}

	/**
	 * 要求单一实例，故构造函数不能有public修饰符。
	 */
	protected PUserConverter() {
	}
}
