package com.talromex.ligo.commons.entity;

/**
 * 有编码的。
 * 
 */
public interface HasCode {

	/**
	 * Expected non-null once set, since setCode forbids null codes.
	 */
	String getCode();

	/**
	 * 设置编码。
	 * 
	 * @param code
	 *            编码，不能为<code>null</code>
	 */
	void setCode(String code);
}
