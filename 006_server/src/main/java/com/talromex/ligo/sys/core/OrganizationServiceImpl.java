/*
 * Service for the root organization used at program start. createRootOrg creates the root once
 * under the fixed code in ModuleConfig, while getRootOrg and get read organizations through the
 * DAO and convert them to the API type. Every other OrganizationService method only calls
 * Assert.unsupportedOperation with its own name.
 */
package com.talromex.ligo.sys.core;

import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.jpa.support.LigoReadTx;
import com.talromex.ligo.commons.jpa.support.LigoTx;
import com.talromex.ligo.commons.query.QueryDefinition;
import com.talromex.ligo.commons.query.QueryResult;
import com.talromex.ligo.commons.util.Assert;
import com.talromex.ligo.module.boot.ModuleConfig;
import com.talromex.ligo.sys.api.organization.Organization;
import com.talromex.ligo.sys.api.organization.OrganizationService;
import com.talromex.ligo.sys.api.role.Role;
import com.talromex.ligo.sys.dao.OrganizationConverter;
import com.talromex.ligo.sys.dao.OrganizationDao;
import com.talromex.ligo.sys.dao.POrganization;
import com.talromex.ligo.sys.dao.POrganizationConverter;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 组织服务实现。只实现了程序启动时用到的根组织的创建和读取，其它方法不支持。
 */
public class OrganizationServiceImpl implements OrganizationService {

	@Autowired
	private OrganizationDao organizationDao;

	/**
	 * 创建根组织（代码{@link ModuleConfig#DEF_ROOT_ORG_CODE}），已存在时返回已有根组织的UUID。
	 */
	@Override
	@LigoTx
	public String createRootOrg() throws BusinessException {
		// Looking up by the fixed code first makes repeated calls return the existing root's UUID
		// instead of saving another one.
		POrganization po = this.organizationDao.getUniqueByProperty("code", ModuleConfig.DEF_ROOT_ORG_CODE);
		if (po != null) {
			return po.getUuid();
		}
		Organization org = new Organization();
		org.setCode(ModuleConfig.DEF_ROOT_ORG_CODE);
		org.setName(ModuleConfig.DEF_ROOT_ORG_NAME);
		// The API object is converted to a persistence object and saved with ModuleConfig's root
		// operate context as the operator.
		po = this.organizationDao.save(OrganizationConverter.getInstance().convert(org),
				ModuleConfig.getRootOperateContext());
		return po.getUuid();
	}

	@Override
	@LigoReadTx
	public Organization getRootOrg(String... fields) {
		// The root is found by the same fixed code that createRootOrg stores, and fields is handed
		// on to the DAO unchanged.
		POrganization po = this.organizationDao.getUniqueByProperty("code", ModuleConfig.DEF_ROOT_ORG_CODE, fields);
		return POrganizationConverter.getInstance().convert(po);
	}

	@Override
	@LigoReadTx
	public Organization get(String uuid, String... fields) {
		// A null uuid is rejected before it reaches the DAO.
		Assert.assertArgumentNotNull(uuid, "uuid");
		return POrganizationConverter.getInstance().convert(this.organizationDao.get(uuid, fields));
	}

	@Override
	public String save(Organization org, OperateContext context) throws BusinessException {
		// The compiler treats unsupportedOperation as an ordinary call that may return, so a
		// return statement must still follow it.
		Assert.unsupportedOperation("save");
		return null;
	}

	@Override
	public void remove(String uuid, long version, OperateContext context) throws BusinessException {
		Assert.unsupportedOperation("remove");
	}

	@Override
	public void offline(String uuid, OperateContext context) throws BusinessException {
		Assert.unsupportedOperation("offline");
	}

	@Override
	public void online(String uuid, OperateContext context) throws BusinessException {
		Assert.unsupportedOperation("online");
	}

	@Override
	public Organization getByCode(String code, String... fields) {
		Assert.unsupportedOperation("getByCode");
		return null;
	}

	@Override
	public Organization getByPath(String path, String... fields) {
		Assert.unsupportedOperation("getByPath");
		return null;
	}

	@Override
	public QueryResult<Organization> query(QueryDefinition definition, String... fields) {
		Assert.unsupportedOperation("query");
		return null;
	}

	@Override
	public void addRoles(String uuid, List<String> roles, OperateContext context) throws BusinessException {
		Assert.unsupportedOperation("addRoles");
	}

	@Override
	public void removeRoles(String orgUuid, List<String> roleUuids, OperateContext context) throws BusinessException {
		Assert.unsupportedOperation("removeRoles");
	}

	@Override
	public boolean hasRole(String orgUuid, String roleUuid) {
		Assert.unsupportedOperation("hasRole");
		return false;
	}

	@Override
	public List<Role> getRoles(String uuid) {
		Assert.unsupportedOperation("getRoles");
		return null;
	}
}
