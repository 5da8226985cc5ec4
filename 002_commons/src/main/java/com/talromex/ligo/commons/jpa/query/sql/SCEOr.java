/*
 * Builds an OR condition from a list of child SCE conditions for a SQL query. toSQL asks each
 * child for its SQL in the given dialect, drops null results, and joins the rest with the
 * dialect's OR keyword, wrapping each in brackets. pullSQLParameters walks the same children so
 * their parameters are collected too. The operand list is shared mutable state: getOperands
 * exposes it, and setOperands may replace it with the caller's own list.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import com.talromex.ligo.commons.util.Assert;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件前的布尔操作“或”
 *
 */
public class SCEOr extends SCE {
	private static final long serialVersionUID = 5396510343648014837L;

	public SCEOr() {
		super();
	}

	public SCEOr(SCE... operands) {
		super();
		// The field initializer has already run by this point, so this clears a new empty list;
		// append then drops null operands.
		this.operands.clear();
		append(operands);
	}

	/**
	 * List order matters, because toSQL, equals and hashCode all follow it. Nulls can enter
	 * through setOperands or through the list returned by getOperands; toSQL, pullSQLParameters
	 * and clone tolerate them.
	 */
	private List<SCE> operands = new ArrayList<SCE>();

	/**
	 * @return 参加“或”操作的条件表达式
	 * @see #setOperands(List)
	 * @see #append(SCE[])
	 */
	public List<SCE> getOperands() {
		return this.operands;
	}

	/**
	 * 直接设置参加“或”操作的条件表达式集合。<br />
	 * 如果设置的集合参数不是null，那么设置的集合将成为新的表达式集合。
	 *
	 * @param operands 要设置的条件表达式集合，此参数是null时清空现有集合
	 * @see #getOperands()
	 * @see #append(SCE[])
	 */
	public void setOperands(List<SCE> operands) {
		if (operands == null)
			this.operands.clear();
		else
			this.operands = operands;
	}

	/**
	 * @see com.talromex.ligo.commons.jpa.query.sql.SCE#append(com.talromex.ligo.commons.jpa.query.sql.SCE[])
	 */
	@Override
	public void append(SCE... operands) {
		// The array itself must not be null, since the for-each would throw NullPointerException;
		// only null elements are skipped.
		for (SCE operand : operands)
			if (operand != null)
				this.operands.add(operand);
	}

	/**
	 * @see com.talromex.ligo.commons.jpa.query.sql.SCE#toSQL(java.lang.String)
	 */
	@Override
	public String toSQL(String dialect) {
		SQLKeywords kw = SQLKeywords.getInstance(dialect);
		List<String> operandSQLs = new ArrayList<String>();
		for (SCE operand : this.operands) {
			if (operand == null)
				continue;
			String operandSQL = operand.toSQL(dialect);
			if (operandSQL == null)
				continue;
			operandSQLs.add(operandSQL);
		}
		// When no child yields SQL, the result is null, so a parent can drop this OR entirely. A
		// single child is returned without brackets.
		if (operandSQLs.isEmpty())
			return null;
		if (operandSQLs.size() == 1)
			return operandSQLs.get(0);
		// Example: children rendering "a=1", null and "b=2" give the left-bracket keyword, a=1 and
		// the right-bracket keyword, then a space, the OR keyword and a space, then b=2 in
		// brackets.
		StringBuffer sb = new StringBuffer();
		for (String operandSQL : operandSQLs) {
			if (sb.length() > 0) {
				sb.append(" ");
				sb.append(kw.getKeyword(SQLKeywords.KW_OR));
				sb.append(" ");
			}
			sb.append(kw.getKeyword(SQLKeywords.KW_LEFT_BRACKET));
			sb.append(operandSQL);
			sb.append(kw.getKeyword(SQLKeywords.KW_RIGHT_BRACKET));
		}
		return sb.toString();
	}

	/**
	 * @see com.talromex.ligo.commons.jpa.query.sql.SCE#pullSQLParameters(com.talromex.ligo.commons.jpa.query.sql.SQLParameters, java.lang.String)
	 */
	@Override
	public void pullSQLParameters(SQLParameters parameters, String dialect) throws IllegalArgumentException {
		Assert.assertArgumentNotNull(parameters, "parameters");
		for (SCE operand : this.operands) {
			if (operand == null)
				continue;
			operand.pullSQLParameters(parameters, dialect);
		}
	}

	/**
	 * @return equals验证使用的hashCode()
	 * @see com.talromex.ligo.commons.jpa.query.sql.SCE#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((this.operands == null) ? 0 : this.operands.hashCode());
		return result;
	}

	/**
	 * 判定两个<code>SCEOr</code>对象是否相等，要求类型相同，而且参与比较的表达式也相等。
	 * 参与条件表达式比较的<code>List&lt;SCE&gt;</code>的相等意思是两个列表中每一个元素的顺序和内容都相同。
	 *
	 * @see com.talromex.ligo.commons.jpa.query.sql.SCE#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		SCEOr other = (SCEOr) obj;
		if (this.operands == null) {
			if (other.operands != null)
				return false;
		} else if (!this.operands.equals(other.operands))
			return false;
		return true;
	}

	/**
	 * 复制当前表达式并生成一个新的表达式对象。
	 * 
	 * @return 新生成的对象
	 * @see com.talromex.ligo.commons.jpa.query.sql.SCE#clone()
	 */
	@Override
	public SCEOr clone() {
		// Each child is cloned, so changes to the copy's operands do not reach this object. Null
		// slots are kept so that positions and equals still match.
		SCEOr other = new SCEOr();
		other.operands.clear();
		for (SCE operand : this.operands) {
			if (operand == null)
				other.operands.add(null);
			else
				other.operands.add(operand.clone());
		}
		return other;
	}

}
