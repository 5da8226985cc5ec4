/*
 * Hibernate-backed DAO for module rows that adds two operations to the inherited CRUD support:
 * running a semicolon-separated script as native updates, and reporting which supported database
 * the entity manager talks to.
 */
package com.talromex.ligo.module.dao.impl;

import com.talromex.ligo.commons.dao.CrudDaoSupport;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.exceptions.ExceptionCode;
import com.talromex.ligo.module.api.ModuleService;
import com.talromex.ligo.module.dao.ModuleDao;
import com.talromex.ligo.module.dao.PModule;

import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Session;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.springframework.stereotype.Repository;

/**
 * 功能模块表相关的基本操作实现类。这里使用了PModule这个持久化实体类。
 * 
 * @see ModuleDao
 * @see PModule
 */
@Repository
public class ModuleDaoImpl extends CrudDaoSupport<PModule> implements ModuleDao {

	/**
	 * @see com.talromex.ligo.module.dao.ModuleDao#executeSql(java.lang.String)
	 */
	@Override
	public void executeSql(String sql) throws BusinessException {

		if (StringUtils.isBlank(sql)) {
			return;
		}

		// The split is plain text, so a semicolon inside a string literal would also cut a
		// statement. For "create table a(x int); drop table b;" the pieces are two statements and
		// a trailing blank piece, which is skipped below.
		String[] lines = sql.split(";");
		for (String line : lines) {
			// 跳过分号后剩余的空白部分
			if (StringUtils.isBlank(line)) {
				continue;
			}
			Query query = this.em.createNativeQuery(line);
			query.executeUpdate();
		}

	}

	/**
	 * @see com.talromex.ligo.module.dao.ModuleDao#getDbDialect()
	 */
	@Override
	public String getDbDialect() throws BusinessException {

		Session session = (Session) this.em.getDelegate();
		SessionFactoryImplementor sessionFactory = (SessionFactoryImplementor) session.getSessionFactory();
		Dialect dialect = sessionFactory.getDialect();

		String dialectStr = dialect.toString().toLowerCase();

		// These checks run in this order and the first match wins; lowercasing lets a dialect name
		// such as MySQL5Dialect match "mysql".
		if (dialectStr.contains("mysql")) {
			return ModuleService.DIALECT_MYSQL;
		}
		if (dialectStr.contains("oracle")) {
			return ModuleService.DIALECT_ORACEL;
		}
		if (dialectStr.contains("derby")) {
			return ModuleService.DIALECT_DERBY;
		}
		if (dialectStr.contains("sqlserver")) {
			return ModuleService.DIALECT_SQLSERVER;
		}

		// Any other database ends here with unknownDbDialect.
		throw new BusinessException(ExceptionCode.unknownDbDialect);
	}

}
