/*
 * Starts the module system three times against the same data to check that the demo module is
 * installed and then upgraded, and separately tests Version parsing and comparison. Each start
 * builds a Spring XML context with demo.version set. Refreshing that context installs or upgrades
 * the configured modules, and the rows of t_demo show which upgrade scripts ran. Each start
 * depends on the data written by earlier starts still being in place.
 */
package com.talromex.ligo.module.test;

import static org.junit.Assert.*;

import com.talromex.ligo.module.api.IsModule;
import com.talromex.ligo.module.api.Module;
import com.talromex.ligo.module.api.ModuleService;
import com.talromex.ligo.module.api.Version;
import com.talromex.ligo.module.boot.ModuleConfig;
import com.talromex.ligo.module.boot.ModuleRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.support.BeanDefinitionValidationException;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.springframework.jdbc.core.JdbcTemplate;

public class ModuleStartTest {

  /** Starts the module system as the program does, with the demo module at the given version. */
  private static GenericXmlApplicationContext start(String demoVersion) {
    GenericXmlApplicationContext ctx = new GenericXmlApplicationContext();
    // Added first, the test property source wins over any other source that defines demo.version.
    ctx.getEnvironment().getPropertySources()
        .addFirst(new MapPropertySource("test", Collections.singletonMap("demo.version", demoVersion)));
    ctx.load("classpath:ligo-commons-lang.xml", "classpath:ligo-commons-jpa.xml", "classpath:ligo-module.xml",
        "classpath:module-test.xml");
    // refresh is where module registration, installation and upgrade run, so the assertions that
    // follow see their results.
    ctx.refresh();
    return ctx;
  }

  private static List<Integer> demoRows(GenericXmlApplicationContext ctx) {
    return new JdbcTemplate(ctx.getBean(DataSource.class)).queryForList("select id from t_demo order by id",
        Integer.class);
  }

  /**
   * Builds the expected list for comparison; List.equals compares elements, so it matches whatever
   * list queryForList returns.
   */
  private static List<Integer> list(Integer... values) {
    List<Integer> list = new ArrayList<>();
    Collections.addAll(list, values);
    return list;
  }

  @Test
  public void installsAndUpgradesModulesAtStart() {
    try (GenericXmlApplicationContext ctx = start("1.0.2")) {
      ModuleService service = ctx.getBean(ModuleService.class);
      Module demo = service.getByCode("demo");
      assertEquals("1.0.2", demo.getModuleVersionObj().toString());
      assertEquals(ModuleConfig.DEF_ROOT_USER_CODE, demo.getCreateInfo().getOperator().getId());
      assertEquals(ModuleConfig.DEF_ROOT_ORG_CODE, demo.getDomain());
      // Installing at 1.0.2 runs the scripts up to that version, and they leave rows 1 and 2.
      assertEquals(list(1, 2), demoRows(ctx));

      // The plain and broken modules are expected at the lowest version 0.0.0, the broken one even
      // though its upgrade script fails.
      assertEquals(new Version(), service.getByCode("plain").getModuleVersionObj());
      assertEquals(new Version(), service.getByCode("broken").getModuleVersionObj());
    }

    long recordVersion;
    try (GenericXmlApplicationContext ctx = start("1.1.0")) {
      // Moving to 1.1.0 runs only the newer scripts, adding row 3 without repeating the earlier
      // ones.
      assertEquals(list(1, 2, 3), demoRows(ctx));
      Module demo = ctx.getBean(ModuleService.class).getByCode("demo");
      assertEquals("1.1.0", demo.getModuleVersionObj().toString());
      recordVersion = demo.getVersion();
    }

    try (GenericXmlApplicationContext ctx = start("1.1.0")) {
      Module demo = ctx.getBean(ModuleService.class).getByCode("demo");
      assertEquals(list(1, 2, 3), demoRows(ctx));
      // A restart at the same module version must leave both the rows and the record's getVersion
      // value unchanged.
      assertEquals(recordVersion, demo.getVersion());

      ModuleRepository repository = ctx.getBean(ModuleRepository.class);
      List<String> codes = new ArrayList<>();
      for (IsModule module : repository.getAll())
        codes.add(module.getCode());
      // The repository returns the modules in this order, which is not the alphabetical order of
      // their codes.
      assertEquals(java.util.Arrays.asList("plain", "broken", "demo"), codes);
      try {
        // Registering a different class under an existing code must fail with an error that names
        // the class already registered.
        repository.register(new IsModule() {
          public String getCode() { return "demo"; }
          public String getName() { return "Other"; }
          public int getPriority() { return 0; }
          public Version getVersion() { return new Version(); }
          public com.talromex.ligo.module.api.Upgrader<?> getUpgrader() { return null; }
        });
        fail("a second module class under the same code is refused");
      } catch (BeanDefinitionValidationException e) {
        assertTrue(e.getMessage().contains(DemoModule.class.getName()));
      }
    }
  }

  @Test
  public void versionsCompareAndRoundTrip() {
    Version version = Version.fromString("1.10.2");
    assertEquals("0001.0010.0002", version.toDbVersion());
    assertEquals(version, Version.fromString(version.toDbVersion()));
    assertEquals("1.10.2", Version.fromString(version.toDbVersion()).toString());
    assertTrue(version.compareTo(Version.fromString("1.9.9")) > 0);
    assertTrue(Version.fromString("1.2").compareTo(Version.fromString("1.2.0")) == 0);
    assertTrue(new Version().compareTo(Version.fromString("0.0.1")) < 0);
  }
}
