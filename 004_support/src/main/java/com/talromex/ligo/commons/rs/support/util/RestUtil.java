/*
 * Finds the caller's address for the current Dubbo call, preferring the x-real-ip request header
 * and otherwise the RPC context's remote address.
 */
package com.talromex.ligo.commons.rs.support.util;

import com.alibaba.dubbo.rpc.RpcContext;
import com.talromex.ligo.commons.lang.StringUtil;

import javax.servlet.http.HttpServletRequest;

public class RestUtil {
	
	private static final String REAL_IP="x-real-ip";
	
	
	/**
	 * 获取远程调用主机IP
	 */
	public static String getRemoteHost(){
		HttpServletRequest request=RpcContext.getContext().getRequest(HttpServletRequest.class);
		// Without an HTTP servlet request in the context, no address is returned.
		if(request==null){return null;}
		String forwardUrl = request.getHeader(REAL_IP);
		if(!StringUtil.isNullOrBlank(forwardUrl)){
			return forwardUrl;
		}else {
			RpcContext rpcContext = RpcContext.getContext();
			if (rpcContext != null) {
				return rpcContext.getRemoteAddressString();
			}
		}
		// Reached only when the context lookup yields null.
		return null;
	}
}
