package com.talromex.ligo.sys.dao;

import com.talromex.ligo.commons.dao.CrudDao;

/**
 * 组织表的基本操作。
 * 
 * @see POrganization
 */
public interface OrganizationDao extends CrudDao<POrganization> {
}
