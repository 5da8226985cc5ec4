/*
 * Gives exact paging over SQL whose IN list may be split into groups. A page request first runs a
 * count statement once per parameter group and sums the counts into a total and a page count. It
 * then clamps the page into range and builds a plan that maps the page's global row window onto
 * per-group offsets and limits. Finally it runs the main SQL only for the groups in that plan,
 * concatenating rows in group order. A page size of zero or less returns every row through
 * queryAll instead.
 */
package com.talromex.ligo.commons.jpa.query.executor;

import com.talromex.ligo.commons.jpa.query.sql.BoltSQL;
import com.talromex.ligo.commons.jpa.query.sql.HasCountSQL;
import com.talromex.ligo.commons.jpa.query.sql.HasCountSQLStatement;
import com.talromex.ligo.commons.jpa.query.sql.HasSQL;
import com.talromex.ligo.commons.jpa.query.sql.SQLParameters;
import com.talromex.ligo.commons.query.QueryResult;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 支持大规模IN参数的精确分页查询执行器。这个查询执行器自动判断是否有需要做大规模IN参数。
 */
public class BigInPrecisePagingSelector extends BigInPagingSelector {

	/**
	 * 创建{@link BigInPrecisePagingSelector}。
	 *
	 * @param executor 查询执行器
	 * @throws IllegalArgumentException {@code executor}为{@code null}
	 */
	public BigInPrecisePagingSelector(SimpleQueryExecutor executor) throws IllegalArgumentException {
		this.setExecutor(executor);
	}

	/**
	 * 查询记录数的SQL。
	 */
	private HasSQL countSQL;

	/**
	 * 得到查询记录数的SQL。
	 *
	 * @return 查询记录数的SQL
	 */
	public HasSQL getCountSQL() {
		return countSQL;
	}

	/**
	 * 设置查询记录数的SQL。
	 *
	 * @param countSQL 查询记录数的SQL
	 */
	public void setCountSQL(HasSQL countSQL) {
		this.countSQL = countSQL;
	}

	@Override
	public QueryResult<?> query(int page, int pageSize) throws IllegalStateException, RuntimeException {
		return query(page, pageSize, Object.class);
	}

	@Override
	public <T> QueryResult<T> query(int page, int pageSize, Class<T> resultType) throws IllegalStateException, RuntimeException {
		// 检查状态
		if (getSQL() == null)
			throw new IllegalStateException(MessageFormat.format(R.R.lackRequiredAttribute(), "setSQL()"));

		// Negative page numbers are treated as the first page, and pageSize <= 0 switches to
		// fetching all rows.
		page = page < 0 ? 0 : page;
		if (pageSize <= 0) // 查所有数据
			return queryAll(resultType);
		else // 正常分页查询
			return queryPage(page, pageSize, resultType);
	}

	/**
	 * 查询页数据
	 */
	private <T> QueryResult<T> queryPage(int page, int pageSize, Class<T> resultType) throws RuntimeException {
		assert getExecutor() != null;
		assert getSQL() != null;
		
		// 得到参数
		SQLParameters parameters = new SQLParameters();
		getSQL().pullSQLParameters(parameters);

		// 计算在哪组参数中做大规模IN。如果没有定义，在确定一个适当的大规模IN参数
		Object indicator = ensureIndicator(parameters);
		// 子组的参数，如果参数数量过多，将做大规模IN工作
		List<SQLParameters> groupedParametersList = groupParameters(parameters, indicator);
		
		// 子组分别做count查询
		List<Integer> groupResultsList = queryCount(groupedParametersList);
		assert groupResultsList.size() == groupedParametersList.size();

		// 计算总的记录数
		int results = calcResults(groupResultsList);
		// 总页数计算
		int pageCount = results / pageSize;
		// Ceiling division: 12 records at page size 5 give 12/5 = 2, and 10 < 12 bumps it to 3.
		if (pageCount * pageSize < results)
			pageCount++;
		// 需要查询页码
		int realPage = page;
		// Out-of-range pages are clamped, so page 10 with 3 pages queries page 2. With no records
		// pageCount is 0, realPage becomes -1 and then 0, first is 0, and the plan is empty.
		if (realPage >= pageCount)
			realPage = pageCount - 1; // 实际查询最后一页
		if (realPage < 0)
			realPage = 0; // 没有记录时查询首页
		// 首记录数
		int first = realPage * pageSize;

		// 计算每个分组的查询计划
		Map<Integer, Pair<Integer, Integer>> plan = calcQueryPlan(groupResultsList, first, pageSize);
		
		// 分组做查询，并拼在一起
		List<T> list = new ArrayList<T>();
		// 设置SQL属性
		getExecutor().setSql(getSQL().toSQL());
		start();
		// The plan is a LinkedHashMap, so groups are queried in ascending order and rows keep
		// their global order across groups.
		for (Map.Entry<Integer, Pair<Integer, Integer>> planEntry : plan.entrySet()) {
			int group = planEntry.getKey();
			// 分页ed参数
			SQLParameters groupedParameters = groupedParametersList.get(group);
			getExecutor().setParameters(groupedParameters);
			int firstInGroup = planEntry.getValue().getLeft();
			int maxInGroup = planEntry.getValue().getRight();
			list.addAll(getExecutor().query(firstInGroup, maxInGroup, resultType));
		}
		finish();

		// 构造查询结果
		QueryResult<T> result = new QueryResult<T>();
		result.setPage(realPage);
		result.setPageSize(pageSize);
		result.setMore(false); // 总记录数已精确计算，不存在更多数据
		result.setRecordCount(results);
		result.setPageCount(pageCount);
		result.setRecords(list);
		
		return result;
	}

	/**
	 * 分组查询记录数
	 */
	private List<Integer> queryCount(List<SQLParameters> groupedParametersList) throws RuntimeException {
		// The count statement's text is used, but each execution gets the group parameters derived
		// from the main SQL.
		HasSQL countSQL = ensureCountSQL();
		
		// 设置SQL属性
		getExecutor().setSql(countSQL.toSQL());
		
		// 分组查询
		List<Integer> list = new ArrayList<Integer>();
		start();
		for (SQLParameters parameters : groupedParametersList) {
			// 设置SQL参数属性，实际执行数据库查询
			getExecutor().setParameters(parameters);
			List<Long> rows = getExecutor().query(Long.class);
			// A count query that returns no row counts as 0. Otherwise the Long from the first row
			// is narrowed to int.
			Integer count = 0;
			if (!rows.isEmpty())
				count = rows.get(0).intValue();
			
			list.add(count);
		}
		finish();
		
		return list;
	}

	/**
	 * 确定查询记录数的SQL
	 */
	private HasSQL ensureCountSQL() {
		// An explicitly set count SQL wins. Otherwise one is derived from the main SQL on every
		// call and is not stored in the field.
		if (this.countSQL != null)
			return this.countSQL;
		
		assert getSQL() != null;
		if (getSQL() instanceof HasCountSQL) {
			return ((HasCountSQL)getSQL()).createCountSQL();
		} else if (getSQL() instanceof HasCountSQLStatement) {
			// Builds a BoltSQL from the count statement text and a fresh pull of the main SQL's
			// parameters.
			BoltSQL newSQL = new BoltSQL();
			String statement = ((HasCountSQLStatement)getSQL()).toCountSQLStatement();
			newSQL.setStatement(statement);
			SQLParameters params = new SQLParameters();
			getSQL().pullSQLParameters(params);
			newSQL.setParameters(params);
			return newSQL;
		} else {
			// There is neither an explicit count SQL nor a way to derive one, so the caller is
			// told to call setCountSQL().
			throw new IllegalStateException(MessageFormat.format(R.R.lackRequiredAttribute(), "setCountSQL()"));
		}
	}

	/**
	 * 计算总计记录数
	 */
	private int calcResults(List<Integer> groupRecordCounts) {
		assert groupRecordCounts != null;
		int recordCount = 0;
		for (Integer groupCount : groupRecordCounts) {
			recordCount += groupCount;
		}
		
		return recordCount;
	}

	/**
	 * 计算查询计划
	 */
	private Map<Integer, Pair<Integer, Integer>> calcQueryPlan(List<Integer> groupResultsList, int firstResult, int maxResults) {
		assert groupResultsList != null;
		assert firstResult >= 0;
		assert maxResults > 0;

		// The first loop finds the group that holds global row firstResult. groupFirst ends as the
		// global index of that group's first row.
		int group = 0;
		int groupFirst = 0;
		// 计算第一条记录落在哪个分组中
		for (; group < groupResultsList.size(); group++) {
			int groupResults = groupResultsList.get(group);
			if (groupFirst + groupResults > firstResult) // 落在此分组中
				break;
			else // 调整首记录数
				groupFirst += groupResults;
		}
		
		Map<Integer, Pair<Integer, Integer>> map = new LinkedHashMap<Integer, Pair<Integer, Integer>>();
		int visitedResults = 0; // 已查出记录数
		// Example: group counts [3, 5, 4], firstResult 4, maxResults 5. The first loop stops at
		// group 1 with groupFirst 3. Group 1 gets offset 4-3 = 1 and min(5-1, 5-0) = 4 rows. Group
		// 2 gets offset 0 and min(4, 5-4) = 1 row, which reaches 5 and stops the loop. The plan is
		// {1:(1,4), 2:(0,1)}.
		for (; group < groupResultsList.size(); group++) {
			int groupResults = groupResultsList.get(group);
			// 首记录数
			int firstInGroup = 0;
			if (groupFirst < firstResult)
				firstInGroup = firstResult - groupFirst;
			// 本组查询记录数
			int maxInGroup = Math.min(groupResults - firstInGroup, maxResults - visitedResults);
			// 记录已经过的记录数
			visitedResults += maxInGroup;
			// 加到计划中。
			map.put(group, Pair.of(firstInGroup, maxInGroup));
			// 是否达到末尾
			if (visitedResults >= maxResults)
				break;
			// 调整分组首记录计划量
			groupFirst += groupResults;
		}

		return map;
	}
}
