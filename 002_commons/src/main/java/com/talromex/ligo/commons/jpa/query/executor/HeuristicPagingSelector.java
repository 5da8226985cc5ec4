/*
 * Pages without a count query. It fetches the requested page plus countingStep extra pages and one
 * further row. From how many rows come back, it infers whether more data exists and an approximate
 * record and page count. A page past the end falls back to PrecisePagingSelector on the same
 * executor and SQL.
 */
package com.talromex.ligo.commons.jpa.query.executor;

import com.talromex.ligo.commons.query.QueryResult;

import java.text.MessageFormat;
import java.util.List;

/**
 * 启发式分页查询执行器。这个分页查询执行器，不能准确知道总页数等全部信息，因此属于近似查询。但是因为省略了count查询，所以速度上有所提升。
 */
public class HeuristicPagingSelector extends PagingSelector {

	/**
	 * 创建{@link HeuristicPagingSelector}。
	 *
	 * @param executor 查询执行器
	 * @throws IllegalArgumentException {@code executor}为{@code null}
	 */
	public HeuristicPagingSelector(SimpleQueryExecutor executor) throws IllegalArgumentException {
		this.setExecutor(executor);
	}

	/**
	 * 自动分配的一页记录中，可以自动尝试多加载N页，以便触发页码的界面显示。
	 */
	private int countingStep = 0;

	/**
	 * 得到自动尝试多查询的页数。
	 *
	 * @return 自动尝试多查询的页数
	 */
	public int getCountingStep() {
		return countingStep;
	}

	/**
	 * 设置自动尝试多查询的页数。
	 *
	 * @param countingStep 自动尝试多查询的页数
	 */
	public void setCountingStep(int countingStep) {
		// Negative steps are stored as 0, which means only one extra row is fetched beyond the
		// page.
		this.countingStep = countingStep < 0 ? 0 : countingStep;
	}

	@Override
	public <T> QueryResult<T> query(int page, int pageSize, Class<T> resultType) throws IllegalStateException, RuntimeException {
		// 检查状态
		if (getSQL() == null)
			throw new IllegalStateException(MessageFormat.format(R.R.lackRequiredAttribute(), "setSQL()"));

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
		assert page >= 0;
		assert pageSize > 0;
		
		// 准备执行查询
		prepareExecutor(getSQL());
		
		// 首行数
		int firstResult = page * pageSize;
		// 最大行数=试探多查询的页数+1（末页）
		int maxResults = pageSize * (countingStep + 1) + 1;
		start();
		List<T> list = getExecutor().query(firstResult, maxResults, resultType);
		finish();
		// 如果越过了末页，那么执行实际的末页查询
		if (list.isEmpty() && page > 0) { // 采用同样method的精准分页
			PrecisePagingSelector selector = new PrecisePagingSelector(getExecutor());
			selector.setSQL(getSQL());
			return selector.query(page, pageSize, resultType);
		}
		
		QueryResult<T> result = new QueryResult<T>();
		// 当返回最大行数据时，意味着有更多数据可以查询（当前页可能不是最后一页）
		boolean more = list.size() == maxResults;
		result.setPage(page);
		result.setPageSize(pageSize);
		result.setMore(more);

		// 不严格计算页记录数、页数
		if (more) {
			// Continuing the example on page 2: 31 rows give 20 + 31 - 1 = 50 records and 5 pages.
			// This is a lower bound, because more rows exist.
			int recordCount = page * pageSize + list.size() - 1; // 要刨去+1的添头
			result.setRecordCount(recordCount);
			long pageCount = recordCount / pageSize;
			// 刨去添头后记录数恰为整页
			assert pageCount * pageSize == recordCount;
			result.setPageCount((int)pageCount);
		} else {
			// Fewer rows mean the end was reached: 14 rows on page 2 give 34 records and
			// ceil(34/10) = 4 pages.
			int recordCount = page * pageSize + list.size();
			result.setRecordCount(recordCount);
			long pageCount = recordCount / pageSize;
			if (pageCount * pageSize < recordCount)
				pageCount++;
			result.setPageCount((int)pageCount);
		}

		// 去除过量返回值
		if (list.size() <= pageSize)
			result.setRecords(list); // 已经是末页、或者正常查询到非末页、页数据
		else
			result.setRecords(list.subList(0, pageSize));
		
		return result;
	}
}
