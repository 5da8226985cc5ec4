package com.talromex.ligo.module.api;

/**
 * 模块接口定义，需要实现此接口以便在系统启动时被自动载入。
 */
public interface IsModule {
  /**
   * 返回模块代码。
   * 
   * @return 代码。
   */
  String getCode();

  /**
   * 返回模块名称。
   * 
   * @return 名称。
   */
  String getName();

  /**
   * 返回模块优先级，模块按此值从小到大依次加载。
   * 
   * @return 模块优先级。
   */
  int getPriority();

  /**
   * 返回模块版本。
   * 
   * @return 模块版本。
   */
  Version getVersion();

  /**
   * 获取模块升级器。
   * 
   * @return 升级器。如果模块不需要升级，则返回null。
   */
  Upgrader<?> getUpgrader();
}
