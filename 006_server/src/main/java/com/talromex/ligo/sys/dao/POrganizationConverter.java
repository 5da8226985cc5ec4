/*
 * Singleton converter from the persistent POrganization back to the API Organization.
 * ConverterSupport does the conversion, and this class only fixes the type pair and the shared
 * instance.
 */
package com.talromex.ligo.sys.dao;

import com.talromex.ligo.commons.jpa.converter.ConverterSupport;
import com.talromex.ligo.sys.api.organization.Organization;

/**
 * {@linkplain POrganization}到{@linkplain Organization}的转换器，单一实例。
 */
public class POrganizationConverter extends ConverterSupport<POrganization, Organization> {

	private static POrganizationConverter instance;

	/**
	 * 获取单一实例。
	 */
	public static POrganizationConverter getInstance() {
		if (instance == null) {
			instance = new POrganizationConverter();
		}
		return instance;
	}

	/**
	 * 要求单一实例，故构造函数不能有public修饰符。
	 */
	protected POrganizationConverter() {
	}
}
