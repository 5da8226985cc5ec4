/*
 * Starts the server the way a servlet container would: it uses the context locations declared in
 * the real web.xml and points the JDBC URL at an in-memory Derby database. It then checks that
 * startup produced the root organization and the root user with their configured codes and names.
 * Next it refreshes the context over the same database and checks that each table still holds
 * exactly one row. The root organization must also keep its UUID. The listener is always shut down
 * at the end.
 */
package com.talromex.ligo.server;

import static org.junit.Assert.*;

import com.talromex.ligo.module.boot.ModuleConfig;
import com.talromex.ligo.server.boot.LigoServerContextListener;
import com.talromex.ligo.sys.api.organization.Organization;
import com.talromex.ligo.sys.api.organization.OrganizationService;
import com.talromex.ligo.sys.api.user.User;
import com.talromex.ligo.sys.api.user.UserService;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContextEvent;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ConfigurableWebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class ServerStartTest {

	@Test
	public void startCreatesRootOrganizationAndUserOnce() throws Exception {
		// The context files named by the real web.xml, with an in-memory database as test setting.
		String webXml = new String(Files.readAllBytes(Paths.get("src/main/webapp/WEB-INF/web.xml")),
				StandardCharsets.UTF_8);
		// The group captures everything in the param-value up to the next '<', so the location
		// list is used exactly as web.xml declares it.
		Matcher m = Pattern.compile("<param-name>contextConfigLocation</param-name>\\s*<param-value>([^<]+)<")
				.matcher(webXml);
		assertTrue(m.find());
		// This ensures web.xml really registers this listener, so the test follows the same
		// startup path as a deployment.
		assertTrue(webXml.contains(LigoServerContextListener.class.getName()));
		MockServletContext servletContext = new MockServletContext();
		servletContext.addInitParameter("contextConfigLocation", m.group(1));
		// Derby's create=true builds the named in-memory database on first connection, so nothing
		// is written to disk.
		servletContext.addInitParameter("ligo.jdbc.url", "jdbc:derby:memory:ligo007;create=true");

		LigoServerContextListener listener = new LigoServerContextListener();
		listener.contextInitialized(new ServletContextEvent(servletContext));
		try {
			ConfigurableWebApplicationContext ctx = (ConfigurableWebApplicationContext) WebApplicationContextUtils
					.getRequiredWebApplicationContext(servletContext);
			Organization org = ctx.getBean(OrganizationService.class).getRootOrg();
			assertEquals(ModuleConfig.DEF_ROOT_ORG_CODE, org.getCode());
			assertEquals(ModuleConfig.DEF_ROOT_ORG_NAME, org.getName());
			// The root organization's create info names the root user's code as the operator id.
			assertEquals(ModuleConfig.DEF_ROOT_USER_CODE, org.getCreateInfo().getOperator().getId());
			User user = ctx.getBean(UserService.class).getRootUser();
			assertEquals(ModuleConfig.DEF_ROOT_USER_CODE, user.getCode());
			assertEquals(ModuleConfig.DEF_ROOT_USER_NAME, user.getName());

			// After the refresh, the counts below must still be one per table, which shows the
			// root records were not added a second time.
			ctx.refresh();
			JdbcTemplate jdbc = new JdbcTemplate(ctx.getBean(DataSource.class));
			assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from lg_organization", Integer.class));
			assertEquals(Integer.valueOf(1), jdbc.queryForObject("select count(*) from lg_user", Integer.class));
			// An unchanged UUID shows the root organization was found again rather than created
			// anew.
			assertEquals(org.getUuid(), ctx.getBean(OrganizationService.class).getRootOrg().getUuid());
		} finally {
			// This runs in finally so the context is destroyed even when an assertion fails.
			listener.contextDestroyed(new ServletContextEvent(servletContext));
		}
	}
}
