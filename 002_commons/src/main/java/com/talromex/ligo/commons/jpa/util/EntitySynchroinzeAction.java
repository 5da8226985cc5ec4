package com.talromex.ligo.commons.jpa.util;

import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.jpa.entity.PEntity;

/**
 * 实体同步操作
 * 
 *
 * @param <T> 实体对象类型。
 */
public interface EntitySynchroinzeAction<T extends PEntity> {

	/**
	 * 执行创建操作。
	 * 
	 * @param t 需要创建的对象。
	 * @throws BusinessException 业务异常。
	 */
	void onCreate(T t) throws BusinessException;

	/**
	 * 执行删除操作。
	 * 
	 * @param t 需要删除的对象。
	 * @throws BusinessException 业务异常。
	 */
	void onRemove(T t) throws BusinessException;

	/**
	 * 执行变更操作。
	 * 
	 * @param newObj 新的变更对象。
	 * @param oldObj 原来的对象。
	 * @throws BusinessException 业务异常。
	 */
	void onModify(T newObj, T oldObj) throws BusinessException;

}
