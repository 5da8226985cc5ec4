/*
 * Negation node of the SQL condition tree. It wraps one operand, prints not (operand) in the given
 * dialect, and leaves parameter collection to that operand.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import com.talromex.ligo.commons.util.Assert;

/**
 * “非”逻辑表达式：<code>not (x)</code>。
 */
public class SCENot extends SCE {
	private static final long serialVersionUID = -3513936337014542869L;

	private SCE operand;

	public SCENot(SCE operand) {
		this.operand = operand;
	}

	/**
	 * 操作数为null或输出为null时返回null。
	 */
	@Override
	public String toSQL(String dialect) {
		// Returning null passes a missing condition upward instead of emitting an empty negation.
		String operandSQL = this.operand == null ? null : this.operand.toSQL(dialect);
		if (operandSQL == null)
			return null;
		SQLKeywords kw = SQLKeywords.getInstance(dialect);
		// All three tokens come from the dialect's keyword table, with one space after the not
		// keyword.
		return kw.getKeyword(SQLKeywords.KW_NOT) + " " + kw.getKeyword(SQLKeywords.KW_LEFT_BRACKET) + operandSQL
				+ kw.getKeyword(SQLKeywords.KW_RIGHT_BRACKET);
	}

	@Override
	public void pullSQLParameters(SQLParameters parameters, String dialect) throws IllegalArgumentException {
		Assert.assertArgumentNotNull(parameters, "parameters");
		if (this.operand != null)
			this.operand.pullSQLParameters(parameters, dialect);
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + (this.operand == null ? 0 : this.operand.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj))
			return false;
		SCE other = ((SCENot) obj).operand;
		return this.operand == null ? other == null : this.operand.equals(other);
	}

	@Override
	public SCENot clone() {
		// The operand is cloned as well, so the copy shares no subtree with the original.
		return new SCENot(this.operand == null ? null : this.operand.clone());
	}
}
