package com.talromex.ligo.commons.entity;

/**
 * 有UUID的。
 * 
 */
public interface HasUuid {

	/**
	 * Entity checks the uuid against Entity.Schema.UUID_LEN, which is 38.
	 */
	String getUuid();

	/**
	 * 设置UUID。
	 * 
	 * @param uuid
	 *            UUID，不能为<code>null</code>。
	 */
	void setUuid(String uuid);
}
