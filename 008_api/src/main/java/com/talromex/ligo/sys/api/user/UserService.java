/*
 * User service for the concrete User type. On top of the inherited base operations, it adds
 * root-user creation and lookup, adding and removing roles, role checks, and menu retrieval for a
 * user code.
 */
package com.talromex.ligo.sys.api.user;

import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.sys.api.menu.Menu;
import com.talromex.ligo.sys.api.role.Role;

import java.util.List;

public interface UserService extends BaseUserService<User> {
	/**
	 * Extra query condition key for filtering users by role, alongside the inherited keys.
	 */
	String CONDITION_CONTAIN_ROLE = "contain role";

	/**
	 * 初始化根用户<br>
	 * 如果没有根用户，则创建之
	 */
	String createRootUser() throws BusinessException;

	User getRootUser(String... properties);

	boolean addRoles(String userCode, List<String> roleCodes, OperateContext operateContext) throws BusinessException;

	boolean removeRoles(String userCode, List<String> roleCodes, OperateContext operateContext)
			throws BusinessException;

	boolean hasRole(String userCode, String roleCode);

	List<Role> getRoles(String userCode);

	List<Role> getRoles(String userCode, boolean nameOnly);

	List<Menu> getMenus(String userCode);
}
