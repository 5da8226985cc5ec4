package com.talromex.ligo.commons.entity;

import java.util.Date;

/**
 * 有操作信息的。
 * 
 */
public interface HasOperateInfo<T extends IsOperator> {

	/**
	 * Read-only implementations may throw UnsupportedOperationException from either setter; time
	 * and operator must not be null.
	 */
	Date getTime();

	/**
	 * 设置时间。
	 * 
	 * @param time
	 *            时间，不能为<code>null</code>
	 * @throws UnsupportedOperationException
	 *             不支持修改时间时
	 */
	void setTime(Date time) throws UnsupportedOperationException;

	T getOperator();

	/**
	 * 设置操作人。
	 * 
	 * @param operator
	 *            操作人，不能为<code>null</code>
	 * @throws UnsupportedOperationException
	 *             不支持修改操作人时
	 */
	void setOperator(T operator) throws UnsupportedOperationException;
}
