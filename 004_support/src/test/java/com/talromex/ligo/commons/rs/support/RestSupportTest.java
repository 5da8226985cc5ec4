/*
 * Tests the REST support layer in two ways. Each exception mapper must return an RsResponse with
 * the expected code and message in a JSON UTF-8 response. RestUtil.getRemoteHost must read the
 * caller from the per-thread Dubbo RpcContext, preferring an x-real-ip header over the connection
 * address. clearContext removes that context after each test so that no remote address or request
 * carries over into the next test.
 */
package com.talromex.ligo.commons.rs.support;

import static org.junit.Assert.*;

import com.alibaba.dubbo.rpc.RpcContext;
import com.talromex.ligo.commons.exceptions.BusinessException;
import com.talromex.ligo.commons.exceptions.ExceptionCode;
import com.talromex.ligo.commons.rs.ContentType;
import com.talromex.ligo.commons.rs.RsResponse;
import com.talromex.ligo.commons.rs.support.mappers.BusinessExceptionMapper;
import com.talromex.ligo.commons.rs.support.mappers.IllegalArgumentExceptionMapper;
import com.talromex.ligo.commons.rs.support.mappers.IllegalStateExceptionMapper;
import com.talromex.ligo.commons.rs.support.mappers.UncaughtExceptionMapper;
import com.talromex.ligo.commons.rs.support.util.RestUtil;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.junit.After;
import org.junit.Test;

public class RestSupportTest {

	private static RsResponse entity(Response response) {
		// The rendered media type may lack the space after the semicolon, so one is inserted to
		// match the spelling of the ContentType constant.
		assertEquals(ContentType.APPLICATION_JSON_UTF_8, response.getMediaType().toString().replace(";charset", "; charset"));
		return (RsResponse) response.getEntity();
	}

	@Test
	public void mappersTurnExceptionsIntoResponses() {
		RsResponse rs = entity(new BusinessExceptionMapper().toResponse(new BusinessException(ExceptionCode.userDisabled)));
		assertEquals(104, rs.getCode());
		assertEquals("用户已禁用", rs.getMessage());

		// Argument errors and state errors share the invalidPrarameter code, but the response
		// keeps the exception's own message.
		rs = entity(new IllegalArgumentExceptionMapper().toResponse(new IllegalArgumentException("bad arg")));
		assertEquals(ExceptionCode.invalidPrarameter.getCode(), rs.getCode());
		assertEquals("bad arg", rs.getMessage());

		rs = entity(new IllegalStateExceptionMapper().toResponse(new IllegalStateException("bad state")));
		assertEquals(ExceptionCode.invalidPrarameter.getCode(), rs.getCode());
		assertEquals("bad state", rs.getMessage());

		// A message of only a space counts as blank, so the mapper falls back to the failed code's
		// message; a real message such as boom is passed through.
		rs = entity(new UncaughtExceptionMapper().toResponse(new RuntimeException(" ")));
		assertEquals(ExceptionCode.failed.getCode(), rs.getCode());
		assertEquals(ExceptionCode.failed.getMessage(), rs.getMessage());
		assertEquals("boom", entity(new UncaughtExceptionMapper().toResponse(new Exception("boom"))).getMessage());
	}

	private static HttpServletRequest request(Map<String, String> headers) {
		// Dynamic proxy standing in for a servlet request: getHeader answers from the map and
		// gives null for names not in it, and every other method returns null.
		return (HttpServletRequest) Proxy.newProxyInstance(RestSupportTest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> "getHeader".equals(method.getName()) ? headers.get(args[0]) : null);
	}

	@After
	public void clearContext() {
		RpcContext.removeContext();
	}

	@Test
	public void remoteHostPrefersRealIpHeader() {
		// With an empty context there is neither a request nor a remote address, so no host is
		// found.
		assertNull(RestUtil.getRemoteHost());

		RpcContext.getContext().setRemoteAddress("10.1.2.3", 8080);
		RpcContext.getContext().setRequest(request(Collections.singletonMap("x-real-ip", "192.168.7.7")));
		assertEquals("192.168.7.7", RestUtil.getRemoteHost());

		// A blank x-real-ip header is ignored, and the host and port of the remote address are
		// joined with a colon.
		RpcContext.getContext().setRequest(request(Collections.singletonMap("x-real-ip", " ")));
		assertEquals("10.1.2.3:8080", RestUtil.getRemoteHost());
	}
}
