/*
 * Spring bean post-processor that puts every fully initialized bean implementing IsModule into
 * ModuleRepository, so the refresh listener can find them later; other beans pass through
 * untouched.
 */
package com.talromex.ligo.module.boot;

import com.talromex.ligo.module.api.IsModule;

import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.stereotype.Component;

/**
 * 模块注册处理器。
 * <p>
 * 提供模块注册服务。所有spring上下文实现IsModule接口的类会自动在此被注册到模块管理器。
 * </p>
 */
@Component
public class ModuleRegisterPostProcessor implements BeanPostProcessor {
  private final Logger logger = LoggerFactory.getLogger(this.getClass());

  @Autowired
  private ModuleRepository moduleRepository;

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.springframework.beans.factory.config.BeanPostProcessor#postProcessBeforeInitialization(
   * java.lang.Object, java.lang.String)
   */
  @Override
  public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
    // Nothing happens before initialization; registration waits until the bean is fully set up.
    return bean;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.springframework.beans.factory.config.BeanPostProcessor#
   * postProcessAfterInitialization(java.lang.Object, java.lang.String)
   */
  @Override
  public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
    if (!(bean instanceof IsModule)) {
      return bean;
    }
    IsModule module = (IsModule) bean;
    // Registration is keyed by module code; if a different class already holds that code, the
    // exception from register propagates out of this callback and creation of this bean fails.
    this.moduleRepository.register(module);
    if (this.logger.isInfoEnabled()) {
      this.logger.info(MessageFormat.format("已成功注册模块{0} => {1}。", module.getName(), module.getClass().getName()));
    }
    return bean;
  }
}
