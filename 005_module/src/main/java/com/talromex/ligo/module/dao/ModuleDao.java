package com.talromex.ligo.module.dao;

import com.talromex.ligo.commons.dao.CrudDao;
import com.talromex.ligo.commons.exceptions.BusinessException;

/**
 * 功能模块表的基本操作。这里使用了PModule这个持久化实体类。
 * 
 * @see PModule
 * 
 */
public interface ModuleDao extends CrudDao<PModule> {

	/**
	 * 执行创建表等操作的sql语句。
	 * 
	 * @param sql SQL语句。如果要执行多条语句，可以用分号来分隔。
	 * @throws BusinessException 与业务相关的异常。
	 */
	void executeSql(String sql) throws BusinessException;

	/**
	 * 获取数据库的种类。
	 * 
	 * @return 比如mysql，oracle等小写字符串。
	 * @throws BusinessException 如果框架不支持当前数据库，则会抛出。
	 */
	String getDbDialect() throws BusinessException;

}
