package com.talromex.ligo.commons.jpa.query.sql;

import com.talromex.ligo.commons.i18n.Resources;

/**
 * Query模块编程中的国际化资源集合。
 */
public interface R {
	/**
	 * 基于<i>R</i>接口的资源对象。
	 */
	R R = Resources.create(R.class);

	String unknownKeyword();

	String notMatchDialect();

	String illegalParameterPosition();

	String failToLoadResource();

	String resourceNotExists();

	String illegalParameterIndicatorClass();

	String duplicatedJoinTable();

	String duplicatedOrderField();
}
