package com.talromex.ligo.commons.jpa.util;

import com.talromex.ligo.commons.entity.OperateInfo;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.jpa.entity.PEntity;
import com.talromex.ligo.commons.jpa.entity.PStandardBillDtl;

import java.util.List;

/**
 * 单据对象明细同步器。
 * 
 *
 */
public interface BillDtlSynchronizer {

	/**
	 * 保存同步。
	 * 
	 * @param dtlsToSave 需要保存的明细对象。
	 * @param dtlsFromDb 存放在数据库中的明细对象。
	 * @param action 执行动作。
	 * @throws BusinessException 当出现数据兼容问题时会抛出异常。
	 */
	<T extends PEntity> void sync(List<T> dtlsToSave, List<T> dtlsFromDb, EntitySynchroinzeAction<T> action) throws BusinessException;

	/**
	 * 新建和保存操作时的明细对象同步，标准处理。
	 * 
	 * @param dtlsToSave 需要保存的明细对象。
	 * @param dtlsFromDb 存放在数据库中的明细对象。
	 * @param operCtx 操作执行对象，该对象中包含当前操作用户、操作日期、版本、客户端IP等信息。
	 * @throws BusinessException  当出现数据兼容问题时会抛出异常。
	 */
	<T extends PStandardBillDtl> void sync(List<T> dtlsToSave, List<T> dtlsFromDb, OperateInfo operCtx) throws BusinessException;
	
}
