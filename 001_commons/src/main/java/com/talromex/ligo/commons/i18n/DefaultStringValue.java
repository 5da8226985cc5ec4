/*
 * Runtime method annotation whose value Resources.create returns for a message method when the
 * bundle has no key for that method.
 */
package com.talromex.ligo.commons.i18n;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 消息接口方法的默认文本，资源包中没有该消息时使用。
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DefaultStringValue {
	String value();
}
