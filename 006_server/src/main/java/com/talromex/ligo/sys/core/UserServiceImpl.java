/*
 * Stores users through the user DAO, but supports only the two operations that startup needs:
 * creating the root user once and reading it back. createRootUser looks up the root user by its
 * unique code. It builds a new User, converts it to a PUser and saves it only when no such row
 * exists, so repeated startups keep a single root row. getRootUser reads that same row and
 * converts it to the API User. Every other interface method passes its own name to
 * Assert.unsupportedOperation.
 */
package com.talromex.ligo.sys.core;

import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.jpa.support.LigoReadTx;
import com.talromex.ligo.commons.jpa.support.LigoTx;
import com.talromex.ligo.commons.query.QueryDefinition;
import com.talromex.ligo.commons.query.QueryResult;
import com.talromex.ligo.commons.util.Assert;
import com.talromex.ligo.module.boot.ModuleConfig;
import com.talromex.ligo.sys.api.menu.Menu;
import com.talromex.ligo.sys.api.role.Role;
import com.talromex.ligo.sys.api.user.LoginControl;
import com.talromex.ligo.sys.api.user.User;
import com.talromex.ligo.sys.api.user.UserService;
import com.talromex.ligo.sys.dao.PUser;
import com.talromex.ligo.sys.dao.PUserConverter;
import com.talromex.ligo.sys.dao.UserConverter;
import com.talromex.ligo.sys.dao.UserDao;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 用户服务实现。只实现了程序启动时用到的根用户的创建和读取，其它方法不支持。
 */
public class UserServiceImpl implements UserService {

	/**
	 * Spring injects this DAO. Both supported methods use it to query the user table by the code
	 * column.
	 */
	@Autowired
	private UserDao userDao;

	/**
	 * 创建根用户（代码{@link ModuleConfig#DEF_ROOT_USER_CODE}），已存在时返回已有根用户的UUID。
	 */
	@Override
	@LigoTx
	public String createRootUser() throws BusinessException {
		// Looking the row up first makes the call repeatable. A later start returns the existing
		// UUID instead of inserting a second row with the same code, which the unique index on
		// code would reject.
		PUser po = this.userDao.getUniqueByProperty("code", ModuleConfig.DEF_ROOT_USER_CODE);
		if (po != null) {
			return po.getUuid();
		}
		// Only the code and name are set here. UserConverter then turns this API object into the
		// PUser that gets saved.
		User user = new User();
		user.setCode(ModuleConfig.DEF_ROOT_USER_CODE);
		user.setName(ModuleConfig.DEF_ROOT_USER_NAME);
		// The save runs under the root operate context. The returned UUID is read from the PO that
		// save hands back, because the User built above never had a UUID set.
		po = this.userDao.save(UserConverter.getInstance().convert(user), ModuleConfig.getRootOperateContext());
		return po.getUuid();
	}

	@Override
	@LigoReadTx
	public User getRootUser(String... properties) {
		// The optional property names go straight to the DAO lookup, and PUserConverter maps the
		// found row to the API User.
		PUser po = this.userDao.getUniqueByProperty("code", ModuleConfig.DEF_ROOT_USER_CODE, properties);
		return PUserConverter.getInstance().convert(po);
	}

	/**
	 * This method and the ones below it are unsupported. Any return statement after the Assert
	 * call exists only because Java requires a non-void method to return a value.
	 */
	@Override
	public String save(User user, OperateContext operateContext) throws BusinessException {
		Assert.unsupportedOperation("save");
		return null;
	}

	@Override
	public void online(String userCode, OperateContext operateContext) throws BusinessException {
		Assert.unsupportedOperation("online");
	}

	@Override
	public void offline(String userCode, OperateContext operateContext) throws BusinessException {
		Assert.unsupportedOperation("offline");
	}

	@Override
	public void remove(String userCode, long version, OperateContext operateContext) throws BusinessException {
		Assert.unsupportedOperation("remove");
	}

	@Override
	public void modifyPassword(String userCode, String oldPassword, String newPassword, Date expiry,
			OperateContext operateContext) throws BusinessException {
		Assert.unsupportedOperation("modifyPassword");
	}

	@Override
	public void resetPassword(String userCode, String newPassword, OperateContext operateContext)
			throws BusinessException {
		Assert.unsupportedOperation("resetPassword");
	}

	@Override
	public User validatePassword(String orgCode, String userCode, String password) throws BusinessException {
		Assert.unsupportedOperation("validatePassword");
		return null;
	}

	@Override
	public void updateLoginCtrl(String userCode, LoginControl loginControl, OperateContext operateContext)
			throws BusinessException {
		Assert.unsupportedOperation("updateLoginCtrl");
	}

	@Override
	public boolean userExists(String userCode, String organizationCode) {
		Assert.unsupportedOperation("userExists");
		return false;
	}

	@Override
	public User get(String code, String... properties) {
		Assert.unsupportedOperation("get");
		return null;
	}

	@Override
	public User getValid(String code, String... properties) {
		Assert.unsupportedOperation("getValid");
		return null;
	}

	@Override
	public User getByCode(String organization, String code, String... properties) {
		Assert.unsupportedOperation("getByCode");
		return null;
	}

	@Override
	public QueryResult<User> query(QueryDefinition queryDefinition, String... organizationCodes) {
		Assert.unsupportedOperation("query");
		return null;
	}

	@Override
	public boolean addRoles(String userCode, List<String> roleCodes, OperateContext operateContext)
			throws BusinessException {
		Assert.unsupportedOperation("addRoles");
		return false;
	}

	@Override
	public boolean removeRoles(String userCode, List<String> roleCodes, OperateContext operateContext)
			throws BusinessException {
		Assert.unsupportedOperation("removeRoles");
		return false;
	}

	@Override
	public boolean hasRole(String userCode, String roleCode) {
		Assert.unsupportedOperation("hasRole");
		return false;
	}

	@Override
	public List<Role> getRoles(String userCode) {
		Assert.unsupportedOperation("getRoles");
		return null;
	}

	@Override
	public List<Role> getRoles(String userCode, boolean nameOnly) {
		Assert.unsupportedOperation("getRoles");
		return null;
	}

	@Override
	public List<Menu> getMenus(String userCode) {
		Assert.unsupportedOperation("getMenus");
		return null;
	}
}
