package com.talromex.ligo.commons.jpa.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.transaction.annotation.Transactional;

/**
 * 只读事务的注解，通常使用在读取数据的Service和DAO上。
 * 
 *
 */
@Target({ ElementType.METHOD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Transactional(value = JPAConstants.TRANSACTION_MANAGER_ID, readOnly = true)
public @interface LigoReadTx {

}
