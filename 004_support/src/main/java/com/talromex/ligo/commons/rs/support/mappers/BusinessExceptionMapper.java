/*
 * Turns a BusinessException into the shared RsResponse body, carrying over the exception's own
 * code and message unchanged.
 */
package com.talromex.ligo.commons.rs.support.mappers;

import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.rs.RsResponse;

/**
 * 标准异常映射
 * 
 */
public class BusinessExceptionMapper extends ExceptionMapperSupport<BusinessException> {

	@Override
	protected RsResponse buildRsResponseFromException(BusinessException e) {
		// 构建统一Response
		RsResponse result = new RsResponse();
		// The code comes from the exception itself, not from a fixed ExceptionCode.
		result.setCode(e.getCode());
		result.setMessage(e.getMessage());
		return result;
	}

}
