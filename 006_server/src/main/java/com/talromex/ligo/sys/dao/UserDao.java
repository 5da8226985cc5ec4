package com.talromex.ligo.sys.dao;

import com.talromex.ligo.commons.dao.CrudDao;

/**
 * 用户表的基本操作。
 * 
 * @see PUser
 */
public interface UserDao extends CrudDao<PUser> {
}
