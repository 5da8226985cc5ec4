/*
 * Fixed set of organization types kept as shared instances in a static registry keyed by code, so
 * valueOf hands back the same object that create registered.
 */
package com.talromex.ligo.sys.api.organization;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 组织机构类型定义，通过类实现，为了便于扩展。
 * 
 * <p>
 * 类型定义为多少种，初始化就创建多少个实体值，返回时只返回对应的实体引用。注意不能new。
 * 通过注册方式实现类型定义，注册在创建接口里。
 */
@XmlRootElement
public class OrgnizationType implements Serializable {
	private static final long serialVersionUID = 1203934357236231976L;

	public static final OrgnizationType ENTERPRISE = create("enterprise", "公司");
	public static final OrgnizationType DEPARTMENT = create("department", "部门");
	public static final OrgnizationType GROUP = create("group", "小组");
	public static final OrgnizationType OTHER = create("other", "其它");

	/**
	 * The constants above call create before this line runs in static initialization, so this
	 * field must stay without an initializer: assigning a new map here would replace the
	 * registered entries, and create builds the map itself while it is still null.
	 */
	private static Map<String, OrgnizationType> types;

	protected static OrgnizationType create(String code, String name) {
		if (types == null) {
			types = new HashMap<>();
		}

		// A repeated code returns the already registered instance and ignores the new name.
		if (types.containsKey(code)) {
			return types.get(code);
		}

		OrgnizationType type = new OrgnizationType(code, name);
		types.put(code, type);

		return type;
	}

	public static OrgnizationType valueOf(String code) {
		// Unknown codes return null.
		return types.get(code);
	}

	private String code;
	private String name;

	private OrgnizationType(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
