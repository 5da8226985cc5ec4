/*
 * Converts a stored PModule back into an API Module through the inherited convert. getInstance
 * lazily creates one shared instance and returns it on every later call, with the constructor kept
 * protected.
 */
package com.talromex.ligo.module.dao;

import com.talromex.ligo.commons.jpa.converter.ConverterSupport;
import com.talromex.ligo.module.api.Module;

/**
 * {@linkplain PModule}的转换器。
 * <p>
 * 该类继承自{@linkplain ConverterSupport}，并实现了单一实例模式。
 * 
 * @see PModule
 * @see ConverterSupport
 */
public class PModuleConverter extends ConverterSupport<PModule, Module> {

	private static PModuleConverter instance;

	/**
	 * 获取单一实例。
	 */
	public static PModuleConverter getInstance() {

		if (instance == null) {
			instance = new PModuleConverter();
		}

		return instance;
	}

	/**
	 * 要求单一实例，故构造函数不能有public修饰符。
	 */
	protected PModuleConverter() {

	}

}
