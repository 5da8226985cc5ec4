/*
 * Extends the web context listener's module startup so that, once the parent has initialised, a
 * root organization and a root user exist. It pulls both services from the Spring context, looks
 * each record up, and creates and re-reads it when absent. Any failure is logged and swallowed, so
 * container startup continues.
 */
package com.talromex.ligo.server.boot;

import com.talromex.ligo.module.boot.LigoWebContextListener;
import com.talromex.ligo.sys.api.organization.Organization;
import com.talromex.ligo.sys.api.organization.OrganizationService;
import com.talromex.ligo.sys.api.user.User;
import com.talromex.ligo.sys.api.user.UserService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;
import org.springframework.web.context.WebApplicationContext;

/**
 * 服务端容器监听器。
 * 
 */
public class LigoServerContextListener extends LigoWebContextListener {
    private static final Logger logger = LoggerFactory.getLogger(LigoServerContextListener.class);
    /**
     * Null until bindService runs during initModule.
     */
    private OrganizationService orgService;
    private UserService userService;

    @Override
    protected void initModule(WebApplicationContext appCtx) {
        super.initModule(appCtx);
        // Must precede initLigo, which dereferences both service fields.
        this.bindService(appCtx);
        this.initLigo();
    }

    private void bindService(WebApplicationContext context) {
        this.orgService = context.getBean(OrganizationService.class);
        this.userService = context.getBean(UserService.class);
    }

    private void initLigo() {
        if (logger.isErrorEnabled())
            logger.error("开始初始化ROOT系统数据");

        try {
            Organization rootOrg = orgService.getRootOrg();
            if (rootOrg == null) {
                // Creation returns only an id, so the record is fetched again to get the object.
                String rootOrgId = orgService.createRootOrg();
                rootOrg = orgService.get(rootOrgId);
                // A null here throws IllegalArgumentException, which the catch below logs.
                Assert.notNull(rootOrg);
            }

            User rootUser = userService.getRootUser();
            if (rootUser == null) {
                // The created user's return value is not used; it is re-read through getRootUser
                // instead.
                userService.createRootUser();
                rootUser = userService.getRootUser();
                Assert.notNull(rootUser);
            }

            if (logger.isErrorEnabled())
                logger.error("初始化ROOT系统数据成功");
        } catch (Exception e) {
            if (logger.isErrorEnabled())
                logger.error("初始化ROOT系统数据失败:", e);
        }
    }
}
