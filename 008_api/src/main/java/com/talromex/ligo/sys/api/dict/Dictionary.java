/*
 * Data dictionary API entity, published as an XML root element, with no fields beyond those
 * StandardEntity provides.
 */
package com.talromex.ligo.sys.api.dict;

import com.talromex.ligo.commons.entity.StandardEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 数据字典。
 */
@XmlRootElement
public class Dictionary extends StandardEntity {
	private static final long serialVersionUID = 1701132063254L;
}
