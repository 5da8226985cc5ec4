/*
 * Organization entity with no fields beyond those of BaseOrganization, marked as an XML root
 * element.
 */
package com.talromex.ligo.sys.api.organization;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 企业内部组织机构部门定义。
 */
@XmlRootElement
public class Organization extends BaseOrganization {
	private static final long serialVersionUID = 2692454292391838700L;
}
