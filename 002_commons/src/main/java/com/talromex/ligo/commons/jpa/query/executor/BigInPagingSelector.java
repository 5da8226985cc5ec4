/*
 * Adds a fetch-everything path to the big-IN executor for paging selectors. The main SQL's
 * parameters are split into groups, the same statement runs once per group, and the rows are
 * concatenated in group order.
 */
package com.talromex.ligo.commons.jpa.query.executor;

import com.talromex.ligo.commons.jpa.query.sql.SQLParameters;
import com.talromex.ligo.commons.query.QueryResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持大规模IN参数的分页查询执行器。所有的查询将被拆分成多个分组逐次执行。
 */
public abstract class BigInPagingSelector extends BigInQueryExecutor implements QuerySelector {

	@Override
	public QueryResult<?> query(int page, int pageSize) throws IllegalStateException, RuntimeException {
		// Untyped variant: rows come back as Object.
		return query(page, pageSize, Object.class);
	}

	/**
	 * 查询所有记录。
	 *
	 * @param <T> 结果集类型
	 * @param recordType 结果集类。
	 * @return {@link QueryResult}。如果没有查询到记录，则返回只具备{@link QueryResult#getRecords()}所表示的空集的{@link QueryResult}。
	 * @exception RuntimeException 查询的SQL或者执行过程错误
	 */
	protected <T> QueryResult<T> queryAll(Class<T> recordType) throws RuntimeException {
		assert getExecutor() != null;
		assert getSQL() != null;
		
		// 得到参数
		SQLParameters parameters = new SQLParameters();
		getSQL().pullSQLParameters(parameters);
		
		// 计算在哪组参数中做大规模IN。如果没有定义，在确定一个适当的大规模IN参数
		Object indicator = ensureIndicator(parameters);

		// 如果参数数量过多，将做大规模IN工作
		List<SQLParameters> groupedList = groupParameters(parameters, indicator);
		
		// 分组做查询，并拼在一起
		List<T> list = new ArrayList<T>();
		// 设置SQL属性
		getExecutor().setSql(getSQL().toSQL());
		// Timing covers only the group loop, not the parameter grouping.
		start();
		for (SQLParameters grouped : groupedList) {
			// 设置SQL参数属性，实际执行数据库查询
			getExecutor().setParameters(grouped);
			list.addAll(getExecutor().query(recordType));
		}
		finish();

		// 构造查询结果
		QueryResult<T> result = new QueryResult<T>();
		// 因为是全部数据，这里就放个虚拟数据了
		result.setPage(0);
		// Page fields are placeholders here. pageCount becomes 1 when any row came back and 0
		// otherwise. recordCount is the concatenated row total, so groups returning 512, 512 and
		// 76 rows give 1100.
		result.setPageSize(0);
		result.setMore(false);
		// 这是大规模IN情况下的所有页数虚拟数据
		result.setPageCount(list.isEmpty() ? 0 : 1);
		// 全部数据数量是所有的数据结果
		result.setRecordCount(list.size());
		// 所有分组查询结果拼在一起作为最终结果集
		result.setRecords(list);
		
		return result;
	}

}
