package com.talromex.ligo.commons.jpa.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 自动开启事务的注解，通常使用在Service服务层。
 * 
 *
 */
@Target({ ElementType.METHOD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Transactional(value = JPAConstants.TRANSACTION_MANAGER_ID, propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
public @interface LigoTx {

}
