package com.talromex.ligo.commons.entity;

/**
 * 有域的。
 * 
 */
public interface HasDomain {

	/**
	 * Expected non-null once set, since setDomain forbids null domains.
	 */
	String getDomain();

	/**
	 * 设置域。
	 * 
	 * @param domain
	 *            域，不能为<code>null</code>
	 */
	void setDomain(String domain);
}
