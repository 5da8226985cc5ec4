/*
 * Base upgrader that, when a module's code version is newer than its stored record, updates menus
 * through a subclass hook, runs scripts through ScriptUpgrader, then saves the new version as
 * root. Subclasses supply getModule; the module service and script upgrader are injected, so
 * instances must be Spring beans. The steps run in a fixed order, and the version is written only
 * after both earlier steps return without exception.
 */
package com.talromex.ligo.module.boot;

import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.entity.OperateInfo;
import com.talromex.ligo.commons.entity.Operator;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.util.Assert;
import com.talromex.ligo.module.api.IsModule;
import com.talromex.ligo.module.api.Module;
import com.talromex.ligo.module.api.ModuleService;
import com.talromex.ligo.module.api.Upgrader;
import com.talromex.ligo.module.api.Version;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 升级器支持。该类定义了Upgrader的基本实现：更新菜单权限，交由ScriptUpgrader执行升级脚本，然后保存新的模块版本号。
 * <p>
 * 子类需要提供实现了IsModule的模块。
 * </p>
 * 
 * @param <M>
 *          IsModule的子类。
 */
public abstract class UpgraderSupport<M extends IsModule> implements Upgrader<M> {
  private static final Logger logger = LoggerFactory.getLogger(UpgraderSupport.class);

  @Autowired
  private ModuleService moduleService;

  @Autowired
  private ScriptUpgrader scriptUpgrader;

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.talromex.ligo.module.api.Upgrader#needUpgrade(com.talromex.ligo.module
   * .api.Version)
   */
  @Override
  public boolean needUpgrade(Version installedVersion) {
    Assert.assertArgumentNotNull(installedVersion, "installedVersion");
    // True only for a strictly newer version: an equal version needs no upgrade, and a null
    // installed version is rejected by the assertion.
    return this.getModule().getVersion().compareTo(installedVersion) > 0;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.talromex.ligo.module.api.Upgrader#upgrade()
   */
  @Override
  public void upgrade() throws BusinessException {
    // 先查库中记录，找到已经安装的模块
    Module oldModule = this.moduleService.getByCode(this.getModule().getCode());
    // The stored record must exist, as the listener installs it before asking for an upgrade.
    Assert.assertAttributeNotNull(oldModule, "installModule");
    // 新版本
    IsModule newModule = this.getModule();
    assert newModule != null;

    // 升级模块菜单
    if (logger.isInfoEnabled()) {
      logger.info("开始更新模块“{}”菜单权限", oldModule.getName());
    }
    // Menus first, then scripts through ScriptUpgrader, which receives the concrete subclass as
    // the upgrader class.
    this.doUpdateMenu(oldModule);
    if (logger.isInfoEnabled()) {
      logger.info("开始执行模块“{}”的升级脚本", oldModule.getName());
    }
    // 升级模块SQL脚本
    this.scriptUpgrader.execute(oldModule, newModule, this.getClass());
    // 升级模块版本
    if (logger.isInfoEnabled()) {
      logger.info("正在保存新的版本号: {}", newModule.getVersion().toString());
    }
    // If the hook or scripts threw, this point is not reached and the stored version stays old, so
    // needUpgrade is still true on the next start.
    oldModule.setLastModifyInfo(OperateInfo.newInstance(this.getRootOperateContext()));
    oldModule.setModuleVersionObj(newModule.getVersion());
    // 保存模块基础信息
    String uuid = this.moduleService.save(oldModule, this.getRootOperateContext());
    oldModule = this.moduleService.get(uuid);
    if (logger.isInfoEnabled()) {
      logger.info("模块“{}”升级成功", newModule.getVersion().toDbVersion());
    }
  }

  /**
   * 更新模块菜单和权限。子类实现此方法，当菜单存在更新时任其自由发挥。
   * 
   * @param installModule
   *          已安装模块。
   * @throws BusinessException
   *           升级过程中出现的异常。
   */
  protected void doUpdateMenu(Module installModule) throws BusinessException {

  }

  /**
   * 返回root用户的操作上下文。
   */
  protected OperateContext getRootOperateContext() {
    // Builds the same root context as ModuleConfig.getRootOperateContext, new on each call.
    Operator operator = new Operator();
    operator.setId(ModuleConfig.DEF_ROOT_USER_CODE);
    operator.setFullName(ModuleConfig.DEF_ROOT_USER_NAME);
    OperateContext operCtx = new OperateContext(operator);
    operCtx.setDomain(ModuleConfig.DEF_ROOT_ORG_CODE);
    return operCtx;
  }
}
