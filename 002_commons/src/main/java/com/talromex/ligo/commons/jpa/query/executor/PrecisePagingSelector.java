/*
 * Produces paged results with an exact total by running a count query and then the page query on
 * the same shared executor. The count statement comes from setCountSQL() or is derived from the
 * main statement. The executor is re-prepared for each statement in turn, so the count must finish
 * before the page statement is loaded.
 */
package com.talromex.ligo.commons.jpa.query.executor;

import com.talromex.ligo.commons.jpa.query.sql.BoltSQL;
import com.talromex.ligo.commons.jpa.query.sql.HasCountSQL;
import com.talromex.ligo.commons.jpa.query.sql.HasCountSQLStatement;
import com.talromex.ligo.commons.jpa.query.sql.HasSQL;
import com.talromex.ligo.commons.jpa.query.sql.SQLParameters;
import com.talromex.ligo.commons.query.QueryResult;

import java.text.MessageFormat;
import java.util.List;

/**
 * 精确的分页选择器。
 */
public class PrecisePagingSelector extends PagingSelector {
    /**
     * 构造器。
     * 
     * @param executor
     *            查询执行器。
     * @exception IllegalArgumentException
     *                引入的参数不正确。
     */
    public PrecisePagingSelector(SimpleQueryExecutor executor) throws IllegalArgumentException {
	super();

	this.setExecutor(executor);
    }

    /**
     * 获取用于计数的查询SQL语句。
     * 
     * @return 用于计数的查询SQL语句。
     */
    public HasSQL getCountSQL() {
	return this.countSQL;
    }

    /**
     * 设置用于计数的查询SQL语句。
     * 
     * @param countSQL
     *            查询SQL语句。
     */
    public void setCountSQL(HasSQL countSQL) {
	this.countSQL = countSQL;
    }

    @Override
    public <T> QueryResult<T> query(int page, int pageSize, Class<T> resultType)
	    throws IllegalStateException, RuntimeException {
	if (this.getSQL() == null)
	    throw new IllegalStateException(MessageFormat.format(R.R.lackRequiredAttribute(), "setSQL()"));

	// Negative pages are clamped to 0, and a non-positive pageSize skips counting and returns
	// every row through queryAll().
	page = (page < 0) ? 0 : page;

	if (pageSize <= 0)
	    return this.queryAll(resultType);

	return this.queryPage(page, pageSize, resultType);
    }

    private int queryCount() throws IllegalStateException, RuntimeException {
	assert this.getExecutor() != null;
	assert this.getSQL() != null;

	HasSQL countSQL = this.ensureCountSQL();

	this.prepareExecutor(countSQL);

	this.start();

	List<Long> list = this.getExecutor().query(Long.class);

	this.finish();

	// An empty count result is read as zero rows; otherwise only the first value is used.
	if (list.isEmpty())
	    return 0;

	return list.get(0).intValue();
    }

    /**
     * Priority is the explicit count statement, then one the main statement builds itself, then a
     * BoltSQL wrapping its count text; with none of these it throws IllegalStateException naming
     * setCountSQL().
     */
    private HasSQL ensureCountSQL() {
	if (this.countSQL != null)
	    return this.countSQL;

	assert this.getSQL() != null;

	if (this.getSQL() instanceof HasCountSQL)
	    return ((HasCountSQL) this.getSQL()).createCountSQL();

	if (this.getSQL() instanceof HasCountSQLStatement) {
	    BoltSQL newSQL = new BoltSQL();
	    String statement = ((HasCountSQLStatement) this.getSQL()).toCountSQLStatement();

	    newSQL.setStatement(statement);

	    SQLParameters params = new SQLParameters();

	    // The count text comes from the same statement, so it is given the main statement's
	    // parameters to bind.
	    this.getSQL().pullSQLParameters(params);

	    newSQL.setParameters(params);

	    return newSQL;
	}

	throw new IllegalStateException(MessageFormat.format(R.R.lackRequiredAttribute(), "setCountSQL()"));
    }

    private <T> QueryResult<T> queryPage(int page, int pageSize, Class<T> resultType) throws RuntimeException {
	assert this.getExecutor() != null;
	assert page >= 0;
	assert pageSize > 0;

	int results = this.queryCount();

	// Ceiling division: 23 rows at 10 per page gives 2, and since 20 < 23 the count is raised to
	// 3.
	int pageCount = results / pageSize;

	if (pageCount * pageSize < results)
	    pageCount++;

	int realPage = page;
	// Page 2 of size 10 starts at row offset 20; the page is not clamped to pageCount.
	int firstResult = realPage * pageSize;
	int maxResults = pageSize;

	this.prepareExecutor(this.getSQL());

	this.start();

	List<T> list = this.getExecutor().query(firstResult, maxResults, resultType);

	this.finish();

	QueryResult<T> result = new QueryResult<>();

	result.setPage(realPage);
	result.setPageSize(pageSize);
	// With 3 pages, pages 0 and 1 report more and page 2 does not; with 0 rows pageCount is 0 and
	// more is false.
	result.setMore(realPage < pageCount - 1);
	result.setRecordCount(results);
	result.setPageCount(pageCount);
	result.setRecords(list);

	return result;
    }

    private HasSQL countSQL = null;
}
