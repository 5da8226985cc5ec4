/*
 * Offers JPA paging queries and updates with IN-list splitting behind one object. It stores the
 * EntityManager, the SQL, an optional count SQL, the group size and the indicator. Each query() or
 * update() call builds a fresh JpaSimpleQueryExecutor on the EntityManager and a new
 * BigInPrecisePagingSelector or BigInUpdater, copies these settings into it and delegates. Nothing
 * from one run is kept for the next.
 */
package com.talromex.ligo.commons.jpa.query.executor;

import com.talromex.ligo.commons.jpa.query.sql.HasSQL;
import com.talromex.ligo.commons.query.QueryResult;
import com.talromex.ligo.commons.util.Assert;

import java.text.MessageFormat;

import javax.persistence.EntityManager;

/**
 * 支持超过SQL IN参数数量限制的JPA查询执行器。
 * <p>
 * 按照分组大小对大规模IN参数进行分割，分组执行后再合并查询结果集。
 *
 */
public class JpaBigInQueryExecutor extends BigInQueryExecutor implements QueryUpdater, QuerySelector {

	/**
	 * 默认的大规模IN参数分组大小，会作为{@code JpaBigInQueryExecutor}构造器缺省的大规模IN参数分组大小。
	 */
	public static final int DEFAULT_GROUP_SIZE = 512;

	/**
	 * 实体管理器
	 */
    private EntityManager em;

	public JpaBigInQueryExecutor(EntityManager em) throws IllegalArgumentException {
    	Assert.assertArgumentNotNull(em, "em");
    	
    	this.em = em;
    	this.setGroupSize(DEFAULT_GROUP_SIZE);
    }

    public JpaBigInQueryExecutor(EntityManager em, HasSQL sql) throws IllegalArgumentException {
    	Assert.assertArgumentNotNull(em, "em");
    	Assert.assertArgumentNotNull(sql, "sql");
    	
    	this.em = em;
		this.setSQL(sql);
    	this.setGroupSize(DEFAULT_GROUP_SIZE);
    }

    /**
     * This constructor requires a count SQL. setCountSQL may still set it to null later, in which
     * case the selector derives one from the main SQL or fails.
     */
    public JpaBigInQueryExecutor(EntityManager em, HasSQL sql, HasSQL countSQL) throws IllegalArgumentException {
    	Assert.assertArgumentNotNull(em, "em");
    	Assert.assertArgumentNotNull(sql, "sql");
    	Assert.assertArgumentNotNull(countSQL, "countSQL");
    	
    	this.em = em;
		this.setSQL(sql);
		this.countSQL = countSQL;
    	this.setGroupSize(DEFAULT_GROUP_SIZE);
    }

	/**
	 * 得到实体管理器
	 *
	 * @return 实体管理器
	 */
	public EntityManager getEm() {
		return em;
	}

	/**
	 * 查询记录数的SQL。
	 */
	private HasSQL countSQL;

	/**
	 * 得到查询记录数的SQL。
	 *
	 * @return 查询记录数的SQL
	 */
	public HasSQL getCountSQL() {
		return countSQL;
	}

	/**
	 * 设置查询记录数的SQL。
	 *
	 * @param countSQL 查询记录数的SQL
	 */
	public void setCountSQL(HasSQL countSQL) {
		this.countSQL = countSQL;
	}

	@Override
	public QueryResult<?> query(int page, int pageSize) throws IllegalStateException, RuntimeException {
		return query(page, pageSize, Object.class);
	}

	@Override
	public <T> QueryResult<T> query(int page, int pageSize, Class<T> resultType) throws IllegalStateException, RuntimeException {
		assert em != null;
		
		// 检查状态
		if (getSQL() == null)
			throw new IllegalStateException(MessageFormat.format(R.R.lackRequiredAttribute(), "setSQL()"));

    	// 简单查询执行器
    	JpaSimpleQueryExecutor executor = new JpaSimpleQueryExecutor(em);
    	
    	// 分页查询执行器
    	BigInPrecisePagingSelector selector = new BigInPrecisePagingSelector(executor);
    	selector.setSQL(getSQL());
    	selector.setCountSQL(countSQL);
    	selector.setGroupSize(getGroupSize());
    	selector.setBigInIndicator(getBigInIndicator());

    	// pageSize <= 0 makes the selector return all rows. Otherwise counts run per group before
    	// the page query.
    	return selector.query(page, pageSize, resultType);
    }
    
	@Override
	public int update() throws IllegalStateException, RuntimeException {
		assert em != null;

		// 检查状态
		if (getSQL() == null)
			throw new IllegalStateException(MessageFormat.format(R.R.lackRequiredAttribute(), "setSQL()"));
		
    	// 简单查询执行器
    	JpaSimpleQueryExecutor executor = new JpaSimpleQueryExecutor(em);

    	// 更新执行器
    	BigInUpdater updater = new BigInUpdater(executor);
    	// The updater receives only the SQL, group size and indicator, because the count SQL plays
    	// no part in updates.
    	updater.setSQL(getSQL());
    	updater.setGroupSize(getGroupSize());
    	updater.setBigInIndicator(getBigInIndicator());

    	return updater.update();
    }
}
