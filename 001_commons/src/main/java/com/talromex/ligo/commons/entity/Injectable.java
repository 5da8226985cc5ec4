/*
 * Contract for copying matching properties from an arbitrary source object.
 */
package com.talromex.ligo.commons.entity;

/**
 * 可注入的。
 * 
 */
public interface Injectable {

	void inject(Object source);
}
