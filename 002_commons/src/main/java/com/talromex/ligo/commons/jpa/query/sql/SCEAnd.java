/*
 * Joins any number of condition expressions into one condition with the dialect's AND keyword.
 * Operands are kept in a list, and null operands are dropped when appended and skipped when
 * rendering and collecting parameters. toSQL and pullSQLParameters both walk the list in order, so
 * the parameters come out in the order the operands appear.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import com.talromex.ligo.commons.util.Assert;

import java.util.ArrayList;
import java.util.List;

public class SCEAnd extends SCE {
	private static final long serialVersionUID = 2595908130884160514L;

	/**
	 * 构造函数。
	 */
	public SCEAnd() {
		super();
	}

	/**
	 * 构造and表达式。
	 * 
	 * @param operands
	 *            操作数。
	 */
	public SCEAnd(SCE... operands) {
		// Field initializers run before this body, so operands is already an empty list here.
		this.operands.clear();
		this.append(operands);
	}

	private List<SCE> operands = new ArrayList<SCE>();

	/**
	 * 获取操作数集合。
	 * 
	 * @return 操作数集合。
	 */
	public List<SCE> getOperands() {
		return this.operands;
	}

	/**
	 * 设置操作数集合。如果提供的是null，删除已有的所有操作数。
	 * 
	 * @param operands
	 *            操作数集合。
	 */
	public void setOperands(List<SCE> operands) {
		if (operands == null)
			this.operands.clear();
		else
			this.operands = operands;
	}

	@Override
	public void append(SCE... sces) {
		for (SCE sce : sces) {
			if (sce == null)
				continue;

			this.operands.add(sce);
		}
	}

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

		if (operandSQLs.isEmpty())
			return null;
		if (operandSQLs.size() == 1)
			return operandSQLs.get(0);

		StringBuffer sb = new StringBuffer();
		for (String operandSQL : operandSQLs) {
			if (sb.length() > 0) {
				sb.append(" ");
				sb.append(kw.getKeyword(SQLKeywords.KW_AND));
				sb.append(" ");
			}

			sb.append(kw.getKeyword(SQLKeywords.KW_LEFT_BRACKET));
			sb.append(operandSQL);
			sb.append(kw.getKeyword(SQLKeywords.KW_RIGHT_BRACKET));
		}

		return sb.toString();
	}

	@Override
	public void pullSQLParameters(SQLParameters parameters, String dialect) throws IllegalArgumentException {
		Assert.assertArgumentNotNull(parameters, "parameters");

		for (SCE operand : this.operands) {
			if (operand == null)
				continue;

			operand.pullSQLParameters(parameters, dialect);
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((this.operands == null) ? 0 : this.operands.hashCode());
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

		SCEAnd other = (SCEAnd) obj;
		if (this.operands == null) {
			if (other.operands != null)
				return false;
		} else if (!this.operands.equals(other.operands))
			return false;

		return true;
	}

	@Override
	public SCEAnd clone() {
		SCEAnd other = new SCEAnd();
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
