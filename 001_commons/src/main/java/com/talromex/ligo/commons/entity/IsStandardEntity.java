package com.talromex.ligo.commons.entity;

/**
 * 标准实体。
 * 
 */
public interface IsStandardEntity<T extends HasOperateInfo<?>> extends IsEntity, HasDomain, HasVersion {

	/**
	 * T is bounded by HasOperateInfo, so creation and last modification each carry a time and an
	 * operator.
	 */
	T getCreateInfo();

	/**
	 * 设置创建信息。
	 * 
	 * @param createInfo
	 *            创建信息，不能为<code>null</code>
	 * @throws UnsupportedOperationException
	 *             不支持修改创建信息时
	 */

	void setCreateInfo(T createInfo) throws UnsupportedOperationException;

	T getLastModifyInfo();

	/**
	 * 设置最近修改信息。
	 * 
	 * @param lastModifyInfo
	 *            最近修改信息，不能为<code>null</code>
	 * @throws UnsupportedOperationException
	 *             不支持修改最近修改信息时
	 */
	void setLastModifyInfo(T lastModifyInfo) throws UnsupportedOperationException;
}
