package com.talromex.ligo.sys.api.dict;

import com.talromex.ligo.commons.entity.OperateContext;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.query.QueryDefinition;
import com.talromex.ligo.commons.query.QueryResult;

import java.util.List;

/**
 * 数据字典服务接口定义。
 */
public interface DictionaryService {
	/** 查询条件，所属领域等于 */
	String CONDITION_DOMAIN_EQUALS = "domain equals";

	/** 查询条件，UUID等于 */
	String CONDITION_UUID_EQUALS = "uuid equals";

	/** 查询条件，代码等于 */
	String CONDITION_CODE_EQUALS = "code equals";

	/** 查询条件，名称等于 */
	String CONDITION_NAME_EQUALS = "name equals";

	/** 查询条件，名称起始于 */
	String CONDITION_NAME_START_WITH = "name startWith";

	/** 查询条件，名称模糊匹配 */
	String CONDITION_NAME_LIKE = "name like";

	/** 查询条件，描述信息模糊匹配 */
	String CONDITION_DESCRIPTION_LIKE = "description like";

	/** 查询条件，值名称模糊匹配 */
	String CONDITION_VALUE_NAME_LIKE = "value name like";

	/** 排序字段：代码 */
	String ORDER_BY_CODE = "code";

	/** 排序字段：名称 */
	String ORDER_BY_NAME = "name";

	/** 排序字段：是否预置 */
	String ORDER_BY_SYSTEM = "system";

	/**
	 * 保存数据字典，根据是否有ID，判断是新增还是保存。
	 * 
	 * @param dict
	 *            要保存的数据字典。
	 * @param context
	 *            操作上下文，不能为空。
	 * @return 保存的数据字典的UUID。
	 * @throws BusinessException
	 */
	String save(Dictionary dict, OperateContext context) throws BusinessException;

	/**
	 * 根据UUID获取数据字典。
	 * 
	 * @param uuid
	 *            数据字典的UUID。
	 * @param fields
	 *            要获取的字段。不填为整个。
	 * @return 数据字典实例，找不到返回null。
	 */
	Dictionary get(String uuid, String... fields);

	/**
	 * 根据代码获取数据字典。
	 * 
	 * @param domain
	 *            所属领域。
	 * @param code
	 *            数据字典的代码。
	 * @param fields
	 *            要获取的字段。不填为整个。
	 * @return 数据字典实例，找不到返回null。
	 */
	Dictionary getByCode(String domain, String code, String... fields);

	/**
	 * 删除数据字典，根据UUID。
	 * 
	 * <p>
	 * 要删除的数据字典，系统预置的不能删除，其它可任意删除。
	 * 
	 * @param uuid
	 *            要删除的数据字典的UUID。
	 * @param context
	 *            操作上下文，不能为空。
	 * @throws BusinessException
	 */
	void remove(String uuid, OperateContext context) throws BusinessException;

	/**
	 * 删除数据字典值，根据UUID。
	 * 
	 * <p>
	 * 要删除的值，系统预置的不能删除，其它可任意删除。
	 * 
	 * @param uuid
	 *            要删除的值的UUID。
	 * @param context
	 *            操作上下文，不能为空。
	 * @throws BusinessException
	 */
	void removeValue(String uuid, OperateContext context) throws BusinessException;

	/**
	 * 保存数据字典值项，根据是否有ID，判断是新增还是保存。
	 * 
	 * @param dictUuid
	 *            要保存到的数据字典的UUID。
	 * @param value
	 *            要保存的数据字典值项。
	 * @param context
	 *            操作上下文，不能为空。
	 * @throws BusinessException
	 */
	void saveValue(String dictUuid, DictionaryValue value, OperateContext context) throws BusinessException;

	/**
	 * 查询数据字典。
	 * 
	 * @param definition
	 *            查询定义，不能为空。
	 * @param fields
	 *            要返回的字段。不填即为整个。
	 * @return 查询结果。
	 */
	QueryResult<Dictionary> query(QueryDefinition definition, String... fields);

	/**
	 * 获取指定领域的所有数据字典条目。
	 * 
	 * @param domain
	 *            所属领域。
	 * @return 数据字典条目列表。
	 */
	List<DictionaryRecord> getAll(String domain);
}
