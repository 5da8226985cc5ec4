package com.talromex.ligo.commons.entity;

/**
 * 有名称的。
 * 
 */
public interface HasName {

	/**
	 * May return null, since setName accepts null names.
	 */
	String getName();

	/**
	 * 设置名称。
	 * 
	 * @param name
	 *            名称，可以为<code>null</code>
	 */
	void setName(String name);
}
