package com.talromex.ligo.commons.rs;

import com.talromex.ligo.commons.entity.OperateContext;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A resource request with {@link OperateContext operate context}.
 * 
 * @see OperateContext
 */
@XmlRootElement
public class RsContextedRequest implements Serializable {

	private static final long serialVersionUID = -2345383293652097971L;

	/**
	 * Checked only where a Bean Validation validator runs; the constructors do not enforce it.
	 */
	@NotNull
	private OperateContext operCtx;

	public RsContextedRequest() {
	}

	/**
	 * @param operCtx
	 *            the {@link OperateContext operate context}
	 */
	public RsContextedRequest(OperateContext operCtx) {
		this.operCtx = operCtx;
	}

	public OperateContext getOperCtx() {
		return operCtx;
	}

	public void setOperCtx(OperateContext operCtx) {
		this.operCtx = operCtx;
	}

}
