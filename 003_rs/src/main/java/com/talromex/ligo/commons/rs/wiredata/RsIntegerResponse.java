/*
 * Wraps a single int as a response payload built on RsResponse.
 */
package com.talromex.ligo.commons.rs.wiredata;

import com.talromex.ligo.commons.rs.RsResponse;

/**
 * Integer wire type.
 */
public class RsIntegerResponse extends RsResponse {

	private static final long serialVersionUID = 1348953348235277142L;

	private int value;

	public RsIntegerResponse(int value) {
		this.value = value;
	}

	/**
	 * Leaves value at 0, so it reads the same as a response built with zero.
	 */
	public RsIntegerResponse() {

	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

}
