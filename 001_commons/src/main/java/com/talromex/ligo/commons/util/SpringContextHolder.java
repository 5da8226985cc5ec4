/*
 * Keeps the Spring ApplicationContext in a static field once Spring calls setApplicationContext,
 * so code outside the container can fetch beans by type.
 */
package com.talromex.ligo.commons.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 以静态方式保存Spring上下文，供非Spring管理的对象取得Bean。需在Spring中声明为Bean。
 *
 */
public class SpringContextHolder implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		SpringContextHolder.applicationContext = applicationContext;
	}

	/**
	 * 取得指定类型的Bean。
	 * 
	 * @param clazz
	 *            类型
	 * @throws IllegalStateException
	 *             未声明SpringContextHolder时
	 */
	public static <T> T getBean(Class<T> clazz) {
		// Until Spring has injected the context, this throws an IllegalStateException naming
		// applicationContext instead of failing on a null reference.
		Assert.assertAttributeNotNull(applicationContext, "applicationContext");
		return applicationContext.getBean(clazz);
	}
}
