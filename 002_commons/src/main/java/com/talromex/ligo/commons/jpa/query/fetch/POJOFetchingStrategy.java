/*
 * Fetches detail properties for a managed PEntity, or a collection of them, by grouping the beans
 * by entity class and handing each group to a FetchPropertyType. fetchDetails stores the manager
 * and returns early for a collection with no non-null item. It then checks that every element is
 * managed and is a PEntity, turns the path strings into a set of PropertyName, and gets one type
 * per distinct class from FetchPropertyType.create. A single bean is wrapped in a list, so doFetch
 * handles both cases alike by picking out the beans of each type's class.
 */
package com.talromex.ligo.commons.jpa.query.fetch;

import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.jpa.entity.PEntity;
import com.talromex.ligo.commons.util.Assert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.jpa.HibernateEntityManager;
import org.hibernate.proxy.HibernateProxy;

/**
 * 按实体类型分组，对PEntity或PEntity集合批量抓取明细属性的策略。
 */
public class POJOFetchingStrategy implements IFetchingStrategy {
	private HibernateEntityManager hem;

	@Override
	public void fetchDetails(HibernateEntityManager hem, Object obj, Collection<String> propNames)
			throws BusinessException {
		if (obj == null) {
			return;
		}
		if (propNames == null || propNames.size() == 0) {
			return;
		}
		Assert.assertArgumentNotNull(hem, "hem");
		this.hem = hem;
		// Returns here for an empty collection or one holding only nulls. A non-collection always
		// yields false, so a single bean goes on to verification.
		if (isEmptyCollection(obj)) {
			return;
		}
		// Verification runs before create, so an unmanaged or non-PEntity element fails with this
		// class's messages.
		this.verifyObject(obj);
		// The set drops duplicate paths: "a.b" and " a . b " both parse to the words [a, b] and
		// count once.
		Set<PropertyName> propNameSet = this.convertPropNames(propNames);
		Collection<FetchPropertyType> types = FetchPropertyType.create(obj);
		if (!(obj instanceof Collection<?>)) {
			List<PEntity> list = new ArrayList<PEntity>();
			list.add((PEntity) obj);
			obj = list;
		}
		// Every type receives the whole list and doFetch filters it, so a list mixing two entity
		// classes gives two types, each fetching only its own beans.
		for (FetchPropertyType type : types) {
			doFetch(type, (Collection<PEntity>) obj, propNameSet);
		}
	}

	private boolean isEmptyCollection(Object obj) {
		assert obj != null;
		if (obj instanceof Collection<?>) {
			Collection<?> col = (Collection<?>) obj;
			boolean isEmpty = true;
			for (Object item : col) {
				if (item != null) {
					isEmpty = false;
					break;
				}
			}
			return isEmpty;
		}
		return false;
	}

	private void verifyObject(Object obj) throws BusinessException {
		assert obj != null;
		// Nested collections are checked element by element through recursion, and null items are
		// skipped.
		if (obj instanceof Collection<?>) {
			Collection<?> col = (Collection<?>) obj;
			for (Object item : col) {
				if (item == null) {
					continue;
				}
				this.verifyObject(item);
			}
			return;
		}
		// obj is not a collection.
		if (!hem.contains(obj)) {
			throw new BusinessException("指定的参数obj必须是PO或PO的集合。");
		}
		if (!(obj instanceof PEntity)) {
			throw new BusinessException("指定的参数obj必须是PEntity或PEntity的集合。");
		}
	}

	private Set<PropertyName> convertPropNames(Collection<String> propNameStrs) {
		assert propNameStrs != null && !propNameStrs.isEmpty();
		Set<PropertyName> propNames = new HashSet<PropertyName>();
		for (String propNameStr : propNameStrs) {
			propNames.add(new PropertyName(propNameStr));
		}
		return propNames;
	}

	private void doFetch(FetchPropertyType type, Collection<PEntity> beans,
			Collection<PropertyName> propNames) throws BusinessException {
		assert type != null;
		assert beans != null;
		List<PEntity> list = new ArrayList<PEntity>();
		for (PEntity bean : beans) {
			if (bean == null) {
				// bean is a null item.
				continue;
			}
			// Groups beans by the type's class. Exact classes match directly; Hibernate
			// proxies match through their superclass, mirroring FetchPropertyType.create.
			if (bean.getClass().equals(type.getBeanClass())) {
				list.add(bean);
				continue;
			}
			if (bean instanceof HibernateProxy) {
				if (bean.getClass().getSuperclass().equals(type.getBeanClass())) {
					list.add(bean);
				}
			}
		}
		// FetchPropertyType.fetch evicts these beans from the session before fetching each lower
		// property, so the grouped beans are detached afterwards.
		type.fetch(hem, list, propNames);
	}
}
