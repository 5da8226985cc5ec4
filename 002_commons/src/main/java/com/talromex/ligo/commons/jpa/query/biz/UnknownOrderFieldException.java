/*
 * Unchecked exception for an order field with no SQL mapping. It keeps the field name and builds
 * its message by placing the name in R's localized template.
 */
package com.talromex.ligo.commons.jpa.query.biz;

import com.talromex.ligo.commons.i18n.DefaultStringValue;
import com.talromex.ligo.commons.i18n.Resources;

import java.text.MessageFormat;

/**
 * 未知排序字段异常。
 *
 */
public class UnknownOrderFieldException extends RuntimeException {
	private static final long serialVersionUID = -6659552387916123083L;
	private String orderField;

	public UnknownOrderFieldException(String orderField) {
		super(MessageFormat.format(R.R.unknowOrderField(), orderField));

		this.orderField = orderField;
	}

	public String getOrderField() {
		return orderField;
	}

	public interface R {
		R R = Resources.create(R.class);

		@DefaultStringValue("未知排序字段“{0}”。")
		String unknowOrderField();
	}
}
