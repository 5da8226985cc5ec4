/*
 * Hibernate-oriented JPA helpers: an optimistic version check that raises a BusinessException,
 * proxy detection, and loading of named properties of a persistent object while its session is
 * still open. fetchDetails strips the FST_POJO marker from the property names, chooses
 * POJOFetchingStrategy if the marker appears and POFetchingStrategy otherwise, and hands the
 * remaining names to that strategy.
 */
package com.talromex.ligo.commons.jpa.util;

import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.jpa.query.fetch.IFetchingStrategy;
import com.talromex.ligo.commons.jpa.query.fetch.POFetchingStrategy;
import com.talromex.ligo.commons.jpa.query.fetch.POJOFetchingStrategy;
import com.talromex.ligo.commons.util.Assert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;

import org.hibernate.jpa.HibernateEntityManager;
import org.hibernate.proxy.HibernateProxy;

/**
 * PersistenceUtil。
 * 
 *
 */
public class PersistenceUtil {

	/**
	 * 字段加载策略名称：POJO。
	 */
	public static final String FST_POJO = "#FetchingStrategy_POJO";

	/**
	 * Throws when the two versions differ; classCaption and entitySpec are inserted into the
	 * message.
	 */
	public static void checkVersion(long version, long destVersion, String classCaption, String entitySpec)
			throws BusinessException {
		if (version != destVersion) {
			throw new BusinessException("\u6307\u5b9a" + classCaption + "(" + entitySpec
					+ ")\u5df2\u7ecf\u88ab\u5176\u4ed6\u7528\u6237\u4fee\u6539\uff0c\u64cd\u4f5c\u5c06\u88ab\u53d6\u6d88\u3002");
		}
	}

	public static boolean isProxy(Object obj) {
		// A null argument gives false.
		return (obj instanceof HibernateProxy);
	}

	/**
	 * 明细对象加载元素。这些元素需要在hibernate sessionf关闭后，还可以使用，所以需要在关闭session前加载好
	 * 
	 * @param em
	 * @param po
	 * @param propNames
	 */
	public static void fetchDetails(EntityManager em, Object po, String... propNames) {
		fetchDetails(em, po, Arrays.asList(propNames));
	}

	/**
	 * 明细对象加载元素。这些元素需要在hibernate sessionf关闭后，还可以使用，所以需要在关闭session前加载好
	 * 
	 * @param em
	 * @param po
	 * @param propNames
	 */
	public static void fetchDetails(EntityManager em, Object po, List<String> propNames) {
		// This check sits outside the try, so its failure is not wrapped.
		Assert.assertArgumentNotNull(em, "em");

		try {
			// The type check runs before the empty-input return, so a non-Hibernate em fails even
			// when there is nothing to fetch.
			if (!(em instanceof HibernateEntityManager)) {
				throw new BusinessException("\u6307\u5b9a\u7684\u53c2\u6570em\u5fc5\u987b\u662f\u4e00\u4e2a{0}\u3002",
						HibernateEntityManager.class.getName());
			}

			if (po == null || propNames == null || propNames.isEmpty()) {
				return;
			}

			List<String> propNameList = new ArrayList<String>();
			IFetchingStrategy strategy = null;
			for (String propName : propNames) {
				// The marker may appear at any position and is never passed on as a property.
				// Example: ["lines", FST_POJO] uses POJOFetchingStrategy with ["lines"].
				if (FST_POJO.equals(propName)) {
					strategy = new POJOFetchingStrategy();
				} else {
					propNameList.add(propName);
				}
			}

			// 默认处理使用POFetchingStrategy策略。
			if (strategy == null) {
				strategy = new POFetchingStrategy();
			}

			strategy.fetchDetails((HibernateEntityManager) em, po, propNameList);
		} catch (Exception e) {
			// Every exception, including the BusinessException thrown above, is rethrown unchecked
			// with the original as its cause.
			throw new RuntimeException(e);
		}
	}

}
