/*
 * Marks methods or types to run in a transaction from the manager named by
 * JPAConstants.TRANSACTION_MANAGER_ID. The method joins a current transaction or starts one, and
 * rolls back on any Exception, checked ones included.
 */
package com.talromex.ligo.commons.jpa.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Transactional(value = JPAConstants.TRANSACTION_MANAGER_ID, propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
public @interface LigoDefTx {
	
}
