/*
 * Wraps a single long as a response payload built on RsResponse.
 */
package com.talromex.ligo.commons.rs.wiredata;

import com.talromex.ligo.commons.rs.RsResponse;

/**
 * Long wire type.
 */
public class RsLongResponse extends RsResponse {

	private static final long serialVersionUID = 1348953348235277142L;

	private long value;

	public RsLongResponse(long value) {
		this.value = value;
	}

	/**
	 * Leaves value at 0L, so it reads the same as a response built with zero.
	 */
	public RsLongResponse() {

	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}

}
