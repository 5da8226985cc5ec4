/*
 * Base for one property path to be fetched. It holds the chain of property descriptors from the
 * root entity to the target, a fetch type that starts as lazy, the type that owns the property and
 * the names of nested properties to fetch below it. readValue and writeValue walk the chain
 * through getters. Subclasses implement fetch and call fetchLowerProperties, which groups loaded
 * values by class and hands each group to its FetchPropertyType together with the nested names.
 */
package com.talromex.ligo.commons.jpa.query.fetch;

import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.jpa.entity.PEntity;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.FetchType;

import org.hibernate.jpa.HibernateEntityManager;
import org.hibernate.proxy.HibernateProxy;

abstract class FetchProperty {

	private PropertyName propName;
	/**
	 * Kept in path order, one descriptor per name segment: the first is read on the root entity
	 * and the last is the target property.
	 */
	private List<PropertyDescriptor> propDescs = new ArrayList<PropertyDescriptor>();
	private FetchPropertyType upperType;
	private Set<PropertyName> lowerPropNames = new HashSet<PropertyName>();
	private FetchType fetchType = FetchType.LAZY;
	
	protected String entityName;
	
	public PropertyName getPropName() {
		return propName;
	}

	public List<PropertyDescriptor> getPropDescs() {
		return propDescs;
	}
	
	public FetchPropertyType getUpperType() {
		return upperType;
	}

	public void setUpperType(FetchPropertyType upperType) {
		this.upperType = upperType;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public Set<PropertyName> getLowerPropNames() {
		return lowerPropNames;
	}

	public FetchType getFetchType() {
		return fetchType;
	}

	public void setFetchType(FetchType fetchType) {
		this.fetchType = fetchType;
	}
	
	/**
	 * Extends the path by one segment and its descriptor; calling it for a, then b, then c builds
	 * a.b.c, so calls must follow path order.
	 */
	public void appendPropName(PropertyName propName, PropertyDescriptor propDesc){
		assert propName != null && propName.size() == 1;
		assert propDesc != null;
		
		if(this.propName == null)
			this.propName = propName;
		else
			this.propName = this.propName.concat(propName);
		
		propDescs.add(propDesc);
	}
	
	/**
	 * Appends another property's whole path and descriptors to the end of this one.
	 */
	public void appendPropNames(FetchProperty property){
		assert property != null;
		
		if(propName == null)
			propName = property.getPropName();
		else
			propName = propName.concat(property.getPropName());
		
		propDescs.addAll(property.getPropDescs());
	}
	
	public PropertyDescriptor getFirstPropDesc(){
		return propDescs.isEmpty() ? null : propDescs.get(0);
	}
	
	public PropertyDescriptor getLastPropDesc(){
		return propDescs.isEmpty() ? null : propDescs.get(propDescs.size() - 1);
	}
	
	/**
	 * Returns null as soon as any step yields null; for a.b with a null a, b's getter is never
	 * called.
	 */
	protected Object readValue(PEntity bean) throws BusinessException{
		assert bean != null;
		
		Object o = bean;
		for(PropertyDescriptor propDesc : propDescs){
			Method m = propDesc.getReadMethod();
			if(m == null)
				throw new BusinessException("找不到属性的读取方法({0})。", new Object[] { propName.toString() });
			
			try {
				o = m.invoke(o);
			} catch (Exception e) {
				throw new BusinessException("读取属性" + propName.toString() + "取值时发生错误。", new Object[] { e });
			}
			
			if(o == null)
				return null;
		}

		return o;
	}
	
	/**
	 * Reads every step but the last, then calls the last setter on the object reached. With a
	 * one-step path the loop does not run and the setter is called on bean itself. If an
	 * intermediate step is null it returns without writing.
	 */
	protected void writeValue(PEntity bean, Object value) throws BusinessException{
		assert bean != null;
		
		Object o = bean;
		for(int i = 0; i < propDescs.size() - 1; i++){
			PropertyDescriptor propDesc = propDescs.get(i);
			Method m = propDesc.getReadMethod();
			if(m == null)
				throw new BusinessException("找不到属性的读取方法({0})。", new Object[] { propName.toString() });
			
			try {
				o = m.invoke(o);
			} catch (Exception e) {
				throw new BusinessException("读取属性" + propName.toString() + "取值时发生错误。", new Object[] { e });
			}
			
			if(o == null)
				return;
		}

		PropertyDescriptor propDesc = getLastPropDesc();
		Method m = propDesc.getWriteMethod();
		try {
			m.invoke(o, value);
		} catch (Exception e) {
			throw new BusinessException("设置属性" + propName.toString() + "值时发生错误。", new Object[] { e });
		}
	}
	
	public abstract void fetch(HibernateEntityManager hem, Object bean) throws BusinessException;
	
	/**
	 * Does nothing when no nested names are set, and wraps a single entity in a list. Items are
	 * passed only to the type whose class they match, so an item whose class matches no type is
	 * not fetched further.
	 */
	protected void fetchLowerProperties(HibernateEntityManager hem, Object bean, Collection<FetchPropertyType> types) throws BusinessException{
		assert hem != null;
		assert bean != null;
		assert types != null;
		
		if(lowerPropNames.isEmpty())
			return;
		
		if(!(bean instanceof Collection)){
			List<PEntity> list = new ArrayList<PEntity>();
			list.add((PEntity)bean);
			bean = list;
		}
		
		for(FetchPropertyType type : types){
			List<PEntity> list = new ArrayList<PEntity>();
			for(PEntity item : (Collection<PEntity>)bean){
				if(item == null)
					continue;
				
				// Items are grouped by exact class; a Hibernate proxy counts as the class it
				// extends. Instances of a subclass do not join their parent's group.
				if(item.getClass().equals(type.getBeanClass())){
					list.add(item);
				}else if(item instanceof HibernateProxy
					&& item.getClass().getSuperclass().equals(type.getBeanClass())){
					list.add(item);
				}
			}
			
			type.fetch(hem, list, lowerPropNames);
		}
	}
	
}
