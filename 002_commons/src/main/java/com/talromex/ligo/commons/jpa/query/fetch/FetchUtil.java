package com.talromex.ligo.commons.jpa.query.fetch;

import com.talromex.ligo.commons.jpa.entity.PEntity;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hibernate.jpa.HibernateEntityManager;

/**
 * 实用工具集。
 */
/*package*/ class FetchUtil {
	/**
	 * 获取指定名字的属性描述信息。
	 * @param beanInfo JavaBean的反射对象。
	 * @param propName 属性名称。
	 * @return 指定名字的属性描述信息。
	 */
	public static PropertyDescriptor getPropertyDescriptor(BeanInfo beanInfo, String propName) {
		assert beanInfo != null;
		assert propName != null;
		// Matches the exact introspected name and returns the first match, or null.
		for (PropertyDescriptor propDesc : beanInfo.getPropertyDescriptors()) {
			if (propName.equals(propDesc.getName())) {
				return propDesc;
			}
		}
		return null;
	}

	/**
	 * 将对象从对象管理器中剔除，防止获取到缓冲对象。
	 * @param hem 对象管理器。
	 * @param obj 需要剔除的持久化对象，可以是单个持久化对象，也可以是持久化对象集合。
	 */
	public static void evict(HibernateEntityManager hem, Object obj) {
		assert hem != null;
		assert obj != null;
		// Collections are walked recursively, including nested ones. The collection itself is
		// never handed to the session.
		if (obj instanceof Collection<?>) {
			for (Object o : (Collection<?>) obj) {
				evict(hem, o);
			}
			return;
		}
		hem.getSession().evict(obj);
	}

	/**
	 * 在指定的PEntity集合列表中，查找uuid为指定值的PEntity对象。
	 * @param list 被查找的PEntity集合列表。
	 * @param uuid 指定的uuid。
	 * @return 返回uuid为指定值的PEntity；如果PEntity不存在，则返回null。
	 */
	public static PEntity seekBeanByUuid(Collection<PEntity> list, String uuid) {
		assert list != null;
		// A null uuid matches nothing, not even items whose uuid is null.
		if (uuid == null) {
			return null;
		}
		for (PEntity item : list) {
			if (uuid.equals(item.getUuid())) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 从beans中返回指定属性的uuid为指定值的对象集合。
	 * @param beans 被查询的集合列表。
	 * @param propDesc 需要获取的属性对象描述信息。
	 * @param uuid 指定的uuid。
	 * @return 符合条件的PEntity集合。
	 */
	public static List<PEntity> getBeansByProp(List<PEntity> beans, PropertyDescriptor propDesc,
			String uuid) throws RuntimeException {
		assert beans != null;
		assert propDesc != null;

		List<PEntity> result = new ArrayList<PEntity>();
		if (beans.size() == 0) {
			return result;
		}
		Object mappedBean;
		Method m = propDesc.getReadMethod();
		for (PEntity item : beans) {
			mappedBean = null;
			// Beans whose getter throws are left out of the result instead of failing the whole
			// lookup.
			try {
				 mappedBean = m.invoke(item);
			} catch (Exception e) {
				continue;
			}
			assert mappedBean == null || mappedBean instanceof PEntity;
			// Only beans whose mapped PEntity has the given uuid are kept; a null mapped bean or a
			// null uuid matches nothing.
			if (mappedBean != null && uuid != null && uuid.equals(((PEntity) mappedBean).getUuid())) {
				result.add(item);
			}
		}
		return result;
	}
}
