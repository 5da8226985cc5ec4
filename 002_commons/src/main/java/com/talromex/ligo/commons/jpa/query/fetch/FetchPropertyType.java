package com.talromex.ligo.commons.jpa.query.fetch;

import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.jpa.entity.PEntity;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.jpa.HibernateEntityManager;
import org.hibernate.proxy.HibernateProxy;

/**
 * JavaBean的类型。
 */
/*package*/ class FetchPropertyType {
	/**
	 * 从JavaBean data type类型获取相应的的JavaBean types. <br>
	 * data 必须是集合或者是PEntity的子类。
	 * @param data
	 * @return
	 */
	public static Collection<FetchPropertyType> create(Object data) throws BusinessException {
		// One type per distinct entity class: a collection of many beans of two classes gives two
		// types. Null elements are skipped, and the order of the result follows the map, not the
		// input.
		assert data != null;
		Map<Class<PEntity>, FetchPropertyType> map = new HashMap<Class<PEntity>, FetchPropertyType>();
		if (data instanceof Collection<?>) {
			for (Object obj : (Collection<?>) data) {
				if (obj == null) {
					continue;
				}
				if (!(obj instanceof PEntity)) {
					throw new BusinessException("指定的实体对象集合的所有元素必须是PEntity的子类。");
				}
				@SuppressWarnings("unchecked")
				Class<PEntity> beanClass = (Class<PEntity>) obj.getClass();
				// Hibernate proxy classes are keyed by their superclass, so a
				// proxy and a loaded instance of the same entity share one type.
				if (HibernateProxy.class.isAssignableFrom(beanClass)) {
					beanClass = (Class<PEntity>) beanClass.getSuperclass();
				}
				if (map.containsKey(beanClass)) {
					continue;
				}
				map.put(beanClass, createOne(beanClass));
			}
		} else {
			if (!(data instanceof PEntity)) {
				throw new BusinessException("指定的实体对象必须是PEntity的子类。");
			}
			@SuppressWarnings("unchecked")
			Class<PEntity> beanClass = (Class<PEntity>) data.getClass();
			if (HibernateProxy.class.isAssignableFrom(beanClass)) {
				beanClass = (Class<PEntity>) beanClass.getSuperclass();
			}
			map.put(beanClass, createOne(beanClass));
		}
		return map.values();
	}

	private static FetchPropertyType createOne(Class<PEntity> beanClass) {
		assert beanClass != null;
		FetchPropertyType type = new FetchPropertyType();
		type.setBeanClass(beanClass);
		return type;
	}

	private FetchPropertyType() {}

	public FetchProperty getProperty() {
		return property;
	}

	public void setProperty(FetchProperty property) {
		this.property = property;
	}

	public Class<PEntity> getBeanClass() {
		return beanClass;
	}

	public void setBeanClass(Class<PEntity> beanClass) {
		// Setting the same class keeps the cached BeanInfo and lower properties. A different class
		// drops both so they are built again for it.
		if (beanClass == this.beanClass) {
			return;
		}
		this.beanClass = beanClass;
		this.beanInfo = null;
		// 重新获取
		this.lowerProperties.clear();
	}

	/**
	 * Introspects lazily and caches the result. Returns null while no bean class is set.
	 */
	public BeanInfo getBeanInfo() throws BusinessException {
		if (beanInfo != null) {
			return beanInfo;
		}
		if (beanClass == null) {
			return null;
		}
		try {
			beanInfo = Introspector.getBeanInfo(beanClass);
		} catch (IntrospectionException e) {
			throw new BusinessException("无法获取" + beanClass.getName() + "的反射信息", new Object[] { e });
		}
		return beanInfo;
	}

	public List<FetchProperty> getLowerProperties() {
		return lowerProperties;
	}

	/**
	 * 获取指定名字的下层属性。
	 * @param propName 属性名字，必须是单词属性。
	 * @return 指定名字的下层属性。
	 */
	public FetchProperty getLowerProperty(PropertyName propName) {
		// Linear search by PropertyName equality, which compares the dotted text.
		for (FetchProperty property : lowerProperties) {
			if (property.getPropName().equals(propName)) {
				return property;
			}
		}
		return null;
	}

	/**
	 * 抓取指定对象的指定属性名列表的相应属性列表。
	 * 此方法无返回值，会直接将需要抓取的属性设置到相应的参数对象中去。
	 * @param hem 需要使用的EntityManager对象。
	 * @param target 数据集对象，可以是单个Bean对象，也可以是Bean对象集合。
	 * @param lowerPropNames 需要抓取的属性列表。
	 */
	public void fetch(HibernateEntityManager hem, Object target, Collection<PropertyName> lowerPropNames)
			throws BusinessException {
		assert hem != null;
		assert target != null;
		// Null or empty names fetch nothing and leave lowerProperties and the session untouched.
		if (lowerPropNames == null || lowerPropNames.size() == 0) {
			return;
		}
		this.buildLowerProperties(lowerPropNames);
		// evict target, prevent cached this from being obtained.
		FetchUtil.evict(hem, target);
		for (FetchProperty property : lowerProperties) {
			property.fetch(hem, target);
		}
	}

	/**
	 * 根据要求抓取的属性列表，创建相应的下层属性列表数据。
	 * @param propNames 需要抓取的属性列表。
	 */
	private void buildLowerProperties(Collection<PropertyName> propNames) throws BusinessException {
		assert propNames != null && propNames.size() > 0;
		// Rebuilt on every call; properties from an earlier fetch are discarded.
		lowerProperties.clear();
		for (PropertyName propName : propNames) {
			// "b.c.d" splits into head "b" and rest "c.d", and the rest becomes a lower name of
			// the head property. A one-word name gives an empty rest.
			PropertyName currentPropName = propName.subPropertyName(0, 1);
			PropertyName lowerPropName = propName.subPropertyName(1, propName.size());
			// Names sharing a head, like "b.c.d" and "b.c.e", collapse into one property b with
			// lower names "c.d" and "c.e".
			FetchProperty property = getLowerProperty(currentPropName);
			FetchProperty existing;
			if (property != null) {
				// property is already in lowerProperties, appends all other lower property names
				if (!lowerPropName.isEmpty()) {
					property.getLowerPropNames().add(lowerPropName);
				}
				// for other cases, do nothing
				continue;
			}
			PropertyDescriptor propDesc = FetchUtil.getPropertyDescriptor(this.getBeanInfo(), currentPropName.toString());
			// Names not found on the bean, or of a kind the factory does not handle, are dropped
			// silently rather than raising an error.
			if (propDesc == null) {
				// property descriptor does not exists.
				continue;
			}
			property = FetchPropertyFactory.create(propDesc);
			if (property == null) {
				// property is unknown.
				continue;
			}
			property.appendPropName(currentPropName, propDesc);
			// to process embedded property.
			if (property instanceof EmbeddedProperty) {
				// An embedded property is never fetched itself. It is replaced by the first
				// non-embedded property reached through the rest of the name.
				property = this.penetrateEmbedded((EmbeddedProperty) property, lowerPropName);
				if (property == null) {
					// embedded property does not contains the properties.
					continue;
				}
				// try to get the same property from list, that may be we get it by penetrate.
				existing = this.getLowerProperty(property.getPropName());
				if (existing != null) {
					// existing and property might be the same property.
					existing.getLowerPropNames().addAll(property.getLowerPropNames());
					// existing is already in the list, so it takes the names and is not added again.
					continue;
				}
			}
			else if (!lowerPropName.isEmpty()) {
				// only all lower property names when it is not embedded.
				property.getLowerPropNames().add(lowerPropName);
			}
			property.setUpperType(this);
			lowerProperties.add(property);
		}
	}

	/**
	 * 该属性是否嵌套属性，如果是，则返回包含的元素属性；如果不是，则返回null。
	 * @return 如果是嵌套属性，则返回包含的元素属性；如果不是，则返回null。
	 * @param embeddedProp
	 * @param propName
	 */
	private FetchProperty penetrateEmbedded(EmbeddedProperty embeddedProp, PropertyName propName) throws BusinessException {
		// Walks down nested embedded objects one word at a time. For "e1.e2.x", with e1 and e2
		// embedded, it returns x carrying the names of e1 and e2. Returns null when the path ends
		// on an embedded property or any step is unknown.
		assert embeddedProp != null;
		assert propName != null;
		if (propName.isEmpty()) {
			return null;
		}
		BeanInfo beanInfo = embeddedProp.getBeanInfo();
		PropertyName currentPropName = propName.subPropertyName(0, 1);
		PropertyName lowerPropName = propName.subPropertyName(1, propName.size());
		PropertyDescriptor propDesc = FetchUtil.getPropertyDescriptor(beanInfo, currentPropName.toString());
		if (propDesc == null) {
			// property descriptor does not exists.
			return null;
		}
		FetchProperty property = FetchPropertyFactory.create(propDesc);
		if (property == null) {
			// property is unknown.
			return null;
		}
		// The enclosing embedded names come first, so the result carries the full path from the
		// owning entity.
		property.appendPropNames(embeddedProp);
		property.appendPropName(currentPropName, propDesc);
		// to process embedded property.
		if (property instanceof EmbeddedProperty) {
			property = this.penetrateEmbedded((EmbeddedProperty) property, lowerPropName);
			if (property == null) {
				return null;
			}
		}
		else if (!lowerPropName.isEmpty()) {
			// only all lower property names when it is not embedded.
			property.getLowerPropNames().add(lowerPropName);
		}
		return property;
	}

	private FetchProperty property;

	private Class<PEntity> beanClass;

	private BeanInfo beanInfo;

	private List<FetchProperty> lowerProperties = new ArrayList<FetchProperty>();
}
