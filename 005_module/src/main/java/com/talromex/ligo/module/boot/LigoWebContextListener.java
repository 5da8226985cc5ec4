/*
 * Servlet context listener that lets Spring's ContextLoaderListener build and refresh the web
 * application context, then hands that context to initModule. The base initModule only logs how
 * many modules the ModuleRepository holds; subclasses override it to run their own start-up work.
 */
package com.talromex.ligo.module.boot;

import javax.servlet.ServletContextEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Web容器监听器：创建Spring Web上下文（刷新时注册、安装和升级模块），然后调用{@link #initModule(WebApplicationContext)}。
 */
public class LigoWebContextListener extends ContextLoaderListener {
  private static final Logger logger = LoggerFactory.getLogger(LigoWebContextListener.class);

  @Override
  public void contextInitialized(ServletContextEvent event) {
    // The context must be created first; getRequiredWebApplicationContext throws
    // IllegalStateException if no context was stored in the servlet context.
    super.contextInitialized(event);
    this.initModule(WebApplicationContextUtils.getRequiredWebApplicationContext(event.getServletContext()));
  }

  /**
   * Web上下文创建之后调用，子类在此初始化各自的数据。
   * 
   * @param appCtx
   *          已刷新的Web上下文。
   */
  protected void initModule(WebApplicationContext appCtx) {
    if (logger.isInfoEnabled()) {
      logger.info("已加载模块: {}", appCtx.getBean(ModuleRepository.class).getAll().size());
    }
  }
}
