package com.talromex.ligo.commons.entity;

/**
 * 可以编单的。
 * 
 */
public interface Bill {

	/**
	 * Returns null when no bill number has been assigned.
	 */
	String getBillNumber();

	/**
	 * 设置编单号。可以为<code>null</code>，表示没有编单。
	 * 
	 * @param billNumber
	 *            编单号
	 */
	void setBillNumber(String billNumber);
}
