/*
 * Catch-all mapping for any Throwable: the response gets ExceptionCode.failed's code and the
 * exception's message unless it is blank.
 */
package com.talromex.ligo.commons.rs.support.mappers;

import com.talromex.ligo.commons.exceptions.ExceptionCode;
import com.talromex.ligo.commons.rs.RsResponse;

import org.apache.commons.lang3.StringUtils;

/**
 * 未捕获的应用异常, 包括{@code RuntimeException}和{@code Exception}
 * 
 */
public class UncaughtExceptionMapper extends ExceptionMapperSupport<Throwable> {

	@Override
	protected RsResponse buildRsResponseFromException(Throwable e) {
		// 构建统一Response
		RsResponse result = new RsResponse();
		result.setCode(ExceptionCode.failed.getCode());
		// A null, empty or whitespace-only message, such as from a bare NullPointerException,
		// falls back to ExceptionCode.failed's default message.
		result.setMessage((StringUtils.isBlank(e.getMessage()) ? ExceptionCode.failed.getMessage() : e.getMessage()));
		return result;
	}

}
