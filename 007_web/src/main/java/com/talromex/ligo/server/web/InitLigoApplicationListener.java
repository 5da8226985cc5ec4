/*
 * Seeds the system component on startup: on each context refresh it looks up the root organization
 * and the root user and creates whichever is missing, organization first, logging each attempt.
 * Only BusinessException is caught; it is logged and startup goes on.
 */
package com.talromex.ligo.server.web;

import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.sys.api.organization.Organization;
import com.talromex.ligo.sys.api.organization.OrganizationService;
import com.talromex.ligo.sys.api.user.User;
import com.talromex.ligo.sys.api.user.UserService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

@Component
public class InitLigoApplicationListener implements ApplicationListener<ContextRefreshedEvent> {

	private static final Logger logger = LoggerFactory.getLogger(InitLigoApplicationListener.class);

	@Autowired
	private OrganizationService orgService;
	@Autowired
	private UserService userService;

	/**
	 * Spring may publish this event more than once, so the null checks keep repeated runs from
	 * creating duplicates.
	 */
	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {
		// Init data..
		try {
			Organization rootOrg = orgService.getRootOrg();
			if (rootOrg == null) {
				if (logger.isInfoEnabled()) {
					logger.info("开始初始化root组织...");
				}
				// A null UUID counts as failure only in the log; nothing is thrown, so the user
				// step still runs.
				String uuid = orgService.createRootOrg();
				if (logger.isInfoEnabled()) {
					logger.info("初始化root组织 " + (uuid == null ? "失败" : "成功"));
				}
			}

			User root = userService.getRootUser();
			if (root == null) {
				if (logger.isInfoEnabled()) {
					logger.info("开始初始化root用户...");
				}
				String uuid = userService.createRootUser();
				if (logger.isInfoEnabled()) {
					logger.info("初始化root用户 " + (uuid == null ? "失败" : "成功"));
				}
			}
		} catch (BusinessException e) {
			if (logger.isErrorEnabled()) {
				logger.error("初始化sys组件失败:", e);
			}
		}
	}

}
