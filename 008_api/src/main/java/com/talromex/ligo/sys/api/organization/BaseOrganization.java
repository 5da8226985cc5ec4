/*
 * Organization base type that adds a code and a name to StandardEntity and is published as an XML
 * root element. clone creates a new BaseOrganization and fills it through inject. The copy
 * therefore receives the inherited fields plus the code and name. Any HasUCN source, persistent
 * organization rows included, can feed inject.
 */
package com.talromex.ligo.sys.api.organization;

import com.talromex.ligo.commons.entity.HasUCN;
import com.talromex.ligo.commons.entity.StandardEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 组织机构基础定义：代码和名称。
 */
@XmlRootElement
public class BaseOrganization extends StandardEntity implements HasUCN {
	private static final long serialVersionUID = -1935630327424546391L;

	private String code;
	private String name;

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 任一{@link HasUCN}来源提供代码和名称，其它字段由父类复制。
	 */
	@Override
	public void inject(Object source) {
		super.inject(source);

		if (source instanceof HasUCN) {
			this.code = ((HasUCN) source).getCode();
			this.name = ((HasUCN) source).getName();
		}
	}

	@Override
	public BaseOrganization clone() {
		BaseOrganization instance = new BaseOrganization();
		instance.inject(this);
		return instance;
	}
}
