/*
 * Declares two queries: one returning a System description and one returning a key-load message as
 * text.
 */
package com.talromex.ligo.sys.api.sys;

public interface SystemService {
	System getSystemInfo();

	String printKeyLoadMessage();
}
