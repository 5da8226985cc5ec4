package com.talromex.ligo.commons.entity;

/**
 * 操作人。
 * 
 */
public interface IsOperator {

	/**
	 * Id and full name may be null; read-only implementations may throw
	 * UnsupportedOperationException from the setters.
	 */
	String getId();

	/**
	 * 设置标识，可以为<code>null</code>。
	 * 
	 * @param id
	 *            标识
	 * @throws UnsupportedOperationException
	 *             不支持修改标识时
	 */
	void setId(String id) throws UnsupportedOperationException;

	String getFullName();

	/**
	 * 设置全名，可以为<code>null</code>。
	 * 
	 * @param fullName
	 *            全名
	 * @throws UnsupportedOperationException
	 *             不支持修改全名时
	 */
	void setFullName(String fullName) throws UnsupportedOperationException;
}
