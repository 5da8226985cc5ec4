package com.talromex.ligo.commons.query;

/**
 * 标准实体查询条件。
 * 
 */
public interface StandardEntityQueryCondition {

	/**
	 * 条件 - 域相等。
	 */
	public static final String CONDITION_DOMAIN_EQUALS = "domain equals";
	/**
	 * 条件 - 标识相等。
	 */
	public static final String CONDITION_UUID_EQUALS = "uuid equals";
	/**
	 * 条件 - 创建信息 - 时间在区间内。
	 */
	public static final String CONDITION_CREATE_INFO_TIME_BETWEEN = "createInfo.time between";
	/**
	 * 条件 - 创建信息 - 操作员模糊。
	 */
	public static final String CONDITION_CREATE_INFO_OPERATOR_LIKE = "createInfo.operator like";
	/**
	 * 条件 - 修改信息 - 时间在区间内。
	 */
	public static final String CONDITION_LAST_MODIFY_INFO_TIME_BETWEEN = "lastModifyInfo.time between";
	/**
	 * 条件 - 修改信息 - 操作员模糊。
	 */
	public static final String CONDITION_LAST_MODIFY_INFO_OPERATOR_LIKE = "lastModifyInfo.operator like";

	/**
	 * 排序 - 创建信息 - 时间。
	 */
	public static final String ORDER_BY_CREATE_INFO_TIME = "createInfo.time";
	/**
	 * 排序 - 创建信息 - 操作员。
	 */
	public static final String ORDER_BY_CREATE_INFO_OPERATOR = "createInfo.operator";
	/**
	 * 排序 - 修改信息 - 时间。
	 */
	public static final String ORDER_BY_LAST_MODIFY_INFO_TIME = "lastModifyInfo.time";
	/**
	 * 排序 - 修改信息 - 操作员。
	 */
	public static final String ORDER_BY_LAST_MODIFY_INFO_OPERATOR = "lastModifyInfo.operator";
}
