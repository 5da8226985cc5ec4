package com.talromex.ligo.sys.api.role;

import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.query.QueryDefinition;
import com.talromex.ligo.commons.query.QueryResult;
import com.talromex.ligo.sys.api.menu.Menu;

import java.util.List;

/**
 * 角色管理接口定义。
 * 
 * <p>
 * 角色为有效的权限集合，可以是指定用户的，也可以是某个单位或部门的。
 */
public interface RoleService {
	/** 查询条件，所属领域 */
	String CONDITION_DOMAIN_EQUALS = "domain equals";

	/** 查询条件，UUID等于 */
	String CONDITION_UUID_EQUALS = "uuid equals";

	/** 查询条件，代码等于 */
	String CONDITION_CODE_EQUALS = "code equals";

	/** 查询条件，名称等于 */
	String CONDITION_NAME_EQUALS = "name equals";

	/** 查询条件，名称起始于 */
	String CONDITION_NAME_START_WITH = "name startWith";

	/** 查询条件，名称模糊匹配 */
	String CONDITION_NAME_LIKE = "name like";

	/** 查询条件，只查询上线状态 */
	String CONDITION_ONLINE_ONLY = "online only";

	/** 查询条件，只查询下线状态 */
	String CONDITION_OFFLINE_ONLY = "offline only";

	/** 排序字段：代码 */
	String ORDER_BY_CODE = "code";

	/** 排序字段：名称 */
	String ORDER_BY_NAME = "name";

	/** 排序字段：状态 */
	String ORDER_BY_STATE = "state";

	/**
	 * 保存角色，新增或更新。
	 * 
	 * <p>
	 * 只更新部分基本信息，关联信息需要用添加或移除接口来修改。
	 * 
	 * @param role
	 *            要保存的角色。要有代码，名称和领域。
	 * @param context
	 *            操作上下文，不能为空。
	 * @return 保存的角色的UUID。
	 * @throws BusinessException
	 */
	String save(Role role, OperateContext context) throws BusinessException;

	/**
	 * 从系统中删除指定的角色。
	 * 
	 * @param uuid
	 *            要删除的角色的UUID。
	 * @param context
	 *            操作上下文，不能为空。
	 * @return true时删除成功，否则false。
	 * @throws BusinessException
	 */
	boolean remove(String uuid, OperateContext context) throws BusinessException;

	/**
	 * 向角色添加用户。
	 * 
	 * @param uuid
	 *            角色的UUID。
	 * @param userUuids
	 *            要添加的用户UUID。
	 * @param context
	 *            操作上下文，不能为空。
	 * @return true时添加成功，否则false。
	 * @throws BusinessException
	 */
	boolean addUsers(String uuid, List<String> userUuids, OperateContext context) throws BusinessException;

	/**
	 * 从角色中移除用户。
	 * 
	 * @param uuid
	 *            角色的UUID。
	 * @param userUuids
	 *            要移除的用户UUID。
	 * @param context
	 *            操作上下文，不能为空。
	 * @return true时移除成功，否则false。
	 * @throws BusinessException
	 */
	boolean removeUsers(String uuid, List<String> userUuids, OperateContext context) throws BusinessException;

	/**
	 * 添加角色与组织之间的关联。
	 * 
	 * @param uuid
	 *            角色的UUID。
	 * @param organizationUuids
	 *            要关联的组织的UUID。
	 * @param context
	 *            操作上下文，不能为空。
	 * @throws BusinessException
	 */
	void addOrganizations(String uuid, List<String> organizationUuids, OperateContext context) throws BusinessException;

	/**
	 * 移除角色与组织之间的关联。
	 * 
	 * @param uuid
	 *            角色的UUID。
	 * @param organizationUuids
	 *            要移除的组织的UUID。
	 * @param context
	 *            操作上下文，不能为空。
	 * @throws BusinessException
	 */
	void removeOrganizations(String uuid, List<String> organizationUuids, OperateContext context) throws BusinessException;

	/**
	 * 添加角色的授权菜单。
	 * 
	 * @param uuid
	 *            角色的UUID。
	 * @param menuUuids
	 *            要添加的菜单UUID。
	 * @param context
	 *            操作上下文，不能为空。
	 * @throws BusinessException
	 */
	void addMenus(String uuid, List<String> menuUuids, OperateContext context) throws BusinessException;

	/**
	 * 移除角色对指定菜单授权。
	 * 
	 * @param uuid
	 *            角色的UUID。
	 * @param menuUuids
	 *            要移除的菜单UUID。
	 * @param context
	 *            操作上下文，不能为空。
	 * @throws BusinessException
	 */
	void removeMenus(String uuid, List<String> menuUuids, OperateContext context) throws BusinessException;

	/**
	 * 移除角色的所有菜单授权关联。
	 * 
	 * @param uuid
	 *            角色的UUID。
	 * @param context
	 *            操作上下文，不能为空。
	 * @throws BusinessException
	 */
	void removeAllMenus(String uuid, OperateContext context) throws BusinessException;

	/**
	 * 角色是否包含指定的菜单项的授权。
	 * 
	 * @param uuid
	 *            角色的UUID。
	 * @param menuUuid
	 *            要判断的菜单的UUID。
	 * @return true时包含，否则false。
	 */
	boolean hasMenu(String uuid, String menuUuid);

	/**
	 * 获取多个角色关联的菜单。
	 * 
	 * @param uuids
	 *            要查询的角色的UUID。
	 * @return 菜单列表，找不到时返回空列表。
	 */
	List<Menu> getMenus(String... uuids);

	/**
	 * 使角色上线。
	 * 
	 * @param uuid
	 *            要上线的角色的UUID。
	 * @param context
	 *            操作上下文，不能为空。
	 * @return true时更新成功，否则false。
	 * @throws BusinessException
	 */
	boolean online(String uuid, OperateContext context) throws BusinessException;

	/**
	 * 使角色下线。
	 * 
	 * @param uuid
	 *            要下线的角色的UUID。
	 * @param context
	 *            操作上下文，不能为空。
	 * @return true时更新成功，否则false。
	 * @throws BusinessException
	 */
	boolean offline(String uuid, OperateContext context) throws BusinessException;

	/**
	 * 获取指定角色的数据。
	 * 
	 * @param uuid
	 *            要获取的角色的UUID。
	 * @param fields
	 *            要返回的字段，不填为所有字段。
	 * @return 找到的角色数据，找不到时返回null。
	 */
	Role get(String uuid, String... fields);

	/**
	 * 获取指定角色的有效数据。
	 * 
	 * @param uuid
	 *            要获取的角色的UUID。
	 * @param fields
	 *            要返回的字段，不填为所有字段。
	 * @return 找到的角色数据，找不到时返回null。
	 */
	Role getValid(String uuid, String... fields);

	/**
	 * 获取指定领域和代码的角色。
	 * 
	 * @param domain
	 *            领域代码。
	 * @param code
	 *            角色代码。
	 * @param fields
	 *            要返回的字段，不填为所有字段。
	 * @return 角色信息，找不到时返回null。
	 */
	Role getByCode(String domain, String code, String... fields);

	/**
	 * 判断指定对象是否包含指定的角色。
	 * 
	 * @param uuid
	 *            要判断的对象的UUID。
	 * @param roleUuid
	 *            角色UUID。
	 * @return true时包含，否则false。
	 */
	boolean hasRole(String uuid, String roleUuid);

	/**
	 * 获取指定对象关联的角色列表。
	 * 
	 * @param uuid
	 *            关联对象的UUID。
	 * @return 关联的角色信息，找不到返回空列表。
	 */
	List<Role> getRoles(String uuid);

	/**
	 * 获取指定对象关联的角色列表。
	 * 
	 * @param uuid
	 *            关联对象的UUID。
	 * @param valid
	 *            为true时仅查有效状态，否则为所有。
	 * @return 关联的角色信息，找不到返回空列表。
	 */
	List<Role> getRoles(String uuid, boolean valid);

	/**
	 * 查询角色信息。
	 * 
	 * @param definition
	 *            查询定义，不能为空。
	 * @param fields
	 *            要返回的字段，不填为所有字段。
	 * @return 查询结果。
	 */
	QueryResult<Role> query(QueryDefinition definition, String... fields);
}
