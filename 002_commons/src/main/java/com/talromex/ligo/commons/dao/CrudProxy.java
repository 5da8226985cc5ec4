/*
 * Carries out CrudDao with plain JPA calls against one EntityManager and one entity class. It
 * offers lookup by primary key, lookup by name/value pairs through UaiCriteria capped at one row,
 * paged queries through JpaQueryExecutor, and JPQL statements for loading all rows and deleting by
 * uuid. Each read passes its result to fetchParts, which loads the named associations only when a
 * non-empty list is given. save fills the domain and operate info, then chooses persist or merge
 * by whether the uuid is blank. No transaction is opened here, so callers must supply one.
 */
package com.talromex.ligo.commons.dao;

import com.talromex.ligo.commons.entity.HasDomain;
import com.talromex.ligo.commons.entity.IsStandardEntity;
import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.jpa.entity.PEntity;
import com.talromex.ligo.commons.jpa.entity.POperateInfo;
import com.talromex.ligo.commons.jpa.query.biz.QueryBuilder;
import com.talromex.ligo.commons.jpa.query.executor.JpaQueryExecutor;
import com.talromex.ligo.commons.jpa.query.executor.QuerySelector;
import com.talromex.ligo.commons.jpa.util.PersistenceUtil;
import com.talromex.ligo.commons.lang.StringUtil;
import com.talromex.ligo.commons.query.QueryDefinition;
import com.talromex.ligo.commons.query.QueryResult;
import com.talromex.ligo.commons.util.Assert;
import com.uaihebert.uaicriteria.UaiCriteria;
import com.uaihebert.uaicriteria.UaiCriteriaFactory;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * CRUD操作代理类。
 * 
 *
 * @param <T>
 */
public class CrudProxy<T extends PEntity> implements CrudDao<T> {
	private EntityManager em;
	private Class<T> entityClazz;

	/**
	 * 构造方法。
	 * 
	 * @param em
	 * @param entityClazz
	 */
	public CrudProxy(EntityManager em, Class<T> entityClazz) {
		this.em = em;
		this.entityClazz = entityClazz;
		Assert.assertArgumentNotNull(em, "em");
		Assert.assertArgumentNotNull(entityClazz, "entityClazz");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.dao.CrudDao#get(java.lang.String,
	 * java.lang.String[])
	 */
	@Override
	public T get(String uuid, String... fetchParts) {
		Assert.assertArgumentNotEmpty(uuid, "uuid");

		// find returns null for an unknown uuid, and fetchParts skips null, so get returns null in
		// that case rather than throwing.
		T t = this.em.find(this.entityClazz, uuid);
		this.fetchParts(t, fetchParts);
		return t;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.dao.CrudDao#getUniqueByProperty(java.lang.
	 * String, java.lang.Object, java.lang.String[])
	 */
	@Override
	public T getUniqueByProperty(String propertyName, Object value, String... fetchParts) {
		// Passes the name and value as two varargs, so getUniqueByProperties receives an array of
		// length 2. Fetch parts are applied afterwards.
		T t = this.getUniqueByProperties(propertyName, value);
		this.fetchParts(t, fetchParts);
		return t;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.dao.CrudDao#getUniqueByProperties(java.lang.
	 * Object[])
	 */
	@Override
	public T getUniqueByProperties(Object... nameValuePairs) {
		Assert.assertArgumentNotNull(nameValuePairs, "nameValuePairs");

		// Names and values must alternate. For example, ("code", "A1", "name") has length 3 and is
		// rejected.
		if (nameValuePairs.length % 2 != 0) {
			throw new IllegalArgumentException("nameValuePairs键值不匹配"); //$NON-NLS-1$
		}

		UaiCriteria<T> easyCriteria = this.getUaiCriteria(this.entityClazz);
		// For an even length, the bound length - 1 visits the same indexes as length: the name is
		// at i and its value at i + 1.
		for (int i = 0; i < nameValuePairs.length - 1; i += 2) {
			Assert.assertArgumentNotNull(nameValuePairs[i], "nameValuePairs[" + i + "]");

			// The name is passed through toString, so any non-null object works as a property
			// name. The value may be null.
			easyCriteria.addAndSeparatedByOr(1, nameValuePairs[i].toString(), nameValuePairs[i + 1]);
		}
		// Only one row is fetched. When several rows match, which one is returned depends on the
		// database's row order.
		easyCriteria.setMaxResults(1);
		List<T> results = easyCriteria.getResultList();
		// No match returns null, not an exception.
		if (results.size() > 0) {
			return results.get(0);
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.talromex.ligo.commons.dao.CrudDao#query(com.talromex.ligo.commons.query.
	 * QueryDefinition, com.talromex.ligo.commons.jpa.query.biz.QueryBuilder,
	 * java.lang.String[])
	 */
	@Override
	public QueryResult<T> query(QueryDefinition definition, QueryBuilder builder, String... fetchParts) {
		Assert.assertArgumentNotNull(definition, "definition");
		Assert.assertArgumentNotNull(builder, "builder");

		// The builder turns the definition into the query that the executor runs, and probePages
		// is passed along with it. Page and size are applied on the next line.
		QuerySelector selector = new JpaQueryExecutor(this.em, builder.build(definition), definition.getProbePages());
		QueryResult<T> results = selector.query(definition.getPage(), definition.getPageSize(), this.entityClazz);
		// The whole record list is passed to fetchParts as a single object, not each entity in
		// turn.
		this.fetchParts(results.getRecords(), fetchParts);
		return results;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.dao.CrudDao#getAll(java.lang.String[])
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<T> getAll(String... fetchParts) {
		// The JPQL names the entity by its fully qualified class name. It has no ordering and no
		// filter, so it loads every row, and an empty table gives an empty list.
		String hql = "from " + this.entityClazz.getName(); //$NON-NLS-1$
		Query query = this.em.createQuery(hql);
		List<T> results = query.getResultList();
		this.fetchParts(results, fetchParts);
		return results;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.dao.CrudDao#save(com.talromex.ligo.commons.jpa.
	 * entity.PEntity, com.talromex.ligo.commons.entity.OperateContext)
	 */
	@Override
	public T save(T entity, OperateContext operCtx) throws BusinessException {
		Assert.assertArgumentNotNull(entity, "entity"); //$NON-NLS-1$
		Assert.assertArgumentNotNull(operCtx, "operCtx"); //$NON-NLS-1$

		// 自动填充租户
		if (entity instanceof HasDomain) {
			HasDomain domainEntity = (HasDomain) entity;

			// The domain is filled only when blank, so a domain already set by the caller is kept.
			if (StringUtil.isNullOrBlank(domainEntity.getDomain())) {
				domainEntity.setDomain(operCtx.getDomain());
			}
		}

		// 自动填充操作信息
		if (entity instanceof IsStandardEntity<?>) {
			@SuppressWarnings("unchecked")
			IsStandardEntity<POperateInfo> po = (IsStandardEntity<POperateInfo>) entity;
			// Create info is set for a new entity (null or blank uuid); last modify info is set on
			// every save.
			if (StringUtil.isBlank(po.getUuid())) {
				po.setCreateInfo(POperateInfo.newInstance(operCtx));
			}
			po.setLastModifyInfo(POperateInfo.newInstance(operCtx));
		}

		// A blank uuid, such as an empty or whitespace-only string, is cleared to null before
		// persist, so that value is not kept as the key. The same object, now managed, is
		// returned.
		if (StringUtil.isBlank(entity.getUuid())) {
			entity.setUuid(null);

			this.em.persist(entity);
		} else {
			// merge returns the managed copy, which carries the new version; it is what is returned.
			entity = this.em.merge(entity);
		}

		return entity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.dao.CrudDao#remove(com.talromex.ligo.commons.
	 * jpa.entity.PEntity, com.talromex.ligo.commons.entity.OperateContext)
	 */
	@Override
	public void remove(T entity, OperateContext operCtx) throws BusinessException {
		Assert.assertArgumentNotNull(entity, "entity");
		Assert.assertArgumentNotNull(operCtx, "operCtx");

		// JPA remove works only on a managed entity; passing a detached one raises
		// IllegalArgumentException. operCtx is checked for null but not otherwise used.
		this.em.remove(entity);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.dao.CrudDao#remove(java.lang.String,
	 * com.talromex.ligo.commons.entity.OperateContext)
	 */
	@Override
	public int remove(String uuid, OperateContext operCtx) throws BusinessException {
		Assert.assertArgumentNotEmpty(uuid, "uuid"); //$NON-NLS-1$
		Assert.assertArgumentNotNull(operCtx, "operCtx"); //$NON-NLS-1$

		// This bulk JPQL delete returns the number of rows removed, 0 or 1 per uuid. It bypasses
		// the persistence context, so an already-loaded instance stays in the EntityManager.
		String hql = "delete from " + this.entityClazz.getName() + " o where o.uuid = :uuid"; //$NON-NLS-1$ //$NON-NLS-2$
		Query query = this.em.createQuery(hql);
		query.setParameter("uuid", uuid); //$NON-NLS-1$
		return query.executeUpdate();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.dao.CrudDao#fetchParts(java.lang.Object,
	 * java.lang.String[])
	 */
	@Override
	public void fetchParts(Object po, String... fetchParts) {
		// This is a no-op for a null object, a null array or an empty array, which is why callers
		// can pass the result of find or of a query directly.
		if (po != null && fetchParts != null && fetchParts.length > 0) {
			PersistenceUtil.fetchDetails(this.em, po, fetchParts);
		}
	}

	/**
	 * 获取UaiCriteria。
	 * 
	 * @param clazz
	 * @return
	 */
	private UaiCriteria<T> getUaiCriteria(Class<T> clazz) {
		return UaiCriteriaFactory.createQueryCriteria(this.em, clazz);
	}
}
