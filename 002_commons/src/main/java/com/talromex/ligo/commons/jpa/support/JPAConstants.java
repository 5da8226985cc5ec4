package com.talromex.ligo.commons.jpa.support;

/**
 * 常量。
 * 
 *
 */
public class JPAConstants {

	/**
	 * 事务管理器的ID。
	 */
	public static final String TRANSACTION_MANAGER_ID = "ligo.transactionManager";

}
