/*
 * Singleton converter from the API Organization to the persistent POrganization. ConverterSupport
 * supplies the conversion itself; this class only fixes the type pair and the shared instance.
 */
package com.talromex.ligo.sys.dao;

import com.talromex.ligo.commons.jpa.converter.ConverterSupport;
import com.talromex.ligo.sys.api.organization.Organization;

/**
 * {@linkplain Organization}到{@linkplain POrganization}的转换器，单一实例。
 */
public class OrganizationConverter extends ConverterSupport<Organization, POrganization> {

	private static OrganizationConverter instance;

	/**
	 * 获取单一实例。
	 */
	public static OrganizationConverter getInstance() {
		if (instance == null) {
			instance = new OrganizationConverter();
		}
		return instance;
	}

	/**
	 * 要求单一实例，故构造函数不能有public修饰符。
	 */
	protected OrganizationConverter() {
	}
}
