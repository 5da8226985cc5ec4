/*
 * Base class for entity DAOs that hands every CrudDao call to a CrudProxy. The proxy is built in
 * afterPropertiesSet from the injected EntityManager and the entity class, which is read from the
 * subclass's generic superclass. Before afterPropertiesSet runs, the proxy field is null and any
 * CRUD call throws NullPointerException. The class is annotated @LigoReadTx, while save and both
 * remove methods also carry @LigoTx. A subclass can override a single operation and keep the rest
 * delegated.
 */
package com.talromex.ligo.commons.dao;

import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.jpa.entity.PEntity;
import com.talromex.ligo.commons.jpa.query.biz.QueryBuilder;
import com.talromex.ligo.commons.jpa.support.LigoReadTx;
import com.talromex.ligo.commons.jpa.support.LigoTx;
import com.talromex.ligo.commons.query.QueryDefinition;
import com.talromex.ligo.commons.query.QueryResult;
import com.uaihebert.uaicriteria.UaiCriteria;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.springframework.beans.factory.InitializingBean;

/**
 * CRUD数据访问支持基类。
 * 
 *
 * @param <T>
 */
@LigoReadTx
abstract public class CrudDaoSupport<T extends PEntity> extends DaoSupport implements CrudDao<T>, InitializingBean {

	/**
	 * Delegate that carries out every CRUD operation. It is null until afterPropertiesSet assigns
	 * it, and it is built once per DAO instance.
	 */
	private CrudProxy<T> proxy;

	/**
	 * 获取UaiCriteria。
	 * 
	 * @return
	 */
	protected UaiCriteria<T> getUaiCriteria() {
		// Narrows the inherited generic helper to this DAO's entity class, so the criteria is
		// typed to T without a cast at each call site.
		return super.getUaiCriteria(this.getEntityClass());
	}

	// 以下CRUD基础操作，可被继承并Override
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.dao.CrudDao#get(java.lang.String,
	 * java.lang.String[])
	 */
	@Override
	public T get(String uuid, String... fetchParts) {
		return this.proxy.get(uuid, fetchParts);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.dao.CrudDao#getUniqueByProperty(java.lang.
	 * String, java.lang.Object, java.lang.String[])
	 */
	@Override
	public T getUniqueByProperty(String propertyName, Object value, String... fetchParts) {
		return this.proxy.getUniqueByProperty(propertyName, value, fetchParts);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.dao.CrudDao#getUniqueByProperties(java.lang.
	 * Object[])
	 */
	@Override
	public T getUniqueByProperties(Object... nameValuePairs) {
		return this.proxy.getUniqueByProperties(nameValuePairs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.dao.CrudDao#query(com.talromex.ligo.commons.
	 * query.QueryDefinition, com.talromex.ligo.commons.jpa.query.biz.QueryBuilder,
	 * java.lang.String[])
	 */
	@Override
	public QueryResult<T> query(QueryDefinition definition, QueryBuilder builder, String... fetchParts) {
		return this.proxy.query(definition, builder, fetchParts);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.dao.CrudDao#getAll(java.lang.String[])
	 */
	@Override
	public List<T> getAll(String... fetchParts) {
		return this.proxy.getAll(fetchParts);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.dao.CrudDao#save(com.talromex.ligo.commons.jpa.
	 * entity.PEntity, com.talromex.ligo.commons.entity.OperateContext)
	 */
	@LigoTx
	@Override
	public T save(T entity, OperateContext operCtx) throws BusinessException {
		// Unlike the reads, which use only the class-level @LigoReadTx, the writes here and in
		// both remove methods are also annotated @LigoTx.
		return this.proxy.save(entity, operCtx);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.dao.CrudDao#remove(com.talromex.ligo.commons.
	 * jpa.entity.PEntity, com.talromex.ligo.commons.entity.OperateContext)
	 */
	@LigoTx
	@Override
	public void remove(T entity, OperateContext operCtx) throws BusinessException {
		this.proxy.remove(entity, operCtx);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.dao.CrudDao#remove(java.lang.String,
	 * com.talromex.ligo.commons.entity.OperateContext)
	 */
	@LigoTx
	@Override
	public int remove(String uuid, OperateContext operCtx) throws BusinessException {
		return this.proxy.remove(uuid, operCtx);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.dao.CrudDao#fetchParts(java.lang.Object,
	 * java.lang.String[])
	 */
	@Override
	public void fetchParts(Object po, String... fetchParts) {
		this.proxy.fetchParts(po, fetchParts);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// 统一操作委托Proxy执行
		this.proxy = new CrudProxy<T>(this.em, this.getEntityClass());
	}

	/**
	 * 获取实体类，本方法实现根据用户定义的子类来获取类，因此，每个子类都需要以实体类作为其父类泛型参数。
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected Class<T> getEntityClass() {
		// Takes the first type argument of the direct superclass; for a class declared as
		// extending CrudDaoSupport<User>, this yields User.class. This works only when the runtime
		// class directly extends CrudDaoSupport with a concrete type. Otherwise the cast to
		// ParameterizedType or to Class fails with ClassCastException.
		return (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}
}
