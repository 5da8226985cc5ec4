package com.talromex.ligo.module.boot;

import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.module.api.IsModule;
import com.talromex.ligo.module.api.Module;

/**
 * 脚本升级者。
 */
public interface ScriptUpgrader {
  /**
   * 执行升级。
   * 
   * @param installModule
   *          目前安装版本。
   * @param newModule
   *          升级版本。
   * @param upgraderClass
   *          升级器类。
   * @throws BusinessException
   *           升级过程中的异常。
   */
  void execute(Module installModule, IsModule newModule, Class<?> upgraderClass) throws BusinessException;
}
