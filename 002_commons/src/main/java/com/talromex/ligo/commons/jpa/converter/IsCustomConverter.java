package com.talromex.ligo.commons.jpa.converter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * 标识自定义转换器。
 * 
 *
 */
@Target({ ElementType.TYPE })
// 可用于类型声明
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface IsCustomConverter {

	/**
	 * 返回类型A。
	 * 
	 * @return
	 */
	Class<?> a();

	/**
	 * 返回类型B。
	 * 
	 * @return
	 */
	Class<?> b();
}
