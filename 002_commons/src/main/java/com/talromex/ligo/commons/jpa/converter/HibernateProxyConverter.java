/*
 * Dozer custom converter for Hibernate lazy proxies; it is MapperAware, so Dozer supplies the
 * mapper used for normal mapping. Non-proxy values and initialized proxies are mapped through that
 * mapper. An uninitialized HasUuid proxy gives either a new destination holding only the uuid or
 * the uuid string, depending on the destination type. Any other uninitialized case gives null.
 */
package com.talromex.ligo.commons.jpa.converter;

import com.talromex.ligo.commons.entity.HasUuid;

import org.dozer.CustomConverter;
import org.dozer.Mapper;
import org.dozer.MapperAware;
import org.dozer.util.ReflectionUtils;
import org.hibernate.Hibernate;
import org.hibernate.proxy.HibernateProxy;

/**
 * Hibernate代理对象转换器，对未初始化的代理对象仅按UUID构造目标，其余情况不进行自定义处理，按常规映射。
 * 
 * @see HasUuid
 *
 */
@Deprecated
public class HibernateProxyConverter implements CustomConverter, MapperAware {

	/**
	 * Set by Dozer through setMapper and used for every value not handled specially.
	 */
	private Mapper mapper;

	@Override
	public void setMapper(Mapper mapper) {
		this.mapper = mapper;
	}

	@Override
	public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue, Class<?> destinationClass, Class<?> sourceClass) {

		// A null source yields null, and a non-proxy value is mapped as a whole to the destination
		// class.
		if (!(sourceFieldValue instanceof HibernateProxy)) {
			// 不是Hibernate代理对象，不进行自定义处理
			return sourceFieldValue == null ? null : mapper.map(sourceFieldValue, destinationClass);
		}
		// Initialized proxies and plain objects get no custom handling here: Dozer maps them as usual.
		if (Hibernate.isInitialized(sourceFieldValue)) {
			// 已经初始化，不进行自定义处理
			return mapper.map(sourceFieldValue, destinationClass);
		}

		// 处于未初始化状态
		if (sourceFieldValue instanceof HasUuid) {
			// 有UUID，则视为需要构造对象
			HasUuid sourceEntity = (HasUuid) sourceFieldValue;
			// For example, an uninitialized proxy with uuid "u1" mapped to a HasUuid destination
			// class gives a new instance whose only set field is uuid "u1".
			if (HasUuid.class.isAssignableFrom(destinationClass)) {
				// 目标是对象
				HasUuid dest = (HasUuid) ReflectionUtils.newInstance(destinationClass);
				dest.setUuid(sourceEntity.getUuid());

				return dest;
			} else if (String.class.equals(destinationClass)) {
				// 需要转换为UUID字符串
				return sourceEntity.getUuid();
			}
		}

		// This is reached by an uninitialized proxy that is not HasUuid, or whose destination is
		// neither HasUuid nor String.
		return null;
	}
}
