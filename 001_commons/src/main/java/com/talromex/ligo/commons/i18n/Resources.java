/*
 * Builds a dynamic proxy for a message interface, where each call returns a string looked up by
 * the method name. Any arguments passed to the method are ignored.
 */
package com.talromex.ligo.commons.i18n;

import java.lang.reflect.Proxy;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 消息资源：为消息接口创建实现，每个方法返回与方法同名的消息。
 * <p>
 * 消息取自与接口同名的资源包（如<code>com/x/R.properties</code>），找不到时取方法上的{@link DefaultStringValue}，
 * 都没有时返回方法名。
 * 
 */
public class Resources {

	/**
	 * 创建消息接口的实现。不会抛出异常，可在静态初始化中使用。
	 * 
	 * @param clazz
	 *            消息接口
	 */
	@SuppressWarnings("unchecked")
	public static <T> T create(Class<T> clazz) {
		ClassLoader loader = clazz.getClassLoader();
		ResourceBundle bundle;
		try {
			// The bundle has the interface's fully qualified name and uses its class loader. A
			// missing bundle is tolerated, so create does not throw and only the defaults apply.
			bundle = ResourceBundle.getBundle(clazz.getName(), java.util.Locale.getDefault(), loader);
		} catch (MissingResourceException e) {
			bundle = null;
		}
		final ResourceBundle rb = bundle;
		return (T) Proxy.newProxyInstance(loader, new Class<?>[] { clazz }, (proxy, method, args) -> {
			String name = method.getName();
			// Object methods never reach the bundle: equals compares identity, hashCode is the
			// identity hash, and toString returns the interface name.
			if (method.getDeclaringClass() == Object.class) {
				// equals、hashCode、toString按代理对象本身处理
				return "equals".equals(name) ? Boolean.valueOf(proxy == args[0])
						: "hashCode".equals(name) ? Integer.valueOf(System.identityHashCode(proxy)) : clazz.getName();
			}
			if (rb != null && rb.containsKey(name)) {
				return rb.getString(name);
			}
			DefaultStringValue value = method.getAnnotation(DefaultStringValue.class);
			// Lookup order is bundle key, then annotation, then the bare name; for example, a
			// method emptyArgument with neither a key nor an annotation yields "emptyArgument".
			return value == null ? name : value.value();
		});
	}
}
