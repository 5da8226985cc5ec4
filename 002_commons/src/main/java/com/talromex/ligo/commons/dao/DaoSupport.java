/*
 * Base for DAOs: it holds a container-managed EntityManager injected through @PersistenceContext
 * and the Spring ApplicationContext received through ApplicationContextAware. getUaiCriteria
 * builds a criteria object for any entity class on that EntityManager.
 */
package com.talromex.ligo.commons.dao;

import com.uaihebert.uaicriteria.UaiCriteria;
import com.uaihebert.uaicriteria.UaiCriteriaFactory;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 数据访问的支持类
 * 
 *
 */
public abstract class DaoSupport implements ApplicationContextAware {
	/**
	 * 容器EntityManager，每个线程的Entity Manager对象都是各自专有的，本对象线程安全。
	 */
	@PersistenceContext
	protected EntityManager em;

	/**
	 * Spring容器。
	 */
	protected ApplicationContext appCtx;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.springframework.context.ApplicationContextAware#setApplicationContext(
	 * org.springframework.context.ApplicationContext)
	 */
	@Override
	public void setApplicationContext(ApplicationContext appCtx) throws BeansException {
		// Spring calls this during bean setup, so appCtx is null if it is read in a constructor.
		this.appCtx = appCtx;
	}

	/**
	 * 获取UaiCriteria。
	 * 
	 * @param clazz
	 * @return
	 */
	protected <T> UaiCriteria<T> getUaiCriteria(Class<T> clazz) {
		// Each call creates a new criteria, so conditions added on one never reach another.
		return UaiCriteriaFactory.createQueryCriteria(this.em, clazz);
	}
}
