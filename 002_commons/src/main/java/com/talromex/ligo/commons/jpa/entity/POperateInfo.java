/*
 * Embeddable JPA form of operate info: a time timestamp column plus an embedded operator mapped to
 * id and fullName columns. newInstance and clone build it through inject, which accepts any
 * HasOperateInfo. An OperateInfo or OperateContext can therefore be turned into this persistent
 * form, and OperateInfo.inject can copy it back.
 */
package com.talromex.ligo.commons.jpa.entity;

import com.talromex.ligo.commons.entity.HasOperateInfo;
import com.talromex.ligo.commons.entity.IsOperator;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Embedded;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 持久化的操作信息：操作时间和操作人。
 * 
 *
 */
@Embeddable
public class POperateInfo implements HasOperateInfo<POperateInfo.POperator>, Serializable {
	private static final long serialVersionUID = 7254016549713802233L;

	private Date time;
	private POperator operator;

	/**
	 * 从任一操作信息创建。
	 */
	public static POperateInfo newInstance(HasOperateInfo<?> source) {
		POperateInfo info = new POperateInfo();
		info.inject(source);
		return info;
	}

	public POperateInfo() {
	}

	@Override
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "time")
	public Date getTime() {
		return time;
	}

	@Override
	public void setTime(Date time) {
		this.time = time;
	}

	@Override
	@Embedded
	public POperator getOperator() {
		return operator;
	}

	@Override
	public void setOperator(POperator operator) {
		this.operator = operator;
	}

	/**
	 * 从任一{@link HasOperateInfo}复制时间和操作人。
	 */
	public void inject(Object source) {
		// A source that is not a HasOperateInfo, including null, leaves the fields untouched, and
		// newInstance then returns an object with both fields null.
		if (source instanceof HasOperateInfo<?>) {
			HasOperateInfo<?> other = (HasOperateInfo<?>) source;
			// The time is copied as a new Date, so mutating the source's Date does not change this
			// object.
			this.time = other.getTime() == null ? null : new Date(other.getTime().getTime());
			// The operator is always a new POperator, never the source's instance, even when the
			// source already holds a POperator.
			this.operator = other.getOperator() == null ? null : POperator.newInstance(other.getOperator());
		}
	}

	@Override
	public POperateInfo clone() {
		return newInstance(this);
	}

	/**
	 * 持久化的操作人：标识和全名。
	 */
	@Embeddable
	public static class POperator implements IsOperator, Serializable {
		private static final long serialVersionUID = -1837457512006328451L;

		private String id;
		private String fullName;

		/**
		 * Reads source with no null check, which is why inject tests for a null operator before
		 * calling here.
		 */
		public static POperator newInstance(IsOperator source) {
			POperator operator = new POperator();
			operator.id = source.getId();
			operator.fullName = source.getFullName();
			return operator;
		}

		@Override
		@Column(name = "id")
		public String getId() {
			return id;
		}

		@Override
		public void setId(String id) {
			this.id = id;
		}

		@Override
		@Column(name = "fullName")
		public String getFullName() {
			return fullName;
		}

		@Override
		public void setFullName(String fullName) {
			this.fullName = fullName;
		}
	}
}
