package com.talromex.ligo.sys.api.organization;

import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.sys.api.role.Role;

import java.util.List;

/**
 * 企业组织结构及部门管理服务定义。
 */
public interface OrganizationService extends BaseOrganizationService<Organization> {
	/**
	 * 创建根组织单元。
	 * 
	 * @return 根组织的UUID。
	 * @throws BusinessException
	 */
	String createRootOrg() throws BusinessException;

	/**
	 * 获取根组织单元。
	 * 
	 * @param fields
	 *            项目中要包含的字段。不填为全部字段。
	 * @return 根组织单元。
	 */
	Organization getRootOrg(String... fields);

	/**
	 * 添加指定组织的角色关联。可以一次性添加一个或多个角色。
	 * 
	 * @param uuid
	 *            要添加角色的组织的UUID。不能为空。
	 * @param roles
	 *            要增加的多个角色的UUID。不能为空。
	 * @param context
	 *            操作上下文，不能为空。
	 * @throws BusinessException
	 */
	void addRoles(String uuid, List<String> roles, OperateContext context) throws BusinessException;

	/**
	 * 移除指定组织的角色。可以一次性删除一个或多个角色。
	 * 
	 * @param orgUuid
	 *            要移除角色的组织的UUID。不能为空。
	 * @param roleUuids
	 *            要移除的多个角色的UUID。不能为空。
	 * @param context
	 *            操作上下文，不能为空。
	 * @throws BusinessException
	 */
	void removeRoles(String orgUuid, List<String> roleUuids, OperateContext context) throws BusinessException;

	/**
	 * 判断组织是否包含指定角色。
	 * 
	 * @param orgUuid
	 *            组织的UUID。不能为空。
	 * @param roleUuid
	 *            角色的UUID。不能为空。
	 *
	 * @return 包含在指定组织中返回true，否则false。
	 */
	boolean hasRole(String orgUuid, String roleUuid);

	/**
	 * 获取组织的角色列表。
	 * 
	 * @param uuid
	 *            组织的UUID。不能为空。
	 * @return 关联的角色集合。
	 */
	List<Role> getRoles(String uuid);
}
