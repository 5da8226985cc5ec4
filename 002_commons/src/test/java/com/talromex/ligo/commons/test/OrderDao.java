/*
 * DAO interface for POrder with a nested Spring repository implementation whose behaviour all
 * comes from CrudDaoSupport.
 */
package com.talromex.ligo.commons.test;

import com.talromex.ligo.commons.dao.CrudDao;
import com.talromex.ligo.commons.dao.CrudDaoSupport;

import org.springframework.stereotype.Repository;

public interface OrderDao extends CrudDao<POrder> {

	@Repository
	class Impl extends CrudDaoSupport<POrder> implements OrderDao {
	}
}
