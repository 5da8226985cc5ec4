/*
 * A leaf condition: a fixed, trimmed condition string with an ordered list of values for its
 * unnamed parameters. toSQL returns the string as stored, whatever the dialect. pullSQLParameters
 * adds each parameter value to the collector in list order, applying the wildcard to String
 * values. The single-value constructors and setters work on the parameter at index 0, while
 * addParameterValue appends, which is how SCE.cond2 builds several values.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import com.talromex.ligo.commons.util.Assert;

import java.util.ArrayList;
import java.util.List;

/**
 * SCE的基础实现。为使用简单方便，可以不进行编程手工构造该对像，而使用SCE.cond*()来实现。
 */
public class SCECondition extends SCE {
	private static final long serialVersionUID = 8123511428482147752L;

	/**
	 * 构造函数。
	 */
	public SCECondition() {
		super();
	}

	/**
	 * 构造函数。
	 * 
	 * @param condition
	 *            表达式。
	 */
	public SCECondition(String condition) {
		super();

		this.setCondition(condition);
	}

	/**
	 * 构造函数。
	 * 
	 * @param condition
	 *            表达式。
	 * @param parameterValue
	 *            参数值。
	 */
	public SCECondition(String condition, Object parameterValue) {
		this(condition, parameterValue, SQLWildcard.none);
	}

	/**
	 * 构造一个未命名参数的条件表达式。
	 * 
	 * @param condition
	 *            条件表达式语句。
	 * @param parameterValue
	 *            参数值。
	 * @param wildcard
	 *            通配符。
	 */
	public SCECondition(String condition, Object parameterValue, SQLWildcard wildcard) {
		super();

		this.setCondition(condition);
		this.setParameterValue(parameterValue);
		this.setWildcard(wildcard);
	}

	private String condition;
	/**
	 * The list order must match the order of the placeholders in the condition, since values are
	 * handed to the collector by position.
	 */
	private List<SQLParameter> parameters = new ArrayList<SQLParameter>();	// 未命名参数模式
	private SQLWildcard wildcard = SQLWildcard.none;

	/**
	 * 获取条件表达式。条件表达式用标识符表示变量，并用“?”、“:号标识符”和“#号标识符”表示参数。例如：
	 * or.uuid='1234'（直接值）;or.uuid=?（未命名参数）;or.uuid=:uuid（命名参数）;or.uuid=#uuid（对象属性参数）
	 * 注意，是否对条件中的字符串进行单引号等处理都必需由调用者负责。
	 * 
	 * @return 条件表达式。
	 */
	public String getCondition() {
		return this.condition;
	}

	/**
	 * 设置条件表达式。条件表达式用标识符表示变量，并用“?”、“:号标识符”和“#号标识符”表示参数。
	 * 
	 * @see SCECondition#condition
	 * @param condition
	 *            条件表达式。
	 */
	public void setCondition(String condition) {
		// Trimming means conditions that differ only in surrounding spaces produce the same SQL
		// and compare equal.
		this.condition = (condition == null) ? null : condition.trim();
	}

	/**
	 * 获取参数。当且仅当用参数类型是未命名参数（条件表达式中使用了“?”号）时才应该使用参数值，否则参数值应被忽略。
	 * 
	 * @return 参数内容。
	 */
	public SQLParameter getParameter() {
		if (this.parameters.isEmpty())
			return null;

		return this.parameters.get(0);
	}

	/**
	 * 设置参数。该参数主要用于对象属性参数模式（条件表达式中使用了“#号标识符”，或用提供了参数对象使用“?”、“:号标识符”等标识符）。
	 * 
	 * @param parameter
	 *            参数内容。
	 */
	public void setParameter(SQLParameter parameter) {
		// Replaces the first parameter if one exists, otherwise adds it, so repeated calls never
		// grow the list past one entry.
		if (this.parameters.isEmpty())
			this.parameters.add(parameter);
		else
			this.parameters.set(0, parameter);
	}

	/**
	 * 获取未命名参数模式下第一个参数的值。
	 * 
	 * @return 参数内容。
	 */
	public Object getParameterValue() {
		SQLParameter parameter = this.getParameter();
		return (parameter == null) ? null : parameter.getValue();
	}

	/**
	 * 获取未命名参数模式下指定位置的参数值。
	 * 
	 * @return 参数内容。
	 */
	public Object getParameterValue(int index) throws IndexOutOfBoundsException {
		// Throws IndexOutOfBoundsException when index is not below the number of parameters
		// already added.
		return this.parameters.get(index).getValue();
	}

	/**
	 * 设置未命令参数模式下第一个参数的值。
	 * 
	 * @param parameterValue
	 *            参数内容。
	 */
	public void setParameterValue(Object parameterValue) {
		SQLParameter parameter = new SQLParameter();
		parameter.setValue(parameterValue);

		this.setParameter(parameter);
	}

	/**
	 * 设置未命令参数模式下指定位置的参数值。
	 * 
	 * @param parameterValue
	 *            参数内容。
	 */
	public void setParameterValue(int index, Object parameterValue) throws IndexOutOfBoundsException {
		this.parameters.get(index).setValue(parameterValue);
	}

	/**
	 * 增加未命令参数模式下的参数值。
	 * 
	 * @param parameterValue
	 *            参数内容。
	 */
	public SQLParameter addParameterValue(Object parameterValue) {
		SQLParameter parameter = new SQLParameter();
		parameter.setValue(parameterValue);
		this.parameters.add(parameter);
		return parameter;
	}

	public List<SQLParameter> getParameters() {
		return this.parameters;
	}

	/**
	 * 获取通配符方法。通常用于对字符串参数使用的模糊查询（like）中。
	 * 
	 * @return 通配符方法。
	 */
	public SQLWildcard getWildcard() {
		return this.wildcard;
	}

	/**
	 * 设置通配符方法。通常用于对字符串参数使用的模糊查询（like）中。
	 * 
	 * @param wildcard
	 *            通配符方法。
	 */
	public void setWildcard(SQLWildcard wildcard) {
		// null is stored as none, so prepareParameters never has to handle a missing wildcard
		// mode.
		this.wildcard = (wildcard == null) ? SQLWildcard.none : wildcard;
	}

	@Override
	public String toSQL(String dialect) {
		return this.condition;
	}

	@Override
	public void pullSQLParameters(SQLParameters parameters, String dialect) throws IllegalArgumentException {
		Assert.assertArgumentNotNull(parameters, "parameters");

		this.prepareParameters(parameters, dialect);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((this.condition == null) ? 0 : this.condition.hashCode());
		result = prime * result + ((this.parameters == null) ? 0 : this.parameters.hashCode());
		result = prime * result + ((this.wildcard == null) ? 0 : this.wildcard.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;

		SCECondition other = (SCECondition) obj;
		if (this.condition == null) {
			if (other.condition != null)
				return false;
		} else if (!this.condition.equals(other.condition))
			return false;

		if (this.parameters == null) {
			if (other.parameters != null)
				return false;
		} else if (!this.parameters.equals(other.parameters))
			return false;

		// Compared by identity because SQLWildcard values are enum constants.
		if (this.wildcard != other.wildcard)
			return false;

		return true;
	}

	@Override
	public SCECondition clone() {
		// The condition string is shared because it is immutable. Each parameter is cloned, so
		// changing a copy's values leaves the source unchanged.
		SCECondition other = new SCECondition();
		other.condition = this.condition;

		other.parameters.clear();
		for (SQLParameter parameter : this.parameters)
			other.parameters.add(parameter.clone());
		
		other.wildcard = this.wildcard;
		return other;
	}

	/**
	 * The single wildcard mode applies to every String value, and values of other types are passed
	 * on unchanged. Taking w as the dialect's wildcard keyword, "abc" becomes w+"abc" for left,
	 * "abc"+w for right and w+"abc"+w for both. The stored values are not modified; only the
	 * copies handed to the collector are.
	 */
	private void prepareParameters(SQLParameters collector, String dialect) {
		assert collector != null;
		
		SQLKeywords kw = SQLKeywords.getInstance(dialect);
		String wildcardChar = kw.getKeyword(SQLKeywords.KW_WILDCARD);

		for (int index = 0; index < this.parameters.size(); ++index) {
			Object value = this.parameters.get(index).getValue();
			if (value instanceof String) {
				if (SQLWildcard.left.equals(this.wildcard))
					value = wildcardChar + (String) value;
				else if (SQLWildcard.right.equals(this.wildcard))
					value = (String) value + wildcardChar;
				else if (SQLWildcard.both.equals(this.wildcard))
					value = wildcardChar + (String) value + wildcardChar;
			}

			collector.add(value);
		}
	}
}
