/*
 * Wraps a ViolationReport in an RsResponse whose code is set at construction to
 * ExceptionCode.invalidPrarameter, so validation failures reach clients in the shared response
 * shape with the report attached as data.
 */
package com.talromex.ligo.commons.rs.support.mappers;

import com.alibaba.dubbo.rpc.protocol.rest.ViolationReport;
import com.talromex.ligo.commons.exceptions.ExceptionCode;
import com.talromex.ligo.commons.rs.RsResponse;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 通用验证包装类。当验证错误({@link ViolationReport})需要被序列化传递给客户端时，可以使用此类进行包装。
 *
 */
@XmlRootElement
public class RsViolationResponse extends RsResponse {
	private static final long serialVersionUID = -778152365748523582L;
	// 验证信息
	private ViolationReport data;

	/**
	 * JAXB needs this no-argument constructor; delegating keeps the code set while data stays
	 * null.
	 */
	public RsViolationResponse() {
		this(null);
	}

	public RsViolationResponse(ViolationReport report) {
		super(ExceptionCode.invalidPrarameter);
		this.data = report;
	}

	/**
	 * @return 验证信息
	 */
	public ViolationReport getData() {
		return data;
	}

	/**
	 * 设置验证信息
	 * 
	 * @param data
	 *            验证信息
	 */
	public void setData(ViolationReport data) {
		this.data = data;
	}

}
