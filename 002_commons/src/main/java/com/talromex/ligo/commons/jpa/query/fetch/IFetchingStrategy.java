package com.talromex.ligo.commons.jpa.query.fetch;

import com.talromex.ligo.commons.exceptions.BusinessException;

import java.util.Collection;

import org.hibernate.jpa.HibernateEntityManager;

/**
 * 明细抓取接口。
 */
public interface IFetchingStrategy {
	/**
	 * 抓取明细信息。
	 * @param hem 持久化数据的管理。
	 * @param target 待抓取明细的对象。可以是一个持久化对象，也可以是持久化对象的集合。
	 * @param propNames 待抓取明细的下层属性的名称，格式如下：
	 * [propName]:=[name]<br>
	 * [name]:=[name].[propName]|[propName]<br>
	 * 比如，propNames为 "a", "b.c.d", "b.c.e"，将抓取target.a以及target.b.c.d和target.b.c.e的明细属性。
	 */
	public void fetchDetails(HibernateEntityManager hem,
			Object target, Collection<String> propNames) throws BusinessException;
}
