/*
 * Registry of module beans keyed by module code, filled during bean post-processing and read by
 * the startup listener. The map is static, so all instances share one set of entries.
 */
package com.talromex.ligo.module.boot;

import com.talromex.ligo.commons.util.Assert;
import com.talromex.ligo.module.api.IsModule;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.support.BeanDefinitionValidationException;
import org.springframework.stereotype.Component;

/**
 * 模块仓库。负责在系统加载时，收集所有模块，并统一对外提供模块查询。
 */
@Component
public class ModuleRepository {
  private static Map<String, IsModule> moduleMap = new WeakHashMap<>();

  /**
   * 注册模块。
   * 
   * @param module
   *          要注册的模块。模块不能为null。如果存在同代码同类型的模块定义，允许覆盖，否则抛出异常。
   * @throws BeansException
   *           当出现同代码但不同类型的模块时抛出异常。
   */
  public synchronized void register(IsModule module) throws BeansException {
    Assert.assertArgumentNotNull(module, "module");
    // A second registration under the same code is allowed only for the same class name, and then
    // replaces the earlier entry; a different class throws.
    IsModule cache = moduleMap.get(module.getCode());
    if (cache != null && !cache.getClass().getName().equals(module.getClass().getName())) {
      throw new BeanDefinitionValidationException(
          MessageFormat.format("模块“{0}”和“{1}”拥有相等的名称“{2}”，是否定义错误？", cache.getClass().getName(), module.getClass().getName(), module));
    }
    moduleMap.put(module.getCode(), module);
  }

  /**
   * 取消注册模块。
   * 
   * @param id
   *          模块的关键标识。
   * @return 被取消注册的模块。
   */
  public synchronized IsModule unregister(String id) {
    Assert.assertArgumentNotNull(id, "id");
    IsModule module = moduleMap.get(id);
    moduleMap.remove(id);
    return module;
  }

  /**
   * 获取模块。
   * 
   * @param id
   *          模块关键标识。
   * @return 模块。
   */
  public IsModule get(String id) {
    Assert.assertArgumentNotNull(id, "id");
    return moduleMap.get(id);
  }

  /**
   * 获取所有已注册的模块，按优先级从小到大排序。
   * 
   * @return 模块。
   */
  public final List<IsModule> getAll() {
    // Copies the current values into an array-backed list, which is fixed size, so callers cannot
    // add or remove entries.
    List<IsModule> modules = Arrays.asList(moduleMap.values().toArray(new IsModule[0]));
    Collections.sort(modules, new Comparator<IsModule>() {
      @Override
      public int compare(IsModule o1, IsModule o2) {
        // Ascending by priority through subtraction: priorities 20, 5 and 10 come back as 5, 10,
        // 20, since compare(5, 10) gives -5.
        return o1.getPriority() - o2.getPriority();
      }
    });
    return modules;
  }
}
