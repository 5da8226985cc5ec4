/*
 * Loads a one-to-many collection property for one entity or a collection of entities, then fetches
 * the nested properties below it. In eager mode the collection is already loaded, so its items are
 * only read through the property path and passed on for nested fetching. In lazy mode the owners'
 * uuids are collected and one HQL query loads every child whose mappedBy reference has one of
 * those uuids. The children are then passed to FetchUtil.evict, their nested properties are
 * fetched, and assemble links each child to its owner and writes a fresh list into each owner. The
 * bean passed in must be a PEntity or a Collection of PEntity.
 */
package com.talromex.ligo.commons.jpa.query.fetch;

import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.jpa.entity.PEntity;
import com.talromex.ligo.commons.jpa.query.sql.BigInQuery;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.FetchType;

import org.hibernate.jpa.HibernateEntityManager;
import org.hibernate.proxy.HibernateProxy;

public class BagProperty extends FetchProperty {

	/**
	 * Name of the property on the child entity that points back to the owner; it is used both in
	 * the query's where clause and to find the back-reference descriptor on each child class.
	 */
	private String mappedBy;
	
	/**
	 * Optional ordering for the lazy query; when null no order by clause is added.
	 */
	private OrderByConfig orderBy;
		
	public String getMappedBy() {
		return mappedBy;
	}

	public void setMappedBy(String mappedBy) {
		this.mappedBy = mappedBy;
	}

	public OrderByConfig getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(OrderByConfig orderBy) {
		this.orderBy = orderBy;
	}

	@Override
	public void fetch(HibernateEntityManager hem, Object bean) throws BusinessException {
		assert hem != null;
		
		if(bean == null)
			return;

		// Eager branch runs no query and does not reassign the owners' collections; it only groups
		// the loaded items by class and fetches their nested properties.
		if(FetchType.EAGER.equals(getFetchType())){
			List<PEntity> eagerValues = getProxyValues(bean);
			
			Collection<FetchPropertyType> types = FetchPropertyType.create(eagerValues);
			for(FetchPropertyType type : types)
				type.setProperty(this);
			
			fetchLowerProperties(hem, eagerValues, types);
		}else{
			// An empty set happens only for a collection holding nothing but nulls, and then there
			// is nothing to query.
			Set<String> masterUuids = getMasterUuids(bean);
			if(masterUuids.isEmpty())
				return;
			
			List<PEntity> fetchedValues = query(hem, masterUuids);
			FetchUtil.evict(hem, fetchedValues);
			
			Collection<FetchPropertyType> types = FetchPropertyType.create(fetchedValues);
			for(FetchPropertyType type : types)
				type.setProperty(this);
			
			fetchLowerProperties(hem, fetchedValues, types);
			assemble(bean, fetchedValues, types);
		}
	}
	
	/**
	 * Flattens the loaded collections of all owners into one list, skipping null owners, null
	 * collections and null items; owners holding [a, b] and [c] give [a, b, c].
	 */
	private List<PEntity> getProxyValues(Object bean) throws BusinessException{
		assert bean != null;
		
		List<PEntity> list = new ArrayList<PEntity>();
		
		if(bean instanceof PEntity){
			Object col = readValue((PEntity)bean);
			if(col != null){
				assert col instanceof Collection;
				
				for(Object item : (Collection)col){
					if(item == null)
						continue;

					assert item instanceof PEntity;
					list.add((PEntity)item);
				}
			}
		}else if(bean instanceof Collection){
			for(Object item : (Collection)bean){
				if(item == null)
					continue;

				assert item instanceof PEntity;
				Object col = readValue((PEntity)item);
				if(col == null)
					continue;

				assert col instanceof Collection;
				for(Object item2 : (Collection)col){
					if(item2 == null)
						continue;

					assert item2 instanceof PEntity;
					list.add((PEntity)item2);
				}
			}
		}else
			assert false;
		
		return list;
	}
	
	/**
	 * A set, so an owner that appears twice adds its uuid only once to the query parameter.
	 */
	private Set<String> getMasterUuids(Object bean){
		assert bean != null;
		
		Set<String> set = new HashSet<String>();
		
		if(bean instanceof PEntity){
			set.add(((PEntity)bean).getUuid());
		}else if(bean instanceof Collection){
			for(Object item : (Collection)bean){
				if(item == null)
					continue;

				assert item instanceof PEntity;
				
				set.add(((PEntity)item).getUuid());
			}
		}else
			assert false;
		
		return set;
	}
	
	/**
	 * The entity name comes from the annotation's target entity when set, otherwise from the
	 * generic argument of the getter's return type, so a getter returning List<Line> queries Line.
	 * With mappedBy "order" the query reads "from <class> o where o.order.uuid in (:uuids)", plus
	 * an order by clause when configured.
	 */
	private List<PEntity> query(HibernateEntityManager hem, Collection<String> mappedUuids){
		assert hem != null;
		assert mappedUuids != null && !mappedUuids.isEmpty();
		
		String className = null;
		if(entityName != null)
			className = entityName;
		else{
			Method m = getLastPropDesc().getReadMethod();
			ParameterizedType retType = (ParameterizedType)m.getGenericReturnType();
			className = ((Class<?>)retType.getActualTypeArguments()[0]).getName();
		}
		
		String hql = "from " + className + " o" + 
			" where o." + mappedBy + ".uuid in (:uuids)";
		if(orderBy != null)
			hql += " order by " + orderBy.toOrderByClause("o");
		
		BigInQuery qry = new BigInQuery(hem.createQuery(hql));
		qry.setParameter("uuids", mappedUuids);
		return qry.getResultList();
	}	
	
	/**
	 * Wraps a single owner in a one-element list so doAssemble handles both input shapes the same
	 * way.
	 */
	private void assemble(Object bean, List<PEntity> values, Collection<FetchPropertyType> types) throws BusinessException{
		assert bean != null;
		assert values != null;
		assert types != null;
		
		Collection<PEntity> beans = null;
		if(bean instanceof PEntity){
			beans = new ArrayList<PEntity>();
			beans.add((PEntity)bean);
		}else if(bean instanceof Collection){
			beans = (Collection<PEntity>)bean;
		}else
			assert false;
		
		doAssemble(beans, values, types);
	}
	
	private void doAssemble(Collection<PEntity> beans, List<PEntity> values, Collection<FetchPropertyType> types) throws BusinessException{
		assert beans != null && !beans.isEmpty();
		assert values != null;
		assert types != null;
		
		// One back-reference descriptor per concrete child class, because each class has its own
		// bean info.
		Map<Class, PropertyDescriptor> mappedPropDescs = getMappedPropDescs(types);
		
		// append new values to mapped property
		Map<PEntity, List<PEntity>> newValuesMap = buildEmptyNewValuesMap(beans);
		for(PEntity value : values){
			if(value == null)
				continue;
			
			PropertyDescriptor mappedPropDesc = null;
			// Hibernate proxy classes are not keys of the descriptor map, so the entity class they
			// extend is looked up instead.
			if(value instanceof HibernateProxy)
				mappedPropDesc = mappedPropDescs.get(value.getClass().getSuperclass());
			else
				mappedPropDesc = mappedPropDescs.get(value.getClass());
			
			// The child is matched to its owner by uuid, then its back-reference is set to that
			// owner instance from beans, so both sides point to the same objects.
			String beanUuid = getMappedPropUuid(value, mappedPropDesc);
			PEntity bean = FetchUtil.seekBeanByUuid(beans, beanUuid);
			// Children whose owner uuid matches no bean are skipped and appear in no list.
			if(bean == null)
				continue;
			
			assignMappedProp(value, mappedPropDesc, bean);
			
			List<PEntity> newValues = newValuesMap.get(bean);
			newValues.add(value);
		}
		
		// assign new values to beans
		assignNewValuesToBeans(beans, newValuesMap);
	}

	/**
	 * Looks up the mappedBy property in each type's bean info and keys it by that type's exact
	 * bean class.
	 */
	private Map<Class, PropertyDescriptor> getMappedPropDescs(Collection<FetchPropertyType> types) throws BusinessException{
		assert types != null;
		
		Map<Class, PropertyDescriptor> map = new HashMap<Class, PropertyDescriptor>();
		for(FetchPropertyType type : types){
			PropertyDescriptor propDesc = FetchUtil.getPropertyDescriptor(type.getBeanInfo(), mappedBy);
			map.put(type.getBeanClass(), propDesc);
		}
		
		return map;
	}
	
	private Map<PEntity, List<PEntity>> buildEmptyNewValuesMap(Collection<PEntity> beans){
		assert beans != null;
		
		Map<PEntity, List<PEntity>> map = new HashMap<PEntity, List<PEntity>>();
		for(PEntity bean : beans){
			if(bean == null)
				continue;
			
			List<PEntity> list = new ArrayList<PEntity>();
			map.put(bean, list);
		}
		
		return map;
	}
	
	/**
	 * Reads the child's back-reference through its getter and returns that entity's uuid; a
	 * missing getter or a failing call becomes a BusinessException.
	 */
	private String getMappedPropUuid(PEntity value, PropertyDescriptor mappedPropDesc) throws BusinessException{
		assert value != null;
		assert mappedPropDesc != null;
		
		Method m = mappedPropDesc.getReadMethod();
		if(m == null)
			throw new BusinessException("找不到属性{0}的读方法。", new Object[] { mappedPropDesc.getName() });
		
		Object mappedBean = null;
		try {
			mappedBean = m.invoke(value);
		} catch (Exception e) {
			throw new BusinessException("读取属性" + mappedPropDesc.getName() + "的取值的时候发生错误。", new Object[] { e });
		}
		assert mappedBean instanceof PEntity;
		
		return ((PEntity)mappedBean).getUuid();
	}
	
	/**
	 * Calls the back-reference setter on the child with the owner; a missing setter or a failing
	 * call becomes a BusinessException.
	 */
	private void assignMappedProp(PEntity value, PropertyDescriptor mappedPropDesc, PEntity newMappedBean) throws BusinessException{
		assert value != null;
		assert mappedPropDesc != null;
		assert newMappedBean != null;
		
		Method m = mappedPropDesc.getWriteMethod();
		if(m == null)
			throw new BusinessException("找不到属性{0}的写方法。", new Object[] { mappedPropDesc.getName() });
		
		try {
			m.invoke(value, newMappedBean);
		} catch (Exception e) {
			throw new BusinessException("向属性" + mappedPropDesc.getName() + "写入新值的时候发生错误。", new Object[] { e });
		}
	}
	
	/**
	 * Because the map was pre-filled, an owner with no matched children gets an empty list, and
	 * each list keeps the order of the query results.
	 */
	private void assignNewValuesToBeans(Collection<PEntity> beans, Map<PEntity, List<PEntity>> newValuesMap) throws BusinessException{
		assert beans != null;
		assert newValuesMap != null;
		
		for(PEntity bean : beans){
			List<PEntity> newValue = newValuesMap.get(bean);
			writeValue(bean, newValue);
		}
	}

}
