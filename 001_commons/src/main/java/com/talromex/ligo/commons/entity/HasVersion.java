package com.talromex.ligo.commons.entity;

/**
 * 有版本的。
 * 
 */
public interface HasVersion {

	/**
	 * Primitive long, so an unset version reads 0 in StandardEntity and SimpleBill.
	 */
	long getVersion();

	/**
	 * 设置版本。
	 * 
	 * @param version
	 *            版本
	 */
	void setVersion(long version);
}
