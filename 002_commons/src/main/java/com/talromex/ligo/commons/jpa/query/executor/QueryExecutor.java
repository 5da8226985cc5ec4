package com.talromex.ligo.commons.jpa.query.executor;

import com.talromex.ligo.commons.jpa.query.sql.HasSQL;

/**
 * 查询执行器。
 */
public interface QueryExecutor {
    /**
     * 获取SQL语句。
     * 
     * @return SQL语句。
     */
    HasSQL getSQL();

    /**
     * 设置SQL语句。
     * 
     * @param sql
     *            SQL语句。
     */
    void setSQL(HasSQL sql);
}
