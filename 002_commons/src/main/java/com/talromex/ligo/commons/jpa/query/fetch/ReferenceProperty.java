/*
 * Loads the referenced entity (many-to-one or one-to-one) of one entity or a collection of
 * entities, and writes it back into each owner. fetch drives the flow: getProxyValues reads each
 * owner's current value, and FetchPropertyType groups those values and is bound to this property.
 * For EAGER it only descends into lower properties of the values already present. Otherwise it
 * gathers the distinct uuids and loads the targets with one HQL query run through BigInQuery. The
 * loaded entities go to FetchUtil.evict, lower properties are fetched on them, and assemble
 * matches each one back to its owner by uuid.
 */
package com.talromex.ligo.commons.jpa.query.fetch;

import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.jpa.entity.PEntity;
import com.talromex.ligo.commons.jpa.query.sql.BigInQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.FetchType;

import org.hibernate.jpa.HibernateEntityManager;

/**
 * 参照属性。即多对1或1对1。
 */
public class ReferenceProperty extends FetchProperty {
	public ReferenceProperty() {
		super();
	}

	/**
	 * 获取参照属性。
	 * 
	 * @see com.talromex.ligo.commons.jpa.query.fetch.FetchProperty#fetch(org.hibernate
	 *      .jpa.HibernateEntityManager, java.lang.Object)
	 */
	@Override
	public void fetch(HibernateEntityManager hem, Object bean) throws BusinessException {
		assert hem != null;

		if (bean == null)
			return;

		List<PEntity> proxyValues = getProxyValues(bean);
		Collection<FetchPropertyType> types = FetchPropertyType.create(proxyValues);
		for (FetchPropertyType type : types)
			type.setProperty(this);

		// EAGER values are already loaded with the owner, so only nested properties are fetched
		// and no query or reassembly happens.
		if (FetchType.EAGER.equals(getFetchType())) {
			fetchLowerProperties(hem, proxyValues, types);
			return;
		}

		// An empty set means no owner holds a reference, so no query runs and the owners are left
		// unchanged.
		Set<String> propUuids = getPropUuids(proxyValues);
		if (propUuids.isEmpty())
			return;

		List<PEntity> values = this.query(hem, propUuids);
		// The lower properties must be fetched before assemble, so owners receive targets whose
		// nested properties are already filled.
		FetchUtil.evict(hem, values);
		this.fetchLowerProperties(hem, values, types);

		this.assemble(bean, values);
	}

	/**
	 * Accepts either a single PEntity or a collection of them. Null items and null property values
	 * are skipped, so the list holds only non-null referenced values, and duplicates are kept.
	 */
	private List<PEntity> getProxyValues(Object bean) throws BusinessException {
		assert bean != null;

		List<PEntity> list = new ArrayList<PEntity>();
		if (bean instanceof PEntity) {
			Object value = this.readValue((PEntity) bean);
			if (value != null) {
				assert value instanceof PEntity;
				list.add((PEntity) value);
			}
		} else if (bean instanceof Collection<?>) {
			for (Object item : (Collection<?>) bean) {
				if (item == null)
					continue;

				assert item instanceof PEntity;
				Object value = this.readValue((PEntity) item);
				if (value != null) {
					assert value instanceof PEntity;
					list.add((PEntity) value);
				}
			}
		} else {
			assert false;
		}

		return list;
	}

	/**
	 * The set removes duplicates. For example, three orders that point to the same customer add a
	 * single uuid, so the customer is loaded once.
	 */
	private Set<String> getPropUuids(List<PEntity> propBeans) {
		assert propBeans != null;

		Set<String> set = new HashSet<String>();
		for (PEntity propBean : propBeans) {
			if (propBean == null)
				continue;

			set.add(propBean.getUuid());
		}
		return set;
	}

	private List<PEntity> query(HibernateEntityManager hem, Collection<String> uuids) throws BusinessException {
		assert hem != null;
		assert uuids != null && !uuids.isEmpty();

		String className = null;
		// An explicit entityName takes priority; otherwise the Java type of the last property in
		// the path names the entity for HQL.
		if (this.entityName != null) {
			className = this.entityName;
		} else {
			className = this.getLastPropDesc().getPropertyType().getName();
		}

		String hql = new StringBuilder().append("from ").append(className).append(" o").append(" where o.uuid in (:uuids)")
				.toString();

		// BigInQuery holds the uuid collection back and binds it in chunks, so a large set does
		// not become one oversized IN list.
		@SuppressWarnings("unchecked")
		BigInQuery qry = new BigInQuery(hem.createQuery(hql));
		qry.setParameter("uuids", uuids);

		@SuppressWarnings("unchecked")
		List<PEntity> values = qry.getResultList();
		return values;
	}

	private void assemble(Object bean, List<PEntity> values) throws BusinessException {
		assert bean != null;
		assert values != null;

		if (bean instanceof PEntity) {
			this.assembleOne((PEntity) bean, values);
		} else if (bean instanceof Collection<?>) {
			for (Object item : (Collection<?>) bean) {
				if (item == null)
					continue;

				assert item instanceof PEntity;
				this.assembleOne((PEntity) item, values);
			}
		} else {
			assert false;
		}
	}

	/**
	 * Matches by the uuid of the value already held, so an owner whose reference is null is left
	 * untouched. Whatever seekBeanByUuid returns for that uuid is written as the new value.
	 */
	private void assembleOne(PEntity bean, List<PEntity> values) throws BusinessException {
		assert bean != null;
		assert values != null;

		Object proxyValue = this.readValue(bean);
		if (proxyValue == null)
			return;

		assert proxyValue instanceof PEntity;
		String uuid = ((PEntity) proxyValue).getUuid();

		PEntity value = FetchUtil.seekBeanByUuid(values, uuid);
		this.writeValue(bean, value);
	}
}
