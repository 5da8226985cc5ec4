package com.talromex.ligo.commons.jpa.query.sql;

import java.io.Serializable;

/**
 * 自包含的SQL。
 */
public class BoltSQL implements Serializable, HasSQL {
	private static final long serialVersionUID = -72020467064047817L;

	/**
	 * Only stored and returned; toSQL does not use it.
	 */
	private String dialect;
	private String statement;
	private SQLParameters parameters;

	public BoltSQL() {
		this(null);
	}

	public BoltSQL(String dialect) {
		this.dialect = dialect;
	}

	public String getDialect() {
		return this.dialect;
	}

	/**
	 * 获取SQL中使用的、带有占位符的SQL语句。
	 * 
	 * @return SQL语句。
	 */
	public String getStatement() {
		return this.statement;
	}

	/**
	 * 设置SQL语句。
	 * 
	 * @param statement
	 *            SQL语句。
	 */
	public void setStatement(String statement) {
		this.statement = statement;
	}

	/**
	 * 获取参数集合。
	 * 
	 * @return 一个SQL参数的集合。
	 */
	public SQLParameters getParameters() {
		return this.parameters;
	}

	/**
	 * 设置参数集合。如果指定的参数集合为null，将清除所有原有的参数。
	 * 
	 * @param parameters
	 *            一个SQL参数的集合。
	 */
	public void setParameters(SQLParameters parameters) {
		// A null argument empties the current collection in place, so any other holder of the same
		// SQLParameters sees it emptied. A non-null argument is adopted by reference.
		if (parameters == null) {
			if (this.parameters != null)
				this.parameters.clear();
		} else
			this.parameters = parameters;
	}

	/**
	 * 清除所有SQL语句和参数。
	 */
	public void clear() {
		this.statement = null;
		// Unlike setParameters(null), this drops the reference and leaves the old collection's
		// contents intact.
		this.parameters = null;
	}

	/**
	 * 检查是否存在参数。
	 * 
	 * @param position
	 *            参数位置。
	 * @return 如果存在返回true，否则返回false。
	 */
	public boolean exists(int position) {
		// Readers report false or null when no parameter was ever set, and do not create the
		// collection.
		if (this.parameters == null)
			return false;

		return this.parameters.exists(position);
	}

	/**
	 * 检查是否存在参数。
	 * 
	 * @param name
	 *            参数名称。
	 * @return 如果存在返回true，否则返回false。
	 */
	public boolean exists(String name) {
		if (this.parameters == null)
			return false;

		return this.parameters.exists(name);
	}

	/**
	 * 获取参数。
	 * 
	 * @param position
	 *            参数位置。
	 * @return 参数值。若没有参数集合，返回null。
	 */
	public Object getParameter(int position) {
		if (this.parameters == null)
			return null;

		return this.parameters.get(position);
	}

	/**
	 * 获取参数。
	 * 
	 * @param name
	 *            参数名称。
	 * @return 参数值。若没有参数集合，返回null。
	 */
	public Object getParameter(String name) {
		if (this.parameters == null)
			return null;

		return this.parameters.get(name);
	}

	/**
	 * 设置参数。
	 * 
	 * @param position
	 *            参数位置。
	 * @param value
	 *            参数值。
	 */
	public void setParameter(int position, Object value) throws IllegalArgumentException {
		// The collection is created on the first write only.
		this.ensureParameters();

		this.parameters.set(position, value);
	}

	/**
	 * 设置参数。
	 * 
	 * @param name
	 *            参数名称。
	 * @param value
	 *            参数值。
	 */
	public void setParameter(String name, Object value) {
		this.ensureParameters();

		this.parameters.set(name, value);
	}

	/**
	 * 移除参数。
	 * 
	 * @param position
	 *            参数位置。
	 * @return 如果原来存在该参数返回true，否则返回false。
	 */
	public boolean remove(int position) {
		if (this.parameters == null)
			return false;

		return this.parameters.remove(position);
	}

	/**
	 * 移除参数。
	 * 
	 * @param name
	 *            参数名称。
	 * @return 如果原来存在该参数返回true，否则返回false。
	 */
	public boolean remove(String name) {
		if (this.parameters == null)
			return false;

		return this.parameters.remove(name);
	}

	@Override
	public String toSQL() {
		// Returns the statement exactly as set, placeholders included, for any dialect.
		return this.statement;
	}

	@Override
	public void pullSQLParameters(SQLParameters collector) throws IllegalArgumentException {
		if (this.parameters == null)
			return;

		// Merges into the caller's collector. With no parameters, the collector is left unchanged.
		collector.merge(this.parameters);
	}

	private void ensureParameters() {
		if (this.parameters == null)
			this.parameters = new SQLParameters();
	}
}
