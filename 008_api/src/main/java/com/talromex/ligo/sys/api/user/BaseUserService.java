/*
 * Generic service contract for user entities of type T, covering save, online/offline state
 * changes, removal, password handling, login-control updates and lookups. The string constants
 * name query conditions and sort keys for a QueryDefinition passed to query, whose results are
 * narrowed by the given organization codes. Operations that change data take an OperateContext and
 * may throw BusinessException.
 */
package com.talromex.ligo.sys.api.user;

import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.query.QueryDefinition;
import com.talromex.ligo.commons.query.QueryResult;
import com.talromex.ligo.commons.query.StandardEntityQueryCondition;

import java.util.Date;

public interface BaseUserService<T extends BaseUser> extends StandardEntityQueryCondition {
	/**
	 * Keys for query conditions, used inside a QueryDefinition passed to query.
	 */
	String CONDITION_CODE_EQUALS = "code equals";
	String CONDITION_NAME_LIKE = "name like";
	String CONDITION_MOBILEPHONE_EQUALS = "mobilephone equals";
	String CONDITION_TELEPHONE_EQUALS = "telephone equals";
	String CONDITION_EMAIL_EQUALS = "email equals";
	String CONDITION_ONLINE_ONLY = "online only";
	String CONDITION_OFFLINE_ONLY = "offline only";
	String CONDITION_ORGANIZATION_DIRECT_CONTAINS = "organization direct contains";
	String CONDITION_ORGANIZATION_CONTAINS = "organization contains";
	/**
	 * Sort keys for query results, named after the matching BaseUser properties.
	 */
	String ORDER_BY_ORDER = "order";
	String ORDER_BY_CODE = "code";
	String ORDER_BY_NAME = "name";
	String ORDER_BY_STATE = "state";

	// -----------------------------------------------------------
	/**
	 * 保存用户（针对用户的基本属性）
	 * 
	 * @param user 用户参数
	 */
	String save(T user, OperateContext operateContext) throws BusinessException;

	void online(String userCode, OperateContext operateContext) throws BusinessException;

	void offline(String userCode, OperateContext operateContext) throws BusinessException;

	void remove(String userCode, long version, OperateContext operateContext) throws BusinessException;

	void modifyPassword(String userCode, String oldPassword, String newPassword, Date expiry,
			OperateContext operateContext) throws BusinessException;

	void resetPassword(String userCode, String newPassword, OperateContext operateContext) throws BusinessException;

	T validatePassword(String orgCode, String userCode, String password) throws BusinessException;

	void updateLoginCtrl(String userCode, LoginControl loginControl, OperateContext operateContext)
			throws BusinessException;

	boolean userExists(String userCode, String organizationCode);

	T get(String code, String... properties);

	T getValid(String code, String... properties);

	/**
	 * Looks up by organization plus code, whereas get and getValid take only the code.
	 */
	T getByCode(String organization, String code, String... properties);

	QueryResult<T> query(QueryDefinition queryDefinition, String... organizationCodes);
}
