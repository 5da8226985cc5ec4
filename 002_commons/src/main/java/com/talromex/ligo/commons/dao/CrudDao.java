package com.talromex.ligo.commons.dao;

import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.jpa.entity.PEntity;
import com.talromex.ligo.commons.jpa.query.biz.QueryBuilder;
import com.talromex.ligo.commons.query.QueryDefinition;
import com.talromex.ligo.commons.query.QueryResult;

import java.util.List;

/**
 * CRUD数据访问器接口。
 * 
 *
 * @param <T>
 */
public interface CrudDao<T extends PEntity> {

	/**
	 * 根据主键UUID加载PO对象。
	 * 
	 * @param uuid
	 *            PO对象主键UUID，不能为{@code null}或者空字符串。
	 * @param fetchParts
	 *            需要抓取的内容，如果不指定，则仅抓取最高层次的外键（如果有任何级联）部分数据。
	 * @return PO对象。
	 * @throws IllegalArgumentException
	 *             当输入主键为{@code null}或者空字符串时。
	 */
	T get(String uuid, String... fetchParts);

	/**
	 * 根据属性加载PO对象。<br/>
	 * 在根据属性加载对象时，如果指定的属性值匹配了多个对象，则本方法将行为未定义。
	 * 
	 * @param propertyName
	 *            PO对象属性名，不能为空。
	 * @param value
	 *            属性值。
	 * @param fetchParts
	 *            需要抓取的内容，如果不指定，则仅抓取最高层次的外键（如果有任何级联）部分数据。
	 * @return PO对象，如果根据数据条件未加载到任何对象，则返回{@code null}。
	 * @throws IllegalArgumentException
	 *             当输入属性名为{@code null}或者空字符串时。
	 */
	T getUniqueByProperty(String propertyName, Object value, String... fetchParts);

	/**
	 * 根据属性加载PO对象。<br/>
	 * 在根据属性加载对象时，如果指定的属性值匹配了多个对象，则本方法将行为未定义。
	 * 
	 * @param nameValuePairs
	 *            PO对象各属性名、属性值键值对；偶数个，第一个表示属性名，第二个表示属性值，如此循环往复；属性名不能为空。
	 * @return PO对象，如果根据数据条件未加载到任何对象，则返回{@code null}。
	 * @throws IllegalArgumentException
	 *             当属性名、属性值数组未使用键值对匹配时。
	 */
	T getUniqueByProperties(Object... nameValuePairs);

	/**
	 * 查询PO对象列表。
	 * 
	 * @param definition
	 *            查询条件定义，不能为{@code null}。
	 * @param builder
	 *            查询条件计算器
	 * @param fetchParts
	 *            需要抓取的内容，如果不指定，则仅抓取最高层次的外键（如果有任何级联）部分数据。
	 * @return 查询结果。
	 */
	QueryResult<T> query(QueryDefinition definition, QueryBuilder builder, String... fetchParts);

	/**
	 * 获取所有的PO对象。
	 * 
	 * @param fetchParts
	 *            需要抓取的内容，如果不指定，则仅抓取最高层次的外键（如果有任何级联）部分数据。
	 * @return 结果列表，如果没有任何数据，则返回空列表。
	 */
	List<T> getAll(String... fetchParts);

	/**
	 * 保存PO对象。
	 * 
	 * @param entity
	 * @param operCtx
	 * @return
	 * @throws BusinessException
	 */
	T save(T entity, OperateContext operCtx) throws BusinessException;

	/**
	 * 删除PO对象。
	 * 
	 * @param entity
	 * @param operCtx
	 * @throws BusinessException
	 */
	void remove(T entity, OperateContext operCtx) throws BusinessException;

	/**
	 * 删除PO对象。
	 * 
	 * @param uuid
	 *            PO对象主键UUID，不能为{@code null}或者空字符串。
	 * @param operCtx
	 * @return
	 * @throws IllegalArgumentException
	 *             当输入主键为{@code null}或者空字符串时。
	 * @throws BusinessException
	 */
	int remove(String uuid, OperateContext operCtx) throws BusinessException;

	/**
	 * 获取对象的指定部分。
	 * 
	 * @param po
	 *            PO对象。
	 * @param fetchParts
	 *            需要抓取的内容，如果不指定，则仅抓取最高层次的外键（如果有任何级联）部分数据。
	 */
	void fetchParts(Object po, String... fetchParts);
}
