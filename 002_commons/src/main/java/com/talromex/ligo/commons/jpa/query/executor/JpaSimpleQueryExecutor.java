/*
 * Executes one JPQL string with its parameters against an EntityManager, either returning a result
 * list, optionally windowed, or running an update. Both paths go through buildQuery(). It first
 * expands collection parameters with SQLCollectionParameterTransformer in the HQL dialect, then
 * binds the resulting ordinal and named parameters on the created Query. The statement text and
 * parameters are mutable fields, so callers can load the instance, run it, and reload it for
 * another statement.
 */
package com.talromex.ligo.commons.jpa.query.executor;

import com.talromex.ligo.commons.jpa.query.sql.HasSQL;
import com.talromex.ligo.commons.jpa.query.sql.SQLKeywords;
import com.talromex.ligo.commons.jpa.query.sql.SQLNamedParameter;
import com.talromex.ligo.commons.jpa.query.sql.SQLParameter;
import com.talromex.ligo.commons.jpa.query.sql.SQLParameters;
import com.talromex.ligo.commons.util.Assert;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * 基于JPA的简单查询执行者。
 */
public class JpaSimpleQueryExecutor implements SimpleQueryExecutor {
    /**
     * 构造器。
     * 
     * @param em
     *            EntityManager。
     * @exception IllegalArgumentException
     *                引入的参数不正确。
     */
    public JpaSimpleQueryExecutor(EntityManager em)
	    throws IllegalArgumentException {
	super();

	Assert.assertArgumentNotNull(em, "em");

	this.em = em;
    }

    /**
     * 构造器。
     * 
     * @param em
     *            EntityManager。
     * @param sql
     *            SQL。
     * @exception IllegalArgumentException
     *                引入的参数不正确。
     */
    public JpaSimpleQueryExecutor(EntityManager em, HasSQL sql)
	    throws IllegalArgumentException {
	super();

	Assert.assertArgumentNotNull(em, "em");
	Assert.assertArgumentNotNull(sql, "sql");

	this.em = em;

	// The statement is rendered to a string once here, so later changes to the HasSQL text are not
	// seen by this executor.
	this.sql = sql.toSQL();
	this.parameters = new SQLParameters();
	sql.pullSQLParameters(this.parameters);
    }

    /**
     * 获取EntityManager。
     * 
     * @return EntityManager。
     */
    public EntityManager getEm() {
	return this.em;
    }

    @Override
    public String getSql() {
	return this.sql;
    }

    @Override
    public void setSql(String sql) {
	this.sql = sql;
    }

    @Override
    public SQLParameters getParameters() {
	return this.parameters;
    }

    @Override
    public void setParameters(SQLParameters parameters) {
	this.parameters = parameters;
    }

    @Override
    public List<?> query() throws IllegalStateException, RuntimeException {
	// -1 for both bounds means no window, so the whole result list is returned.
	return this.query(-1, -1, Object.class);
    }

    @Override
    public <T> List<T> query(Class<T> resultType) throws IllegalStateException,
	    RuntimeException {
	return this.query(-1, -1, resultType);
    }

    @Override
    public List<?> query(int firstResult, int maxResults)
	    throws IllegalStateException, RuntimeException {
	return this.query(firstResult, maxResults, Object.class);
    }

    @Override
    public <T> List<T> query(int firstResult, int maxResults,
	    Class<T> resultType) throws IllegalStateException, RuntimeException {
	if (this.sql == null)
	    throw new IllegalStateException(MessageFormat.format(
		    R.R.lackRequiredAttribute(), "setSQL()"));

	Query query = this.buildQuery();

	// A window is applied only when both bounds are valid: (20, 10) returns rows 21 to 30, while
	// (0, 0) or (-1, 10) returns every row.
	if (firstResult >= 0 && maxResults > 0) {
	    query.setFirstResult(firstResult);
	    query.setMaxResults(maxResults);
	}

	// The cast is unchecked; resultType is never given to the Query, so the element types are
	// whatever the provider returns.
	@SuppressWarnings("unchecked")
	List<T> results = query.getResultList();

	return results;
    }

    @Override
    public int update() throws IllegalStateException, RuntimeException {
	if (this.sql == null)
	    throw new IllegalStateException(MessageFormat.format(
		    R.R.lackRequiredAttribute(), "setSQL()"));

	Query query = this.buildQuery();

	return query.executeUpdate();
    }

    private Query buildQuery() {
	assert this.em != null;
	assert this.sql != null;

	// Collection parameters are rewritten before the query is created, so the Query sees the
	// transformed text and parameter lists rather than the originals.
	SQLCollectionParameterTransformer transformer = new SQLCollectionParameterTransformer(
		SQLKeywords.DIALECT_HQL);

	transformer.setInSql(this.sql);
	transformer.setInParameters(this.parameters);

	String preparedSql = transformer.getOutSql();
	SQLParameters preparedParameters = transformer.getOutParameters();

	// createQuery parses the text as a JPQL query, not as native SQL.
	Query query = this.em.createQuery(preparedSql);

	List<SQLParameter> ordinals = preparedParameters.getOrdinals();

	for (int index = 0; index < ordinals.size(); index++) {
	    Object value = ordinals.get(index).getValue();

	    value = this.ensureParameterValue(value);

	    // JPA positional parameters are 1-based, so the ordinal at list index 0 binds to position
	    // 1.
	    query.setParameter(index + 1, value);
	}

	List<SQLNamedParameter> nameds = preparedParameters.getNameds();

	for (SQLNamedParameter named : nameds) {
	    String name = named.getName();
	    Object value = named.getValue();

	    value = this.ensureParameterValue(value);

	    query.setParameter(name, value);
	}

	return query;
    }

    /**
     * Converts any java.util.Date to a java.sql.Timestamp carrying the same millisecond value;
     * null and other types pass through unchanged.
     */
    private Object ensureParameterValue(Object value) {
	if (value != null && (value instanceof Date))
	    return new Timestamp(((Date) value).getTime());

	return value;
    }

    private EntityManager em;
    private String sql;
    private SQLParameters parameters;
}
