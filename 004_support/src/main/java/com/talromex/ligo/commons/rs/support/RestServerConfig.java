/*
 * Keeps one shared REST server setting, a debug flag that starts false, in a single instance
 * created on first use.
 */
package com.talromex.ligo.commons.rs.support;

/**
 * REST服务器配置参数
 * 
 */
public class RestServerConfig {

	/**
	 * 调试模式
	 */
	private boolean debug = false;

	private static RestServerConfig instance = null;

	/**
	 * 获取实例
	 */
	public static RestServerConfig getInstance() {
		// The first call creates the instance, and later calls reuse it, so setDebug affects every
		// caller.
		if (instance == null)
			instance = new RestServerConfig();

		return instance;
	}

	/**
	 * 缺省构造函数
	 */
	private RestServerConfig() {
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

}
