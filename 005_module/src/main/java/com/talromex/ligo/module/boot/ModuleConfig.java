/*
 * Default root organization and user constants, plus a builder for the operate context used when
 * module records are installed at startup.
 */
package com.talromex.ligo.module.boot;

import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.entity.Operator;

/**
 * 模块配置，定义默认值。
 */
public class ModuleConfig {
  // 默认根组织代码
  public static final String DEF_ROOT_ORG_CODE = "0000";

  // 默认根组织名称
  public static final String DEF_ROOT_ORG_NAME = "示例机构";

  // 默认用户代码
  public static final String DEF_ROOT_USER_CODE = "root";

  // 默认用户名称
  public static final String DEF_ROOT_USER_NAME = "超级管理员";

  // 默认产品名称
  public static final String DEF_PRODUCT_NAME = "LIGO框架";

  /**
   * 获取用于安装模块的root账号操作上下文。
   * 
   * @return 操作上下文。
   */
  public static OperateContext getRootOperateContext() {
    // Builds a new context on each call, with the root user code as operator id and the root
    // organization code as domain.
    Operator operator = new Operator();
    operator.setId(DEF_ROOT_USER_CODE);
    operator.setFullName(DEF_ROOT_USER_NAME);
    OperateContext operCtx = new OperateContext(operator);
    operCtx.setDomain(ModuleConfig.DEF_ROOT_ORG_CODE);
    return operCtx;
  }
}
