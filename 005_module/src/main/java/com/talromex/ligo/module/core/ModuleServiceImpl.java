/*
 * Implements the module service by delegating to the injected ModuleDao and converting between the
 * API Module and the persisted PModule. Reads go through the DAO and then PModuleConverter. Writes
 * go through ModuleConverter and then the DAO, and save returns the uuid of the stored row.
 * Methods marked LigoTx or LigoReadTx run in a write or read transaction; getDbDialect carries
 * neither mark.
 */
package com.talromex.ligo.module.core;

import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.jpa.support.LigoReadTx;
import com.talromex.ligo.commons.jpa.support.LigoTx;
import com.talromex.ligo.commons.util.Assert;
import com.talromex.ligo.module.api.Module;
import com.talromex.ligo.module.api.ModuleService;
import com.talromex.ligo.module.dao.ModuleConverter;
import com.talromex.ligo.module.dao.ModuleDao;
import com.talromex.ligo.module.dao.PModule;
import com.talromex.ligo.module.dao.PModuleConverter;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 功能模块相关业务功能的实现类。
 *
 */
public class ModuleServiceImpl implements ModuleService {

	@Autowired
	private ModuleDao moduleDao;

	/**
	 * @see com.talromex.ligo.module.api.ModuleService#executeSql(java.lang.String)
	 */
	@Override
	@LigoTx
	public void executeSql(String sql) throws BusinessException {
		// Blank or null SQL is ignored here, so no DAO call is made for it.
		if (StringUtils.isNotBlank(sql)) {
			this.moduleDao.executeSql(sql);
		}
	}

	/**
	 * @see com.talromex.ligo.module.api.ModuleService#getDbDialect()
	 */
	@Override
	public String getDbDialect() throws BusinessException {
		return this.moduleDao.getDbDialect();
	}

	/**
	 * @see com.talromex.ligo.module.api.ModuleService#get(java.lang.String)
	 */
	@Override
	@LigoReadTx
	public Module get(String uuid) {
		Assert.assertArgumentNotNull(uuid, "uuid");
		PModule po = this.moduleDao.get(uuid);
		return PModuleConverter.getInstance().convert(po);
	}

	/**
	 * @see com.talromex.ligo.module.api.ModuleService#getByCode(java.lang.String)
	 */
	@Override
	@LigoReadTx
	public Module getByCode(String code) {
		Assert.assertArgumentNotNull(code, "code");
		// The code column has a unique index, so at most one row can match.
		PModule po = this.moduleDao.getUniqueByProperty("code", code);
		return PModuleConverter.getInstance().convert(po);
	}

	/**
	 * @see com.talromex.ligo.module.api.ModuleService#save(com.talromex.ligo.module.api.Module,
	 *      com.talromex.ligo.commons.entity.OperateContext)
	 */
	@Override
	@LigoTx
	public String save(Module module, OperateContext operCtx) throws BusinessException {
		Assert.assertArgumentNotNull(module, "module");
		Assert.assertArgumentNotNull(operCtx, "operCtx");

		PModule po = ModuleConverter.getInstance().convert(module);
		// The entity returned by the DAO is kept rather than the input, since its uuid is read
		// next.
		po = this.moduleDao.save(po, operCtx);

		return po.getUuid();
	}

}
