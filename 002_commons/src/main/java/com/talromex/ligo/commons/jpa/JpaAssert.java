/*
 * Static checks on whether an object is managed by a given EntityManager, each throwing
 * IllegalArgumentException with a localized message when the check fails. The messages come from
 * R, an interface turned into an instance by Resources.create. Each message method has a default
 * text through @DefaultStringValue, with the argument name substituted for {0}.
 */
package com.talromex.ligo.commons.jpa;

import com.talromex.ligo.commons.i18n.DefaultStringValue;
import com.talromex.ligo.commons.i18n.Resources;

import java.text.MessageFormat;

import javax.persistence.EntityManager;

/**
 * JPA辅助参数校验器。
 * 
 *
 */
public class JpaAssert {

	/**
	 * 校验对象是否由指定的EntityManager管理。
	 * 
	 * @param em
	 * @param entity
	 * @param argumentName
	 * @throws IllegalArgumentException
	 * @throws NullPointerException
	 */
	public static void assertArgumentContains(EntityManager em, Object entity, String argumentName) throws IllegalArgumentException, NullPointerException {
		// JPA contains itself throws IllegalArgumentException for an object that is not an entity.
		// A null em gives NullPointerException, as the throws clause declares.
		if (!em.contains(entity)) {
			// The argument name fills {0}; for "entity", the message names the parameter "entity".
			throw new IllegalArgumentException(MessageFormat.format(R.R.argumentNotBeContained(), argumentName));
		}
	}

	/**
	 * 校验对象是否不由指定的EntityManager管理。
	 * 
	 * @param em
	 * @param entity
	 * @param argumentName
	 * @throws IllegalArgumentException
	 * @throws NullPointerException
	 */
	public static void assertArgumentNotContains(EntityManager em, Object entity, String argumentName) throws IllegalArgumentException, NullPointerException {
		// This is the mirror check, passing only for new or detached objects.
		if (em.contains(entity)) {
			throw new IllegalArgumentException(MessageFormat.format(R.R.argumentBeContained(), argumentName));
		}
	}

	/**
	 * 国际化资源文件辅助类。
	 * 
	 *
	 */
	public interface R {
		/**
		 * 获取{@link R}的实现子类。
		 */
		@SuppressWarnings("javadoc")
		R R = Resources.create(R.class);

		/**
		 * 返回：参数“{0}”不是处于EntityManager容器内的。
		 * 
		 * @return
		 */
		@DefaultStringValue("参数“{0}”不是处于EntityManager容器内的。")
		String argumentNotBeContained();

		/**
		 * 返回：参数“{0}”不是处于EntityManager容器外的。
		 * 
		 * @return
		 */
		@DefaultStringValue("参数“{0}”不是处于EntityManager容器外的。")
		String argumentBeContained();
	}
}
