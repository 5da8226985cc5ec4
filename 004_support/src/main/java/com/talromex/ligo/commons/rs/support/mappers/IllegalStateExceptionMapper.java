/*
 * Turns an IllegalStateException into an RsResponse, using the same
 * ExceptionCode.invalidPrarameter code as the illegal-argument mapping.
 */
package com.talromex.ligo.commons.rs.support.mappers;

import com.talromex.ligo.commons.exceptions.ExceptionCode;
import com.talromex.ligo.commons.rs.RsResponse;

/**
 * 非法状态异常映射
 * 
 */
public class IllegalStateExceptionMapper extends ExceptionMapperSupport<IllegalStateException> {

	@Override
	protected RsResponse buildRsResponseFromException(IllegalStateException e) {
		// 构建统一Response
		RsResponse result = new RsResponse();
		result.setCode(ExceptionCode.invalidPrarameter.getCode());
		// The message is copied with no fallback when it is null or blank.
		result.setMessage(e.getMessage());
		return result;
	}

}
