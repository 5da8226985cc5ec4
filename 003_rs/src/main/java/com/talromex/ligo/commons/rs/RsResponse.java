package com.talromex.ligo.commons.rs;

import com.talromex.ligo.commons.exceptions.ExceptionCode;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Resource response: a code and its message. A new response means success.
 * 
 * @see ExceptionCode
 */
@XmlRootElement
public class RsResponse implements Serializable {

	private static final long serialVersionUID = -3009541466286113409L;
	private int code;
	private String message;

	/**
	 * A success response, with the code and message of {@link ExceptionCode#ok}.
	 */
	public RsResponse() {
		this(ExceptionCode.ok);
	}

	/**
	 * @param code
	 *            the {@link ExceptionCode exception code} whose code and message are copied
	 */
	public RsResponse(ExceptionCode code) {
		this.code = code.getCode();
		this.message = code.getMessage();
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
