/*
 * Forces lazy properties of managed entities to load by walking dotted property paths through
 * their getters. fetchDetails stores the entity manager in a field and calls
 * fetchSingleObjectDetails for the object, or for each element of a collection. That method
 * requires each object to be managed by the manager. fetchDetail then splits each path at its
 * first dot, reads the first property by reflection, unwraps Hibernate proxies, touches the first
 * element of a collection, and recurses on the rest of the path. The field is overwritten on every
 * call and read by the later steps.
 */
package com.talromex.ligo.commons.jpa.query.fetch;

import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.util.Assert;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Collection;

import org.hibernate.jpa.HibernateEntityManager;
import org.hibernate.proxy.HibernateProxy;

/**
 * 通过逐级读取持久化对象的属性来抓取明细的策略。
 */
public class POFetchingStrategy implements IFetchingStrategy {
	private HibernateEntityManager hem;
	
	@Override
	public void fetchDetails(HibernateEntityManager hem, Object obj, Collection<String> propNames)
			throws BusinessException {
		if (obj == null) {
			return;
		}
		// A null object or an empty path list returns before hem is checked, so hem may be null in
		// those cases.
		if (propNames == null || propNames.size() == 0) {
			return;
		}
		Assert.assertArgumentNotNull(hem, "hem");
		this.hem = hem;
		if (obj instanceof Collection<?>) {
			for (Object sobj : (Collection<?>) obj) {
				this.fetchSingleObjectDetails(sobj, propNames);
			}
		} else {
			this.fetchSingleObjectDetails(obj, propNames);
		}
	}

	private void fetchSingleObjectDetails(Object obj, Collection<String> propNames)
			throws BusinessException {
		assert obj != null;
		assert propNames != null;
		// Each object must be managed by hem; any other object raises BusinessException before any
		// of its paths is read.
		if (!hem.contains(obj)) {
			throw new BusinessException("指定的参数obj必须是PO。");
		}
		for (String propName : propNames) {
			this.fetchDetail(obj, propName);
		}
	}

	private void fetchDetail(Object po, String propName) throws BusinessException {
		assert po != null;
		if (propName == null) {
			return;
		}
		// A limit of 2 splits only at the first dot, so "b.c.d" gives ["b", "c.d"] and the
		// remainder is split again one level deeper.
		String[] words = propName.split("\\.", 2);
		// fetch first word
		Object obj = fetchProperty(po, words[0]);
		if (obj == null) {
			return;
		}
		// Reading the first element makes a lazy collection initialize; an empty collection is
		// left as it is.
		if (obj instanceof Collection<?>) {
			Collection<?> col = (Collection<?>) obj;
			if (!col.isEmpty()) {
				col.iterator().next();
			}
		}
		if (words.length <= 1) {
			return;
		}
		// fetch left word
		if (obj instanceof Collection<?>) {
			// Each element continues along the rest of the path, so "items.detail" reads detail on
			// every item of items.
			@SuppressWarnings("unchecked")
			Collection<Object> col = (Collection<Object>) obj;
			for (Object item : col) {
				fetchDetail(item, words[1]);
			}
		} else {
			this.fetchDetail(obj, words[1]);
		}
	}

	private Object fetchProperty(Object po, String propName) throws BusinessException {
		assert po != null;
		assert propName != null;
		try {
			// Introspection uses the runtime class of po. A name with no matching property, or a
			// property with no getter, yields null and ends that path. Any reflection error is
			// wrapped in a BusinessException.
			BeanInfo beanInfo = Introspector.getBeanInfo(po.getClass());
			for (PropertyDescriptor propDesc : beanInfo.getPropertyDescriptors()) {
				if (propName.equals(propDesc.getName())) {
					final Method m = propDesc.getReadMethod();
					if (m == null) {
						return null;
					}
					return fetchProxy(m.invoke(po));
				}
			}
		} catch (Exception e) {
			throw new BusinessException("获取持久化对象的明细信息时发生错误(fetchDetail)。", new Object[] { e });
		}
		return null;
	}

	public Object fetchProxy(Object obj) throws BusinessException {
		if (obj == null) {
			return null;
		}
		// A proxy is replaced by its underlying implementation, which Hibernate initializes if
		// needed, so the next step introspects the real entity class.
		if (obj instanceof HibernateProxy) {
			final HibernateProxy proxy = (HibernateProxy) obj;
			return proxy.getHibernateLazyInitializer().getImplementation();
		}
		return obj;
	}
}
