/*
 * On context refresh, walks every module in ModuleRepository in ascending priority, makes sure
 * each has a stored record, and runs its upgrader when needUpgrade reports the stored version as
 * behind. The repository must already be filled, which ModuleRegisterPostProcessor does as module
 * beans are created. Records are read and written through ModuleService, with new ones saved under
 * the root context from ModuleConfig.
 */
package com.talromex.ligo.module.boot;

import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.module.api.IsModule;
import com.talromex.ligo.module.api.Module;
import com.talromex.ligo.module.api.ModuleService;
import com.talromex.ligo.module.api.Upgrader;
import com.talromex.ligo.module.api.Version;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * 实现ApplicationListener，用于在上下文加载完成之后加载模块。
 */
public class LoadModuleApplicationListener implements ApplicationListener<ContextRefreshedEvent> {
  private static final Logger logger = LoggerFactory.getLogger(LoadModuleApplicationListener.class);

  @Autowired
  private ModuleRepository moduleRepository;

  @Autowired
  private ModuleService moduleService;

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.springframework.context.ApplicationListener#onApplicationEvent(org.
   * springframework.context.ApplicationEvent)
   */
  @Override
  public void onApplicationEvent(ContextRefreshedEvent event) {
    List<IsModule> modules = this.moduleRepository.getAll();
    if (logger.isInfoEnabled()) {
      logger.info("共发现{}个模块，准备依次加载", modules.size());
    }
    for (IsModule module : modules) {
      // 根据代码查找已安装的模块
      Module po = this.moduleService.getByCode(module.getCode());
      // No record for the code means a first install; a module whose install fails is skipped
      // entirely and gets no upgrade attempt on this run.
      if (po == null) {
        if (logger.isInfoEnabled()) {
          logger.info("发现新模块 “{}”，准备安装", module.getName());
        }
        try {
          po = installModule(module);
          if (logger.isInfoEnabled()) {
            logger.info("模块 “{}”安装成功", module.getName());
          }
        } catch (BusinessException e) {
          if (logger.isErrorEnabled()) {
            logger.error(String.format("安装模块 “%s”失败", module.getName()), e);
          }
          continue;
        }
      }
      Upgrader<?> upgrader = module.getUpgrader();
      // A freshly installed module also reaches this check, compared against the version it was
      // just stored with; no upgrader, or a false needUpgrade, leaves the module as is.
      if (upgrader == null || !upgrader.needUpgrade(po.getModuleVersionObj())) {
        continue;
      }
      if (logger.isInfoEnabled()) {
        logger.info("正在升级模块“{}”", module.getName());
      }
      try {
        upgrader.upgrade();
        if (logger.isInfoEnabled()) {
          logger.info("模块“{}”升级成功", module.getName());
        }
      } catch (BusinessException e) {
        // An upgrade failure is only logged, so later modules in the list still load.
        if (logger.isErrorEnabled()) {
          logger.error(String.format("模块“%s”升级失败", module.getName()), e);
        }
      }
    }
  }

  /**
   * 安装新模块。
   * 
   * @param source
   *          要安装的模块。
   * @return 安装完成后的模块。
   * @throws BusinessException
   *           由于存储数据到数据库中发生的异常。
   */
  private Module installModule(IsModule source) throws BusinessException {
    Module dest = new Module();
    dest.inject(source);
    dest.setCode(source.getCode());
    dest.setName(source.getName());
    dest.setPriority(source.getPriority());
    // The next call replaces this one, so the record is saved with the version from new Version(),
    // and that stored value is what needUpgrade receives on this same run.
    dest.setModuleVersionObj(source.getVersion());
    dest.setModuleVersionObj(new Version());
    // 使用root用户保存模块到数据库中
    String uuid = this.moduleService.save(dest, ModuleConfig.getRootOperateContext());
    // Re-reads by the returned uuid so the caller gets the record as stored.
    return this.moduleService.get(uuid);
  }
}
