package com.talromex.ligo.commons.jpa.query.sql;

/**
 * 用于生成计数SQL的对象。由于计数SQL往往需要一些额外的分析，所以用该接口进行生成计数SQL。
 */
public interface HasCountSQL {
	/**
	 * 构造计数的SQL。
	 * 
	 * @return 计数的SQL。
	 */
	HasSQL createCountSQL();
}
