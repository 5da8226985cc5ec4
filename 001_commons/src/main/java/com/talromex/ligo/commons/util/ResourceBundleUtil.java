/*
 * Loads a bundle named relative to a class's package, for the default locale, using that class's
 * loader.
 */
package com.talromex.ligo.commons.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * 资源包工具。
 *
 */
public class ResourceBundleUtil {

	/**
	 * 取得与类同一包中的资源包。
	 * 
	 * @param clazz
	 *            类，资源包与它在同一包中，并用它的类加载器加载
	 * @param name
	 *            资源包名称，如"R"
	 */
	public static ResourceBundle getBundle(Class<?> clazz, String name) {
		// For example, a class in package com.x with name "R" gives the base name com.x.R.
		String baseName = clazz.getPackage().getName() + "." + name;
		return ResourceBundle.getBundle(baseName, Locale.getDefault(), clazz.getClassLoader());
	}
}
