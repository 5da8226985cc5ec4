/*
 * Base for JAX-RS exception mappers: toResponse wraps the RsResponse that a subclass builds from
 * the exception in a JSON response with a UTF-8 content type.
 */
package com.talromex.ligo.commons.rs.support.mappers;

import com.talromex.ligo.commons.rs.ContentType;
import com.talromex.ligo.commons.rs.RsResponse;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

/**
 * 异常映射基类：把异常转换为统一的{@link RsResponse}，以JSON返回。
 * 
 * @param <E>
 *            异常类型
 */
public abstract class ExceptionMapperSupport<E extends Throwable> implements ExceptionMapper<E> {

	@Override
	public Response toResponse(E exception) {
		// Response.ok makes the HTTP status 200 for every mapped exception, so clients tell
		// failure from success by the code inside RsResponse and not by the status.
		return Response.ok(buildRsResponseFromException(exception), ContentType.APPLICATION_JSON_UTF_8).build();
	}

	/**
	 * 根据异常构建统一的Response。
	 * 
	 * @param e
	 *            异常
	 */
	protected abstract RsResponse buildRsResponseFromException(E e);
}
