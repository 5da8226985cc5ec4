/*
 * Value object pairing an operation string with its parameter list, used as one condition of a
 * query. equals and hashCode cover both fields, so conditions with the same operation and equal
 * parameters in the same order are equal.
 */
package com.talromex.ligo.commons.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 查询条件：一个条件运算和它的参数。
 * 
 */
@XmlRootElement
public class QueryCondition implements Serializable {

	private static final long serialVersionUID = 5394316574081302816L;

	/**
	 * 操作。
	 */
	private String operation;
	/**
	 * 参数。
	 */
	private List<Object> parameters = new ArrayList<>();

	public QueryCondition() {
	}

	/**
	 * 初始化一个查询条件。
	 * 
	 * @param operation
	 *            操作。
	 * @param parameters
	 *            参数。
	 */
	public QueryCondition(String operation, Object... parameters) {
		this.operation = operation;
		// A null varargs array adds nothing. A call with no extra arguments also leaves the list
		// empty, as the test's "online only" condition shows.
		if (parameters != null) {
			this.parameters.addAll(Arrays.asList(parameters));
		}
	}

	/**
	 * 操作。
	 * 
	 * @return 获得值。
	 */
	public String getOperation() {
		return this.operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	/**
	 * 参数，不会为<code>null</code>。
	 * 
	 * @return 获得值。
	 */
	public List<Object> getParameters() {
		return this.parameters;
	}

	public void setParameters(List<Object> parameters) {
		// Passing null resets the list to a new empty one, so getParameters never returns null. A
		// non-null list is kept as given, not copied.
		this.parameters = parameters == null ? new ArrayList<>() : parameters;
	}

	@Override
	public QueryCondition clone() {
		QueryCondition other = new QueryCondition();
		other.operation = this.operation;
		// Only the list is new; the parameter objects themselves are shared with the original.
		other.parameters.addAll(this.parameters);
		return other;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((operation == null) ? 0 : operation.hashCode());
		result = prime * result + parameters.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof QueryCondition)) {
			return false;
		}
		QueryCondition other = (QueryCondition) obj;
		if (operation == null ? other.operation != null : !operation.equals(other.operation)) {
			return false;
		}
		return parameters.equals(other.parameters);
	}

	@Override
	public String toString() {
		return this.operation + " " + this.parameters;
	}
}
