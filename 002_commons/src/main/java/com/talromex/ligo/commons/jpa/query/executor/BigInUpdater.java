/*
 * Runs an update or delete whose IN parameter may exceed the group size. It executes the same
 * statement once per parameter group and sums the affected-row counts.
 */
package com.talromex.ligo.commons.jpa.query.executor;

import com.talromex.ligo.commons.jpa.query.sql.SQLParameters;

import java.text.MessageFormat;
import java.util.List;

/**
 * 支持大规模IN参数的更新执行器。所有SQL都被拆分成多个分组逐次执行。
 *
 */
public class BigInUpdater extends BigInQueryExecutor implements QueryUpdater {

	/**
	 * 创建{@link BigInUpdater}。
	 *
	 * @param executor 查询执行器
	 * @throws IllegalArgumentException {@code executor}为{@code null}
	 */
	public BigInUpdater(SimpleQueryExecutor executor) throws IllegalArgumentException {
		this.setExecutor(executor);
	}

	@Override
	public int update() throws IllegalStateException, RuntimeException {
		assert getExecutor() != null;
		
		// 检查状态
		if (getSQL() == null)
			throw new IllegalStateException(MessageFormat.format(R.R.lackRequiredAttribute(), "setSQL()"));
		
		// 得到参数
		SQLParameters parameters = new SQLParameters();
		getSQL().pullSQLParameters(parameters);

		// 计算在哪组参数中做大规模IN。如果没有定义，在确定一个适合的大规模IN参数
		Object indicator = ensureIndicator(parameters);

		// 如果参数数量过多，将做大规模IN工作
		List<SQLParameters> groupedList = groupParameters(parameters, indicator);
		
		// 设置SQL属性
		getExecutor().setSql(getSQL().toSQL());
		int result = 0;
		start();
		for (SQLParameters grouped : groupedList) {
			// 设置SQL参数属性，实际执行数据库更新
			getExecutor().setParameters(grouped);
			// Example: 1100 ids with group size 512 run three updates, and the returned total is
			// the sum of the three counts. If there are no groups the result is 0.
			result += getExecutor().update();
		}
		finish();
		
		return result;
	}
	
}
