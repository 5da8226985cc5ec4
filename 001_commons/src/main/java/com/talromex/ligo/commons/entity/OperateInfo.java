/*
 * Records the time and operator of one operation as an independent copy. newInstance and clone
 * both start from an empty object and fill it through inject, which accepts any HasOperateInfo
 * source, such as an OperateContext or a POperateInfo.
 */
package com.talromex.ligo.commons.entity;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 操作信息：操作时间和操作人。
 * 
 */
@XmlRootElement
public class OperateInfo implements HasOperateInfo<Operator>, Serializable {
	private static final long serialVersionUID = -2398127649950921531L;
	private Date time;
	private Operator operator;

	/**
	 * 根据操作上下文创建操作信息。
	 * 
	 * @param operCtx
	 *            操作上下文，不能为<code>null</code>
	 */
	public static OperateInfo newInstance(OperateContext operCtx) {
		OperateInfo info = new OperateInfo();
		info.inject(operCtx);
		return info;
	}

	@Override
	public Date getTime() {
		return this.time;
	}

	@Override
	public void setTime(Date time) {
		this.time = time;
	}

	@Override
	public Operator getOperator() {
		return this.operator;
	}

	@Override
	public void setOperator(Operator operator) {
		this.operator = operator;
	}

	/**
	 * 从任一{@link HasOperateInfo}复制时间和操作人，时间与操作人都复制为新实例。
	 */
	public void inject(Object source) {
		// A source that is not a HasOperateInfo, including null, leaves this object unchanged
		// rather than clearing it.
		if (source instanceof HasOperateInfo<?>) {
			HasOperateInfo<?> other = (HasOperateInfo<?>) source;
			// The Date is rebuilt from its millisecond value, so later changes to the source's
			// Date do not reach this record.
			this.time = other.getTime() == null ? null : new Date(other.getTime().getTime());
			if (other.getOperator() == null) {
				this.operator = null;
			} else {
				// A fresh Operator is filled from the source's operator, so the copy never shares
				// the source's operator instance.
				this.operator = new Operator();
				this.operator.inject(other.getOperator());
			}
		}
	}

	@Override
	public OperateInfo clone() {
		OperateInfo copy = new OperateInfo();
		copy.inject(this);
		return copy;
	}
}
