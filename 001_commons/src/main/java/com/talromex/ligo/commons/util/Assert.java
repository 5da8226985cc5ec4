/*
 * Static guard checks that throw IllegalArgumentException, IllegalStateException or
 * UnsupportedOperationException when a value fails a test. Each message comes from a pattern in a
 * shared resource bundle, looked up by key and filled in by MessageFormat with the caller's name
 * for the value and, for length checks, the limit.
 */
package com.talromex.ligo.commons.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * 用来验证变量的静态类。
 *
 */
public class Assert {

	/**
	 * Loaded once when the class is initialized; every check reads its message pattern from it by
	 * key.
	 */
	private static final ResourceBundle resources = ResourceBundleUtil.getBundle(Assert.class, "R");

	public static void assertArgumentNotNull(Object argument, String argumentName) throws IllegalArgumentException {
		if (argument == null)
			throw new IllegalArgumentException(MessageFormat.format(resources.getString("nullArgument"), argumentName));
	}

	public static void assertArgumentNotEmpty(String argument, String argumentName) throws IllegalArgumentException {
		// Strings of only whitespace, such as "  ", count as empty because of the trim.
		if (argument == null || argument.trim().equals(""))
			throw new IllegalArgumentException(MessageFormat.format(resources.getString("emptyArgument"), argumentName));
	}

	public static void assertAttributeNotNull(Object attribute, String attributeName) throws IllegalStateException {
		if (attribute == null)
			throw new IllegalStateException(MessageFormat.format(resources.getString("nullAttribute"), attributeName));
	}

	public static void assertStringNotTooLong(String argument, int maxLength, String argumentName)
			throws IllegalArgumentException {
		// Null passes this check; with maxLength 5 a 5-character string passes and a 6-character
		// one throws.
		if (argument != null && argument.length() > maxLength)
			throw new IllegalArgumentException(
					MessageFormat.format(resources.getString("stringTooLong"), argumentName, maxLength));
	}

	public static void unsupportedOperation(String methodName) throws UnsupportedOperationException {
		// Always throws; this method never returns normally.
		throw new UnsupportedOperationException(MessageFormat.format(resources.getString("neverCallMe"), methodName));
	}

}
