package com.talromex.ligo.commons.jpa.query.executor;

import com.talromex.ligo.commons.query.QueryResult;

/**
 * 查询选择器。
 */
public interface QuerySelector extends QueryExecutor {
    /**
     * 查询。
     * 
     * @param page
     *            查询页面，页面从0开始。
     * @param pageSize
     *            页面尺寸。
     * @return 查询结果。
     * @throws IllegalStateException
     *             分页查询不正确。
     * @throws RuntimeException
     *             执行异常。
     */
    QueryResult<?> query(int page, int pageSize) throws IllegalStateException,
	    RuntimeException;

    /**
     * 查询。
     * 
     * @param page
     *            查询页面，页面从0开始。
     * @param pageSize
     *            页面尺寸。
     * @param recordType
     *            记录类型。
     * @return 查询结果。
     * @throws IllegalStateException
     *             分页查询不正确。
     * @throws RuntimeException
     *             执行异常。
     */
    <T> QueryResult<T> query(int page, int pageSize, Class<T> recordType)
	    throws IllegalStateException, RuntimeException;
}
