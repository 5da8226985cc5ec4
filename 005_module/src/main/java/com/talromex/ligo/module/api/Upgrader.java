package com.talromex.ligo.module.api;

import com.talromex.ligo.commons.exceptions.BusinessException;

/**
 * 模块升级器。负责当需要时，执行自动模块升级。
 * 
 * @param <M>
 *          IsModule的子类。
 */
public interface Upgrader<M extends IsModule> {
  /**
   * 返回模块。
   * 
   * @return 模块。
   */
  M getModule();

  /**
   * 是否需要升级。如果模块之前安装过，已安装版本号为installedVersion，返回此模块是否需要升级。
   * 
   * @param installedVersion
   *          已安装模块版本号。
   * @return 是否需要升级。
   */
  boolean needUpgrade(Version installedVersion);

  /**
   * 执行模块升级。
   * 
   * @throws BusinessException
   *           执行过程中出现的异常。
   */
  void upgrade() throws BusinessException;
}
