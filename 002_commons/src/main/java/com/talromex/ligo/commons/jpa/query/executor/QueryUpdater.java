package com.talromex.ligo.commons.jpa.query.executor;

/**
 * 查询更新器。
 */
public interface QueryUpdater extends QueryExecutor {
    /**
     * 更新查询。
     * 
     * @return 被更新的记录数目。
     * @throws IllegalStateException
     *             分页查询不正确。
     * @throws RuntimeException
     *             执行异常。
     */
    int update() throws IllegalStateException, RuntimeException;
}
