package com.talromex.ligo.module.api;

import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.exceptions.BusinessException;

/**
 * 模块管理服务。
 */
public interface ModuleService {
  /**
   * MySQL数据库
   */
  public static final String DIALECT_MYSQL = "mysql";
  /**
   * Oracle数据库
   */
  public static final String DIALECT_ORACEL = "oracle";
  /**
   * Derby数据库
   */
  public static final String DIALECT_DERBY = "derby";
  /**
   * MSSQL数据库
   */
  public static final String DIALECT_SQLSERVER = "sqlserver";

  /**
   * 根据uuid返回模块。
   * 
   * @param uuid
   *          uuid。
   * @return 对应的模块，如果不存在则返回null。
   */
  Module get(String uuid);

  /**
   * 根据代码获取模块定义。
   * 
   * @param code
   *          代码。
   * @return 对应的模块，如果找不到则返回null。
   */
  Module getByCode(String code);

  /**
   * 保存模块。
   * 
   * @param module
   *          要保存的模块。
   * @param operCtx
   *          操作上下文。
   * @return 模块uuid。
   * @throws BusinessException
   *           保存过程中的异常。
   */
  String save(Module module, OperateContext operCtx) throws BusinessException;

  /**
   * 执行SQL语句。
   * 
   * @param sql
   *          要执行的SQL语句。
   * @throws BusinessException
   *           执行过程中出现的异常。
   */
  void executeSql(String sql) throws BusinessException;

  /**
   * 获取项目数据库方言.
   * 
   * @return 例如mysql
   * @throws BusinessException
   *           获取过程中出现的异常。
   */
  String getDbDialect() throws BusinessException;

}
