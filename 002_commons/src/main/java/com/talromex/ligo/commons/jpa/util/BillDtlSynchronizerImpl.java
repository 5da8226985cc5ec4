/*
 * Reconciles a detail list about to be saved with the list loaded from the database by matching
 * uuids. The generic sync first walks the database rows, calling onRemove for each row with no
 * uuid match in the save list and onModify for each matched pair. It then calls onCreate for every
 * save item whose uuid is null or blank. The OperateInfo overload supplies an action that deletes
 * unmatched rows through the injected EntityManager, stamps creation info on new rows, and
 * renumbers lines with a single counter.
 */
package com.talromex.ligo.commons.jpa.util;

import com.talromex.ligo.commons.entity.OperateInfo;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.jpa.entity.PEntity;
import com.talromex.ligo.commons.jpa.entity.POperateInfo;
import com.talromex.ligo.commons.jpa.entity.PStandardBillDtl;
import com.talromex.ligo.commons.lang.StringUtil;
import com.talromex.ligo.commons.util.Assert;

import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * 单据对象明细同步器实现类。
 * 
 *
 */
public class BillDtlSynchronizerImpl implements BillDtlSynchronizer {

	@PersistenceContext
	protected EntityManager em;

	@Override
	public <T extends PEntity> void sync(List<T> dtlsToSave, List<T> dtlsFromDb, EntitySynchroinzeAction<T> action)
			throws BusinessException {
		Assert.assertArgumentNotNull(dtlsToSave, "dtlsToSave");
		Assert.assertArgumentNotNull(dtlsFromDb, "dtlsFromDb");
		Assert.assertArgumentNotNull(action, "action");

		// 检查是否有删除的明细。
		for (T oldObj : dtlsFromDb) {
			T newObj = getByUuid(dtlsToSave, oldObj.getUuid());
			if (newObj == null) {
				action.onRemove(oldObj);
				// Skipping onModify here keeps a removed row from also taking a line number.
				continue;
			}

			action.onModify(newObj, oldObj);
		}

		// 检查是否有新增的明细。
		for (T newObj : dtlsToSave) {
			if (StringUtil.isNullOrBlank(newObj.getUuid())) {
				action.onCreate(newObj);
			}
		}
	}

	@Override
	public <T extends PStandardBillDtl> void sync(List<T> dtlsToSave, List<T> dtlsFromDb, final OperateInfo operCtx)
			throws BusinessException {
		Assert.assertArgumentNotNull(dtlsToSave, "dtlsToSave");
		Assert.assertArgumentNotNull(dtlsFromDb, "dtlsFromDb");
		// em is checked up front because onRemove calls em.remove; without the check, the failure
		// would surface only partway through the sync.
		Assert.assertArgumentNotNull(em, "em");
		Assert.assertArgumentNotNull(operCtx, "operCtx");

		sync(dtlsToSave, dtlsFromDb, new EntitySynchroinzeAction<T>() {
			private int line = 1;

			@Override
			public void onCreate(T t) throws BusinessException {
				t.setCreateInfo(POperateInfo.newInstance(operCtx));
				t.setLineNumber(line++);
			}

			@Override
			public void onRemove(T t) throws BusinessException {
				em.remove(t);
			}

			@Override
			public void onModify(T newObj, T oldObj) throws BusinessException {
				newObj.setLineNumber(line++);
			}
		});
	}

	/**
	 * Linear scan that returns the first element with an equal uuid, or null when none matches.
	 */
	private <T extends PEntity> T getByUuid(List<T> lists, String uuid) {
		for (T t : lists) {
			if (Objects.equals(t.getUuid(), uuid)) {
				return t;
			}
		}

		return null;
	}

}
