/*
 * Stands for a property that the factory could not classify as lob, reference or bag; it cannot be
 * fetched itself and only gives access to its type's bean metadata.
 */
package com.talromex.ligo.commons.jpa.query.fetch;

import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.exceptions.ExceptionCode;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import org.hibernate.jpa.HibernateEntityManager;

public class EmbeddedProperty extends FetchProperty {

	@Override
	public void fetch(HibernateEntityManager hem, Object bean) throws BusinessException {
		throw new BusinessException(ExceptionCode.functionNotSupport);
	}
	
	/**
	 * Introspects the return type of the last getter in the path, so callers can walk into the
	 * nested type's properties; an IntrospectionException becomes a BusinessException.
	 */
	public BeanInfo getBeanInfo() throws BusinessException{
		PropertyDescriptor propDesc = getLastPropDesc();
		
		Method m = propDesc.getReadMethod();
		try {
			return Introspector.getBeanInfo(m.getReturnType());
		} catch (IntrospectionException e) {
			throw new BusinessException("无法获取属性" + getPropName().toString() + "类型的反射信息", new Object[] { e });
		}
	}

}
