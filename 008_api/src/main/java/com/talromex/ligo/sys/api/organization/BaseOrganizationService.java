package com.talromex.ligo.sys.api.organization;

import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.query.QueryDefinition;
import com.talromex.ligo.commons.query.QueryResult;
import com.talromex.ligo.commons.query.StandardEntityQueryCondition;

/**
 * 组织机构管理基础服务定义接口。
 *
 * @param <T>
 *            组织机构的实体类型。
 */
public interface BaseOrganizationService<T extends BaseOrganization> extends StandardEntityQueryCondition {
	/** 查询条件，上级组织UUID等于 */
	public final static String CONDITION_UPPER_ORG_UUID_EQUALS = "upper org uuid equals";

	/** 查询条件，组织路径等于 */
	public final static String CONDITION_PATH_EQUALS = "path equals";

	/** 查询条件，上级组织路径等于 */
	public final static String CONDITION_UPPER_ORG_PATH_EQUALS = "upper org path equals";

	/** 查询条件，上级组织路径起始于 */
	public final static String CONDITION_UPPER_ORG_PATH_START_WITH = "upper org path start with";

	/** 查询条件，代码等于 */
	public final static String CONDITION_CODE_EQUALS = "code equals";

	/** 查询条件，名称等于 */
	public final static String CONDITION_NAME_EQUALS = "name equals";

	/** 查询条件，名称起始于 */
	public final static String CONDITION_NAME_START_WITH = "name startWith";

	/** 查询条件，名称模糊匹配 */
	public final static String CONDITION_NAME_LIKE = "name like";

	/** 查询条件，只查询上线状态 */
	public final static String CONDITION_ONLINE_ONLY = "online only";

	/** 查询条件，只查询下线状态 */
	public final static String CONDITION_OFFLINE_ONLY = "offline only";

	/** 查询条件，只查询当前组织的直接组织，参数为组织的UUID */
	public final static String CONDITION_ORGANIZATION_DIRECT_CONTAINS = "organization direct contains";

	/** 查询条件，只查询当前组织的直接和间接组织，参数为组织的UUID */
	public final static String CONDITION_ORGANIZATION_CONTAINS = "organization contains";

	/** 排序字段：代码 */
	public final static String ORDER_BY_CODE = "code";

	/** 排序字段：名称 */
	public final static String ORDER_BY_NAME = "name";

	/** 排序字段：路径，使用此字段可以用来获取树形结构 */
	public final static String ORDER_BY_PATH = "path";

	/** 排序字段：状态 */
	public final static String ORDER_BY_STATE = "state";

	/**
	 * 保存组织。
	 * 
	 * @param org
	 *            要保存的组织。所有必须属性不能为空。
	 * @param context
	 *            操作上下文，不能为空。
	 * @return 保存的组织的UUID。
	 * @throws BusinessException
	 */
	String save(T org, OperateContext context) throws BusinessException;

	/**
	 * 删除组织。
	 * 
	 * @param uuid
	 *            要删除的组织的UUID。
	 * @param version
	 *            要删除的组织记录的版本号。
	 * @param context
	 *            操作上下文，不能为空。
	 * @throws BusinessException
	 */
	void remove(String uuid, long version, OperateContext context) throws BusinessException;

	/**
	 * 使组织下线。
	 * 
	 * @param uuid
	 *            要下线的组织的UUID。
	 * @param context
	 *            操作上下文，不能为空。
	 * @throws BusinessException
	 */
	void offline(String uuid, OperateContext context) throws BusinessException;

	/**
	 * 上线组织。
	 * 
	 * @param uuid
	 *            要上线的组织的UUID。
	 * @param context
	 *            操作上下文，不能为空。
	 * @throws BusinessException
	 */
	void online(String uuid, OperateContext context) throws BusinessException;

	/**
	 * 获取指定UUID的组织信息。
	 * 
	 * @param uuid
	 *            组织的UUID。
	 * @param fields
	 *            要返回的字段，不填为所有字段。
	 * @return 获取到的组织信息，找不到返回null。
	 */
	T get(String uuid, String... fields);

	/**
	 * 获取指定代码的组织信息。
	 * 
	 * @param code
	 *            组织的代码。
	 * @param fields
	 *            要返回的字段，不填为所有字段。
	 * @return 获取到的组织信息，找不到返回null。
	 */
	T getByCode(String code, String... fields);

	/**
	 * 获取指定路径的组织信息。
	 * 
	 * @param path
	 *            组织的路径。
	 * @param fields
	 *            要返回的字段，不填为所有字段。
	 * @return 获取到的组织信息，找不到返回null。
	 */
	T getByPath(String path, String... fields);

	/**
	 * 查询组织信息。
	 * 
	 * @param definition
	 *            查询定义，包含查询及排序信息，不能为空。
	 * @param fields
	 *            要返回的字段，不填为所有字段。
	 * @return 查询结果。
	 */
	QueryResult<T> query(QueryDefinition definition, String... fields);
}
