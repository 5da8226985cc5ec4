package com.talromex.ligo.sys.dao.impl;

import com.talromex.ligo.commons.dao.CrudDaoSupport;
import com.talromex.ligo.sys.dao.OrganizationDao;
import com.talromex.ligo.sys.dao.POrganization;

import org.springframework.stereotype.Repository;

/**
 * 组织表的基本操作实现类。
 */
@Repository
public class OrganizationDaoImpl extends CrudDaoSupport<POrganization> implements OrganizationDao {
}
