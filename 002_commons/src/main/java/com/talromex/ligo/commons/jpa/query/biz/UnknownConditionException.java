/*
 * Unchecked exception for a query condition operation that cannot be handled. It keeps the
 * operation and builds its message by placing the operation in R's localized template.
 */
package com.talromex.ligo.commons.jpa.query.biz;

import com.talromex.ligo.commons.i18n.DefaultStringValue;
import com.talromex.ligo.commons.i18n.Resources;

import java.text.MessageFormat;

/**
 * 未知查询条件异常。
 *
 */
public class UnknownConditionException extends RuntimeException {
	private static final long serialVersionUID = 1597057705805580694L;
	private String operation;

	public UnknownConditionException(String operation) {
		super(MessageFormat.format(R.R.unknownConditionOperation(), operation));

		this.operation = operation;
	}

	public String getOperation() {
		return operation;
	}

	public interface R {
		R R = Resources.create(R.class);

		@DefaultStringValue("无法识别的查询条件运算“{0}”。")
		String unknownConditionOperation();
	}
}
