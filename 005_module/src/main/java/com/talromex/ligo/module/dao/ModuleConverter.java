/*
 * Converts an API Module into its PModule entity through the inherited convert. getInstance
 * creates one shared instance on its first call and returns that same instance afterwards, and the
 * protected constructor leaves creation to it.
 */
package com.talromex.ligo.module.dao;

import com.talromex.ligo.commons.jpa.converter.ConverterSupport;
import com.talromex.ligo.module.api.Module;

/**
 * {@linkplain Module}的转换器。
 * <p>
 * 该类继承自{@linkplain ConverterSupport}，并实现了单一实例模式。
 * 
 * @see Module
 * @see ConverterSupport
 */
public class ModuleConverter extends ConverterSupport<Module, PModule> {

	private static ModuleConverter instance;

	/**
	 * 获取单一实例。
	 */
	public static ModuleConverter getInstance() {

		if (instance == null) {
			instance = new ModuleConverter();
		}

		return instance;
	}

	/**
	 * 要求单一实例，故构造函数不能有public修饰符。
	 */
	protected ModuleConverter() {
	}

}
