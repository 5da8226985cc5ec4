/*
 * Role API entity, published as an XML root element, with no fields beyond those StandardEntity
 * provides.
 */
package com.talromex.ligo.sys.api.role;

import com.talromex.ligo.commons.entity.StandardEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 角色。
 */
@XmlRootElement
public class Role extends StandardEntity {
	private static final long serialVersionUID = 4612206529250L;
}
