/*
 * On each Spring context refresh, makes sure a root organization and then a root employee exist,
 * creating each only when its lookup returns null. Because of the null checks, a repeated refresh
 * event does nothing once both exist.
 */
package com.talromex.ligo.server.web;

import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.sys.api.organization.Enterprise;
import com.talromex.ligo.sys.api.organization.EnterpriseService;
import com.talromex.ligo.sys.api.user.Employee;
import com.talromex.ligo.sys.api.user.EmployeeService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

/**
 * 初始化系统组件监听器。
 * 
 */
@Component
public class InitLigoApplicationListener implements ApplicationListener<ContextRefreshedEvent> {
	private static final Logger logger = LoggerFactory.getLogger(InitLigoApplicationListener.class);

	@Autowired
	private EnterpriseService entService;

	@Autowired
	private EmployeeService employeeService;

	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {
		// A BusinessException from any call skips the remaining steps, so a failure in the
		// organization step leaves the root user unchecked.
		try {
			Enterprise rootOrg = entService.getRootOrg();
			if (rootOrg == null) {
				if (logger.isInfoEnabled())
					logger.info("开始初始化root组织...");

				// A null uuid counts as failure, which is only logged, and the user step still
				// runs.
				String uuid = entService.createRootOrg();
				if (logger.isInfoEnabled())
					logger.info(new StringBuilder("初始化root组织 ").append(uuid == null ? "失败" : "成功").toString());
			}

			Employee root = employeeService.getRootUser();
			if (root == null) {
				if (logger.isInfoEnabled())
					logger.info("开始初始化root用户...");

				String uuid = employeeService.createRootUser();
				if (logger.isInfoEnabled())
					logger.info(new StringBuilder("初始化root用户 ").append(uuid == null ? "失败" : "成功").toString());
			}

		} catch (BusinessException e) {
			// The error is logged, not rethrown, so context startup is not aborted.
			if (logger.isErrorEnabled())
				logger.error("初始化sys组件失败:", e);
		}
	}
}
