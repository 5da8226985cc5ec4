/*
 * Runs a HasSQL statement through JPA, either as an update or as a paged select. For an update,
 * the statement is rendered to text and its parameters are pulled into a fresh SQLParameters. Both
 * are loaded into a JpaSimpleQueryExecutor, and the execution is bracketed by start() and
 * finish(). A select is delegated to a HeuristicPagingSelector or a PrecisePagingSelector, chosen
 * by the counting strategy, each wrapping a new JpaSimpleQueryExecutor on the same EntityManager.
 * The EntityManager, strategy, count statement and counting step are per-instance state read at
 * every call, so the setters only affect later calls.
 */
package com.talromex.ligo.commons.jpa.query.executor;

import com.talromex.ligo.commons.jpa.query.sql.HasSQL;
import com.talromex.ligo.commons.jpa.query.sql.SQLParameters;
import com.talromex.ligo.commons.query.QueryResult;
import com.talromex.ligo.commons.util.Assert;

import java.text.MessageFormat;

import javax.persistence.EntityManager;

/**
 * 基于JPA的查询执行器。
 */
public class JpaQueryExecutor extends AbstractQueryExecutor implements
	QuerySelector, QueryUpdater {
    /**
     * 缺省计数策略。
     */
    public static final CountingStrategy DEFAULT_COUNTING_STRATEGY = CountingStrategy.precise;

    /**
     * {@value}，缺省计数间隔。
     */
    public static final int DEFAULT_COUNTING_STEP = 2;

    /**
     * 构造器。
     * 
     * @param em
     *            JPA实体管理器。
     * @throws IllegalArgumentException
     */
    public JpaQueryExecutor(EntityManager em) throws IllegalArgumentException {
	// Only the EntityManager is set here; the statement must be supplied through setSQL() before
	// update() or query(), which otherwise throw IllegalStateException.
	Assert.assertArgumentNotNull(em, "em");

	this.em = em;
    }

    /**
     * 构造器。
     * 
     * @param em
     *            JPA实体管理器。
     * @param sql
     *            SQL。
     * @throws IllegalArgumentException
     */
    public JpaQueryExecutor(EntityManager em, HasSQL sql)
	    throws IllegalArgumentException {
	Assert.assertArgumentNotNull(em, "em");
	Assert.assertArgumentNotNull(sql, "sql");

	this.em = em;
	this.setSQL(sql);
	// Precise counting with no explicit count statement, so the precise selector has to derive a
	// count statement from sql itself.
	this.countingStrategy = CountingStrategy.precise;
    }

    /**
     * 构造器。
     * 
     * @param em
     *            JPA实体管理器。
     * @param sql
     *            SQL。
     * @param countSQL
     *            用于计数的SQL语句。
     * @throws IllegalArgumentException
     */
    public JpaQueryExecutor(EntityManager em, HasSQL sql, HasSQL countSQL)
	    throws IllegalArgumentException {
	Assert.assertArgumentNotNull(em, "em");
	Assert.assertArgumentNotNull(sql, "sql");
	Assert.assertArgumentNotNull(countSQL, "countSQL");

	this.em = em;
	this.setSQL(sql);
	this.countSQL = countSQL;
	this.countingStrategy = CountingStrategy.precise;
    }

    /**
     * 构造器。
     * 
     * @param em
     *            JPA实体管理器。
     * @param sql
     *            SQL。
     * @param countingStrategy
     *            计数策略。
     * @throws IllegalArgumentException
     */
    public JpaQueryExecutor(EntityManager em, HasSQL sql,
	    CountingStrategy countingStrategy) throws IllegalArgumentException {
	Assert.assertArgumentNotNull(em, "em");
	Assert.assertArgumentNotNull(sql, "sql");
	Assert.assertArgumentNotNull(countingStrategy, "countingStrategy");

	this.em = em;
	this.setSQL(sql);
	this.countingStrategy = countingStrategy;
    }

    /**
     * 构造器。
     * 
     * @param em
     *            JPA实体管理器。
     * @param sql
     *            SQL。
     * @param countingStep
     *            计数间隔
     * @throws IllegalArgumentException
     */
    public JpaQueryExecutor(EntityManager em, HasSQL sql, int countingStep)
	    throws IllegalArgumentException {
	Assert.assertArgumentNotNull(em, "em");
	Assert.assertArgumentNotNull(sql, "sql");

	this.em = em;
	this.setSQL(sql);

	// A negative step selects precise counting and leaves countingStep at its default of 2; zero
	// or more selects heuristic counting with that step, e.g. 5 gives heuristic with step 5.
	if (countingStep < 0)
	    this.countingStrategy = CountingStrategy.precise;
	else {
	    this.countingStrategy = CountingStrategy.heuristic;
	    this.setCountingStep(countingStep);
	}
    }

    /**
     * 获取EntityManager。
     * 
     * @return EntityManager。
     */
    public EntityManager getEm() {
	return this.em;
    }

    /**
     * 获取计数策略。
     * 
     * @return 计数策略。
     */
    public CountingStrategy getCountingStrategy() {
	return this.countingStrategy;
    }

    /**
     * 设置计数策略。
     * 
     * @param countingStrategy
     *            计数策略。
     */
    public void setCountingStrategy(CountingStrategy countingStrategy) {
	this.countingStrategy = countingStrategy;
    }

    /**
     * 获取用于计数的SQL语句。
     * 
     * @return 用于计数的SQL语句。
     */
    public HasSQL getCountSQL() {
	return this.countSQL;
    }

    /**
     * 设置用于计数的SQL语句。
     * 
     * @param countSQL
     *            用于计数的SQL语句。
     */
    public void setCountSQL(HasSQL countSQL) {
	this.countSQL = countSQL;
    }

    /**
     * 获取计数间隔。
     * 
     * @return 计数间隔。
     */
    public int getCountingStep() {
	return this.countingStep;
    }

    /**
     * 设置计数间隔。
     * 
     * @param countingStep
     *            计数间隔。
     */
    public void setCountingStep(int countingStep) {
	this.countingStep = countingStep;
    }

    @Override
    public int update() throws IllegalStateException, RuntimeException {
	assert this.em != null;

	// Checked at call time because the one-argument constructor leaves the statement unset.
	if (this.getSQL() == null)
	    throw new IllegalStateException(MessageFormat.format(
		    R.R.lackRequiredAttribute(), "setSQL()"));

	SimpleQueryExecutor executor = this.buildExecutor(this.getSQL());

	// Only the execution sits between start() and finish(); building the executor and its
	// parameters happens before.
	this.start();

	int ret = executor.update();

	this.finish();

	return ret;
    }

    @Override
    public QueryResult<?> query(int page, int pageSize)
	    throws IllegalStateException, RuntimeException {
	// The untyped form is the typed form with Object as the record type.
	return this.query(page, pageSize, Object.class);
    }

    @Override
    public <T> QueryResult<T> query(int page, int pageSize, Class<T> recordType)
	    throws IllegalStateException, RuntimeException {
	assert this.em != null;

	if (this.getSQL() == null)
	    throw new IllegalStateException(MessageFormat.format(
		    R.R.lackRequiredAttribute(), "setSQL()"));

	// Unlike update(), this executor gets no statement; loading it is left to the chosen selector,
	// as PrecisePagingSelector does through prepareExecutor().
	SimpleQueryExecutor executor = new JpaSimpleQueryExecutor(this.em);

	// Any strategy other than heuristic, including a null set through setCountingStrategy(), takes
	// the precise branch because equals() on the constant returns false.
	if (CountingStrategy.heuristic.equals(this.countingStrategy)) {
	    HeuristicPagingSelector selector = new HeuristicPagingSelector(
		    executor);

	    selector.setSQL(this.getSQL());
	    selector.setCountingStep(this.countingStep);

	    return selector.query(page, pageSize, recordType);
	} else {
	    PrecisePagingSelector selector = new PrecisePagingSelector(executor);

	    selector.setSQL(this.getSQL());
	    // countSQL may be null here, in which case PrecisePagingSelector derives a count statement
	    // from the main statement or throws IllegalStateException.
	    selector.setCountSQL(this.countSQL);

	    return selector.query(page, pageSize, recordType);
	}
    }

    /**
     * Builds a standalone executor loaded with the statement's rendered text and with its
     * parameters pulled into a new SQLParameters, so each call gets its own parameter collection.
     */
    private SimpleQueryExecutor buildExecutor(HasSQL SQL) {
	assert SQL != null;
	assert this.em != null;

	SimpleQueryExecutor executor = new JpaSimpleQueryExecutor(this.em);

	executor.setSql(SQL.toSQL());

	SQLParameters parameters = new SQLParameters();

	SQL.pullSQLParameters(parameters);

	executor.setParameters(parameters);

	return executor;
    }

    private EntityManager em;
    /**
     * Starts at precise; the one-argument constructor leaves it there, while the other
     * constructors assign it explicitly.
     */
    private CountingStrategy countingStrategy = DEFAULT_COUNTING_STRATEGY;
    private HasSQL countSQL;
    /**
     * Read only on the heuristic path; the precise selector never receives it.
     */
    private int countingStep = DEFAULT_COUNTING_STEP;
}
