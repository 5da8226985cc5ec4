/*
 * Base for selectors that turn a SimpleQueryExecutor's lists into QueryResult objects, supplying
 * the untyped query() and an unpaged fetch for subclasses.
 */
package com.talromex.ligo.commons.jpa.query.executor;

import com.talromex.ligo.commons.query.QueryResult;

import java.util.List;

/**
 * 分页选择器。
 */
public abstract class PagingSelector extends AbstractQueryExecutor implements QuerySelector {
    @Override
    public QueryResult<?> query(int page, int pageSize) throws IllegalStateException, RuntimeException {
	return this.query(page, pageSize, Object.class);
    }

    /**
     * Returns every row as one pseudo-page: page and pageSize are 0, pageCount is 1 when rows
     * exist and 0 otherwise, and recordCount is the list size.
     */
    protected <T> QueryResult<T> queryAll(Class<T> resultType) throws RuntimeException {
	assert this.getExecutor() != null;

	this.prepareExecutor(this.getSQL());

	this.start();

	List<T> list = this.getExecutor().query(resultType);

	this.finish();

	QueryResult<T> result = new QueryResult<>();

	result.setPage(0);
	result.setPageSize(0);
	result.setMore(false);
	result.setPageCount(list.isEmpty() ? 0 : 1);
	result.setRecordCount(list.size());
	result.setRecords(list);

	return result;
    }
}
