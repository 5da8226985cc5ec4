/*
 * Finds a module's upgrade SQL scripts on the class path. It keeps those whose file-name version
 * lies above the installed version and at or below the new one. It then passes each script's text,
 * read as UTF-8, to ModuleService.executeSql in ascending version order. Errors in both lookup and
 * execution are turned into a BusinessException carrying the failed code and the folder or script
 * path.
 */
package com.talromex.ligo.module.core;

import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.exceptions.ExceptionCode;
import com.talromex.ligo.module.api.IsModule;
import com.talromex.ligo.module.api.Module;
import com.talromex.ligo.module.api.ModuleService;
import com.talromex.ligo.module.api.Version;
import com.talromex.ligo.module.boot.ScriptUpgrader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.util.StreamUtils;

/**
 * 升级脚本执行器。
 * <p>
 * 模块的升级脚本是升级器类所在包中、以数据库方言命名的目录下的类路径资源，每个版本一个文件，以版本命名，
 * 如<code>com/x/derby/1.0.1.sql</code>。按版本从低到高，执行高于已安装版本、且不高于新版本的所有脚本。
 */
public class ScriptUpgraderImpl implements ScriptUpgrader {
	private static final Logger logger = LoggerFactory.getLogger(ScriptUpgraderImpl.class);

	private static final String SCRIPT_SUFFIX = ".sql";

	@Autowired
	private ModuleService moduleService;

	@Override
	public void execute(Module installModule, IsModule newModule, Class<?> upgraderClass) throws BusinessException {
		Version installed = installModule.getModuleVersionObj();
		Version target = newModule.getVersion();
		// The folder is the upgrader's package path followed by the dialect, for example
		// com/x/derby for package com.x.
		String folder = upgraderClass.getPackage().getName().replace('.', '/') + "/" + this.moduleService.getDbDialect();

		// 按版本排序的待执行脚本
		Map<Version, Resource> scripts = new TreeMap<>();
		try {
			PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(
					upgraderClass.getClassLoader());
			// classpath*: collects matches from every class path root; a later file whose version
			// compares equal, such as 0001.0000.0001.sql after 1.0.1.sql, replaces the earlier
			// entry in the map.
			for (Resource resource : resolver.getResources("classpath*:" + folder + "/*" + SCRIPT_SUFFIX)) {
				String name = resource.getFilename();
				// A file name that is not a dotted list of numbers throws
				// IllegalArgumentException, which is caught below.
				Version version = Version.fromString(name.substring(0, name.length() - SCRIPT_SUFFIX.length()));
				// A null installed version lets every script up to the target run. Example:
				// installed 1.0.1, target 1.1.0 and scripts 1.0.1, 1.0.2, 1.1.0 and 1.2.0 run
				// 1.0.2 and then 1.1.0.
				if ((installed == null || version.compareTo(installed) > 0) && version.compareTo(target) <= 0) {
					scripts.put(version, resource);
				}
			}
		} catch (IOException | IllegalArgumentException e) {
			throw new BusinessException(ExceptionCode.failed.getCode(), "查找升级脚本失败: " + folder, e);
		}

		for (Map.Entry<Version, Resource> entry : scripts.entrySet()) {
			if (logger.isInfoEnabled()) {
				logger.info("执行模块“{}”的升级脚本 {}", newModule.getName(), entry.getValue().getFilename());
			}
			try (InputStream in = entry.getValue().getInputStream()) {
				this.moduleService.executeSql(StreamUtils.copyToString(in, StandardCharsets.UTF_8));
			} catch (IOException | RuntimeException e) {
				throw new BusinessException(ExceptionCode.failed.getCode(),
						"执行升级脚本失败: " + folder + "/" + entry.getValue().getFilename(), e);
			}
		}
	}
}
