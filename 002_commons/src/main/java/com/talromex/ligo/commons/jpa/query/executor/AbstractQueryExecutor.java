/*
 * Provides the shared plumbing for query executors. It holds the SimpleQueryExecutor that runs
 * statements and the HasSQL to run. prepareExecutor copies the compiled SQL text and a freshly
 * pulled set of parameters into that executor. Subclasses call start() before a run and finish()
 * after it, and finish() logs the milliseconds elapsed since the last start() at debug level.
 */
package com.talromex.ligo.commons.jpa.query.executor;

import com.talromex.ligo.commons.jpa.query.sql.HasSQL;
import com.talromex.ligo.commons.jpa.query.sql.SQLParameters;
import com.talromex.ligo.commons.util.Assert;

import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 抽象的{@link QueryExecutor}实现。
 */
public abstract class AbstractQueryExecutor implements QueryExecutor {

	/**
	 * 查询执行器
	 */
	private SimpleQueryExecutor executor;

	/**
	 * 被执行的SQL
	 */
	private HasSQL SQL;

	/**
	 * Created lazily on the first finish() from getClass(), so log lines carry the concrete
	 * subclass name.
	 */
	private Logger logger = null;
	private long start = 0;

	public SimpleQueryExecutor getExecutor() {
		return executor;
	}

	protected void setExecutor(SimpleQueryExecutor executor) throws IllegalArgumentException {
		Assert.assertArgumentNotNull(executor, "executor");
		this.executor = executor;
	}

	@Override
	public HasSQL getSQL() {
		return SQL;
	}

	@Override
	public void setSQL(HasSQL sql) {
		this.SQL = sql;
	}

	/**
	 * 准备查询执行器。处理被执行的SQL。
	 *
	 * @param sql 被执行的SQL
	 */
	protected void prepareExecutor(HasSQL sql) throws IllegalArgumentException {
		assert executor != null;

		Assert.assertArgumentNotNull(sql, "sql");

		// 设置编译后的SQL
		executor.setSql(sql.toSQL());
		// 设置SQL参数
		SQLParameters parameters = new SQLParameters();
		// Parameters are pulled into a new SQLParameters on each call, so the executor sees the
		// SQL's current values.
		sql.pullSQLParameters(parameters);
		executor.setParameters(parameters);
	}

	/**
	 * 开始执行查询。记录开始时间。
	 */
	protected void start() {
		this.start = System.currentTimeMillis();
	}

	/**
	 * 结束执行查询。记录查询耗时。
	 */
	protected void finish() {
		if (logger == null) {
			logger = LoggerFactory.getLogger(getClass());
		}
		logger.debug(MessageFormat.format(R.R.performanceOfExecute(), System.currentTimeMillis() - start));
	}
}
