package com.talromex.ligo.commons.jpa.query.sql;

import com.talromex.ligo.commons.util.Assert;

import java.io.Serializable;

/**
 * Super Condition Expression 超级条件表达式。 可以用这个条件表达式表示任意的SQL条件语句。 例如：
 * <code>SCE c1 = SCE.cond("x.uuid=?", "1234");</code>
 * <code>SCE c2 = SCE.cond("x.name=?", "abc");</code>
 * <code>SCE c = SCE.and(c1, c2);</code> SCE可以被组合在一起（使用SCE.and/or）。
 */
public abstract class SCE implements Serializable, HasSQL {
	public static final SQLWildcard WC_NONE = SQLWildcard.none;
	public static final SQLWildcard WC_LEFT = SQLWildcard.left;
	public static final SQLWildcard WC_RIGHT = SQLWildcard.right;
	/**
	 * Named WS_BOTH, unlike the WC_ constants; it selects a wildcard on both sides.
	 */
	public static final SQLWildcard WS_BOTH = SQLWildcard.both;

	private static final long serialVersionUID = 8087105557899544712L;

	public SCE() {
		super();
	}

	/**
	 * 生成一个条件。
	 * 
	 * @param condition
	 *            条件，应满足ANSI SQL规范。
	 * @return 新的条件表达式对象。
	 */
	public static SCE cond(String condition) {
		return new SCECondition(condition);
	}

	/**
	 * 生成一个包含单个参数的条件。其中条件的参数用占位符表示。
	 * 
	 * @param condition
	 *            条件，其中的参数值用占位符表示。
	 * @param x
	 *            参数值。 例如，<code>cond("x.uuid=?", "1234")</code>代表字段uuid上的过滤条件x.uuid=?，参数值为1234。
	 * @return 新的条件表达式对象。
	 */
	public static SCE cond(String condition, Object x) {
		return new SCECondition(condition, x);
	}

	/**
	 * 生成一个条件。
	 * 
	 * @param condition
	 *            条件，其中的参数值用占位符表示。
	 * @param x
	 *            参数值。
	 * @param wildcard
	 *            参数在SQL中的通配符方式。
	 * @return 新的条件表达式对象。
	 */
	public static SCE cond(String condition, Object x, SQLWildcard wildcard) {
		return new SCECondition(condition, x, wildcard);
	}

	/**
	 * 生成一个条件。
	 * 
	 * @param condition
	 *            条件，其中的参数值用占位符表示。
	 * @param xs
	 *            参数值，可以提供多个。
	 * @return 新的条件表达式对象。
	 */
	public static SCE cond2(String condition, Object... xs) {
		// Each extra value becomes its own unnamed parameter, in argument order, to match
		// successive placeholders.
		SCECondition sce = new SCECondition(condition);
		for (Object x : xs)
			sce.addParameterValue(x);

		return sce;
	}

	/**
	 * 创建一个“非”的逻辑表达式。<code>not(expr)</code>等价于<code>not (expr)</code>。
	 * 
	 * @param left
	 *            条件表达式。
	 * @return 一个not的逻辑表达式。
	 */
	public static SCE not(SCE left) {
		return new SCENot(left);
	}

	/**
	 * 创建“和”逻辑表达式。<code>and(x,y)</code> = <code>(x) and (y)</code>。
	 * 
	 * @param xs
	 *            操作数表达式，其中为null的表达式被忽略。
	 * @return 一个and逻辑表达式。
	 */
	public static SCE and(SCE... xs) {
		// Null operands are dropped by SCEAnd.append.
		return new SCEAnd(xs);
	}

	/**
	 * 创建“或”逻辑表达式。<code>or(x,y)</code> = <code>(x) or (y)</code>。
	 * 
	 * @param xs
	 *            操作数表达式。
	 * @return 一个or逻辑表达式。
	 */
	public static SCE or(SCE... xs) {
		return new SCEOr(xs);
	}

	public abstract String toSQL(String dialect);

	@Override
	public String toSQL() {
		// toSQL(), pullSQLParameters and toString all pass a null dialect to the dialect-aware
		// versions.
		return this.toSQL(null);
	}

	public abstract void pullSQLParameters(SQLParameters parameters, String dialect) throws IllegalArgumentException;

	@Override
	public void pullSQLParameters(SQLParameters parameters) throws IllegalArgumentException {
		this.pullSQLParameters(parameters, null);
	}

	public void append(SCE... operands) throws UnsupportedOperationException {
		// Only combining expressions accept operands; at this level append is rejected.
		Assert.unsupportedOperation("append");
	}

	@Override
	public String toString() {
		return this.toSQL(null);
	}

	@Override
	public int hashCode() {
		// Constant at this level; subclasses mix their own fields into it.
		final int prime = 31;
		int result = 1;
		return prime * result;
	}

	@Override
	public boolean equals(final Object obj) {
		// At this level any two expressions of the same class are equal. Subclasses compare their
		// own fields on top of this.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;

		return true;
	}

	@Override
	public SCE clone() throws UnsupportedOperationException {
		// Unsupported here; subclasses that can be copied override it.
		Assert.unsupportedOperation("clone");
		return null;
	}
}
