/*
 * Checked exception carrying a numeric code next to its message. Every constructor ends in the
 * (int, String, Throwable) one, taking code and text from an ExceptionCode (failed by default) or
 * formatting a pattern with MessageFormat.
 */
package com.talromex.ligo.commons.exceptions;

import java.text.MessageFormat;

/**
 * 业务异常。
 * 
 */
public class BusinessException extends Exception {

	private static final long serialVersionUID = -94609761041935299L;

	/**
	 * 编码。
	 */
	private int code;

	public BusinessException() {
		this(ExceptionCode.failed);
	}

	public BusinessException(ExceptionCode code) {
		this(code.getCode(), code.getMessage(), null);
	}

	public BusinessException(String message) {
		this(ExceptionCode.failed.getCode(), message, null);
	}

	/**
	 * A call with one String and no arguments binds to the message-only constructor instead, so no
	 * formatting happens then.
	 */
	public BusinessException(String format, Object... arguements) {
		this(MessageFormat.format(format, arguements));
	}

	/**
	 * The code's message, possibly replaced from the resource bundle, is the pattern; e.g.
	 * userPwdNotMatchedWithFailTime with argument 3 puts 3 in place of {0}.
	 */
	public BusinessException(ExceptionCode code, Object... arguements) {
		this(code.getCode(), MessageFormat.format(code.getMessage(), arguements), null);
	}

	public BusinessException(int code, String message, Throwable caught) {
		super(message, caught);

		this.code = code;
	}

	/**
	 * 编码。
	 * 
	 * @return 获得值。
	 */
	public int getCode() {
		return this.code;
	}

	/**
	 * 编码。
	 * 
	 * @param code
	 *            要设置的值。
	 */
	public void setCode(int code) {
		this.code = code;
	}
}
