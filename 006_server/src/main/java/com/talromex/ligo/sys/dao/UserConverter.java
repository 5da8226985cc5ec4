/*
 * Singleton converter from the API User to the persistent PUser. createRootUser uses it to turn a
 * newly built root user into a saveable row.
 */
package com.talromex.ligo.sys.dao;

import com.talromex.ligo.commons.jpa.converter.ConverterSupport;
import com.talromex.ligo.sys.api.user.User;

/**
 * {@linkplain User}到{@linkplain PUser}的转换器，单一实例。
 */
public class UserConverter extends ConverterSupport<User, PUser> {

	private static UserConverter instance;

	/**
	 * 获取单一实例。
	 */
	public static UserConverter getInstance() {
		if (instance == null) {
			instance = new UserConverter();
		}
		return instance;
	}

	/**
	 * 要求单一实例，故构造函数不能有public修饰符。
	 */
	protected UserConverter() {
	}
}
