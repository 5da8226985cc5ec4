/*
 * Loads a lazily fetched large text property for one entity or a collection of entities with a
 * single HQL query and writes the values back onto the beans. fetch collects the distinct uuids of
 * the non-null beans, query selects each uuid with the property value from the entity class of the
 * upper type, and assemble looks up each bean's uuid in the resulting map and passes the value to
 * writeValue. getPropName and getUpperType must be set before fetch runs, as FetchPropertyType
 * does through appendPropName and setUpperType when it builds its lower properties.
 */
package com.talromex.ligo.commons.jpa.query.fetch;

import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.jpa.entity.PEntity;
import com.talromex.ligo.commons.jpa.query.sql.BigInQuery;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.FetchType;

import org.hibernate.jpa.HibernateEntityManager;

/**
 * 大文本（lob - long object）类型属性。
 */
public class LobProperty extends FetchProperty {
	@Override
	public void fetch(HibernateEntityManager hem, Object bean) throws BusinessException {
		assert hem != null;
		// A null bean does nothing, and a property whose fetch type is EAGER is skipped before any
		// uuid is read.
		if (bean == null) {
			return;
		}
		// prepare state
		if (FetchType.EAGER.equals(this.getFetchType())) {
			// do nothing
			return;
		}
		// Duplicate uuids collapse in the set, so a list of three beans with uuids a, b, a queries
		// only a and b. An empty set, such as from a collection holding only nulls, means no query
		// is run.
		Set<String> beanUuids = getBeanUuids(bean);
		if (beanUuids.isEmpty()) {
			// there is no data to fetch.
			return;
		}

		// execute
		Map<String, String> resultMap = query(hem, beanUuids);

		// assemble the results
		this.assemble(bean, resultMap);
	}

	/**
	 * 获取要求的明细对象的标识列表。
	 * @return 要求的明细对象的标识列表。
	 */
	private Set<String> getBeanUuids(Object bean) {
		assert bean != null;
		// A single PEntity gives one uuid, and a collection gives one uuid per non-null item, each
		// of which must be a PEntity. Any other type fails only when assertions are enabled;
		// otherwise the set stays empty.
		Set<String> uuids = new HashSet<String>();
		if (bean instanceof PEntity) {
			uuids.add(((PEntity) bean).getUuid());
		} else if (bean instanceof Collection<?>) {
			// just get the uuids
			for (Object item : (Collection<?>) bean) {
				if (item == null) {
					continue;
				}
				assert item instanceof PEntity;
				uuids.add(((PEntity) item).getUuid());
			}
		} else {
			assert false;
		}
		return uuids;
	}

	/**
	 * 查询。
	 */
	private Map<String, String> query(HibernateEntityManager hem, Set<String> beanUuids)
			throws BusinessException {
		assert hem != null;
		assert beanUuids != null && !beanUuids.isEmpty();
		// execute
		String hql = new StringBuilder().append("select o.uuid, o.")
			.append(getPropName().toString())
			.append(" from ")
			.append(getUpperType().getBeanClass().getName())
			.append(" o")
			.append(" where o.uuid in (:uuids)")
			.toString();
		// For a property named content on class x.Doc, the query reads "select o.uuid, o.content
		// from x.Doc o where o.uuid in (:uuids)", and the uuid set is bound as the list parameter.
		BigInQuery qry = new BigInQuery(hem.createQuery(hql));
		qry.setParameter("uuids", beanUuids);
		@SuppressWarnings("unchecked")
		List<Object[]> list = qry.getResultList();
		// Each row is [uuid, value], and both are cast to String; a later row with the same uuid
		// replaces the earlier one in the map.
		Map<String, String> map = new HashMap<String, String>();
		for (Object[] record : list) {
			String uuid = (String) record[0];
			String value = (String) record[1];
			map.put(uuid, value);
		}
		return map;
	}

	/**
	 * 将结果集设置到相应的对象上去。
	 * @param bean
	 * @param resultMap
	 */
	private void assemble(Object bean, Map<String, String> resultMap) throws BusinessException {
		assert bean != null;
		assert resultMap != null;
		// Uses the same dispatch as getBeanUuids: one entity, or each non-null item of a
		// collection.
		if (bean instanceof PEntity) {
			this.assembleOne((PEntity) bean, resultMap);
		} else if (bean instanceof Collection<?>) {
			for (Object item : (Collection<?>) bean) {
				if (item == null) {
					continue;
				}
				assert item instanceof PEntity;
				this.assembleOne((PEntity) item, resultMap);
			}
		} else {
			assert false;
		}
	}

	/**
	 * 将结果集设置到相应的对象上。
	 * @param bean PEntity对象。
	 * @param resultMap 结果集。
	 */
	private void assembleOne(PEntity bean, Map<String, String> resultMap) throws BusinessException {
		assert bean != null;
		assert resultMap != null;
		// A bean with no row in the map gets null from the lookup, and that null is still passed
		// to writeValue.
		String value = resultMap.get(bean.getUuid());
		writeValue(bean, value);
	}
}
