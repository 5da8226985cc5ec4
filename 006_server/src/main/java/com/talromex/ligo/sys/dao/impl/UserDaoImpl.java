package com.talromex.ligo.sys.dao.impl;

import com.talromex.ligo.commons.dao.CrudDaoSupport;
import com.talromex.ligo.sys.dao.UserDao;
import com.talromex.ligo.sys.dao.PUser;

import org.springframework.stereotype.Repository;

/**
 * 用户表的基本操作实现类。
 */
@Repository
public class UserDaoImpl extends CrudDaoSupport<PUser> implements UserDao {
}
