/*
 * Turns an IllegalArgumentException into an RsResponse carrying ExceptionCode.invalidPrarameter's
 * code and the exception's message.
 */
package com.talromex.ligo.commons.rs.support.mappers;

import com.talromex.ligo.commons.exceptions.ExceptionCode;
import com.talromex.ligo.commons.rs.RsResponse;

/**
 * 非法参数异常映射
 * 
 */
public class IllegalArgumentExceptionMapper extends ExceptionMapperSupport<IllegalArgumentException> {

	@Override
	protected RsResponse buildRsResponseFromException(IllegalArgumentException e) {
		// 构建统一Response
		RsResponse result = new RsResponse();
		result.setCode(ExceptionCode.invalidPrarameter.getCode());
		// The message is copied as is, with no fallback when it is null or blank.
		result.setMessage(e.getMessage());
		return result;
	}

}
