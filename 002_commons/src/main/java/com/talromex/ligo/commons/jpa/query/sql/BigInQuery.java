/*
 * Wraps a JPA Query so that one parameter can take a collection of any size for an IN clause. The
 * Object-valued setParameter overloads route through checkColParam, which keeps a Collection value
 * back instead of binding it. getResultList and executeUpdate then bind that collection in groups
 * of up to GROUP_MAX_SIZE elements, run the query once per group, and combine the results. Only
 * one collection parameter is allowed per instance. The Date and Calendar overloads bind directly
 * and are never held back.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import javax.persistence.Query;
import javax.persistence.TemporalType;

public class BigInQuery {
	/**
	 * Inputs smaller than this run as a single query; inputs this size or larger are split into
	 * groups of exactly this many, plus a remainder.
	 */
	private static final int GROUP_MAX_SIZE = 512;

	private Query query;

	/**
	 * Holds an Integer for a positional parameter or a String name; setColParameter uses the type
	 * to decide how to bind.
	 */
	private Object colParamPositionOrName;
	private Collection colParam;

	public BigInQuery(Query query) {
		if (query == null)
			throw new IllegalArgumentException("\u6307\u5b9a\u7684\u53c2\u6570query\u4e0d\u5141\u8bb8\u4e3anull\u3002");

		this.query = query;

		this.colParamPositionOrName = null;
		this.colParam = null;
	}

	public Query getQuery() {
		return this.query;
	}

	/**
	 * When no collection parameter was captured, the query runs unchanged. An empty collection
	 * returns an empty list without touching the database, which avoids issuing an IN () clause.
	 */
	public List getResultList() {
		if (this.colParamPositionOrName == null || this.colParam == null)
			return this.query.getResultList();

		if (colParam.size() == 0)
			return new ArrayList();

		if (colParam.size() < GROUP_MAX_SIZE) {
			this.setColParameter(this.colParam);
			return this.query.getResultList();
		}

		// For example, 1100 elements run as groups of 512, 512 and 76. The results are
		// concatenated in group order, and no duplicates are removed across groups.
		List result = new ArrayList();
		List group = new ArrayList();
		int groupSize = 0;
		for (Object element : colParam) {
			group.add(element);

			++groupSize;

			if (groupSize >= GROUP_MAX_SIZE) {
				this.setColParameter(group);
				result.addAll(this.query.getResultList());

				// The group is cleared only after its query has run, and the same list object is
				// reused for the next group.
				group.clear();
				groupSize = 0;
			}
		}

		if (groupSize != 0) {
			this.setColParameter(group);
			result.addAll(this.query.getResultList());
		}

		return result;
	}

	public Object getSingleResult() {
		if (this.colParamPositionOrName == null || this.colParam == null)
			return this.query.getSingleResult();

		if (colParam.size() == 0)
			return null;

		if (colParam.size() < GROUP_MAX_SIZE) {
			this.setColParameter(this.colParam);
			return this.query.getSingleResult();
		}

		List group = new ArrayList();
		int groupSize = 0;
		for (Object element : colParam) {
			group.add(element);

			++groupSize;

			if (groupSize >= GROUP_MAX_SIZE)
				break;
		}

		this.setColParameter(group);
		return this.query.getSingleResult();
	}

	/**
	 * Runs the update once per group and returns the sum of affected rows. For 1100 elements, that
	 * is the total of three executions.
	 */
	public int executeUpdate() {
		if (this.colParamPositionOrName == null || this.colParam == null)
			return this.query.executeUpdate();

		if (colParam.size() == 0)
			return 0;

		if (colParam.size() < GROUP_MAX_SIZE) {
			this.setColParameter(this.colParam);
			return this.query.executeUpdate();
		}

		int result = 0;
		List group = new ArrayList();
		int groupSize = 0;
		for (Object element : colParam) {
			group.add(element);

			++groupSize;

			if (groupSize >= GROUP_MAX_SIZE) {
				this.setColParameter(group);
				result += this.query.executeUpdate();

				group.clear();
				groupSize = 0;
			}
		}

		if (groupSize != 0) {
			this.setColParameter(group);
			result += this.query.executeUpdate();
		}

		return result;
	}

	public BigInQuery setParameter(String name, Object value) throws IllegalArgumentException {
		if(!this.checkColParam(name, value))
			this.query.setParameter(name, value);

		return this;
	}

	public BigInQuery setParameter(String name, Date value, TemporalType temporalType)
			throws IllegalArgumentException {
		this.query.setParameter(name, value, temporalType);
		return this;
	}

	public BigInQuery setParameter(String name, Calendar value, TemporalType temporalType)
			throws IllegalArgumentException {
		this.query.setParameter(name, value, temporalType);
		return this;
	}

	public BigInQuery setParameter(int position, Object value) throws IllegalArgumentException {
		if(!this.checkColParam(position, value))
			this.query.setParameter(position, value);
		
		return this;
	}

	public BigInQuery setParamter(int position, Date value, TemporalType temporalType) throws IllegalArgumentException {
		this.query.setParameter(position, value, temporalType);
		return this;
	}

	public BigInQuery setParamter(int position, Calendar value, TemporalType temporalType)
			throws IllegalArgumentException {
		this.query.setParameter(position, value, temporalType);
		return this;
	}
	
	/**
	 * Returns true only when the value was captured as the collection parameter. A null position
	 * or value, or a non-collection value, returns false, and the caller then binds it directly. A
	 * second collection throws instead of replacing the first.
	 */
	private boolean checkColParam(Object pos, Object value) throws IllegalArgumentException {
		if(pos == null)
			return false;
		
		if(value == null)
			return false;
		
		if(value instanceof Collection) {
			if(this.colParam != null)
				throw new IllegalArgumentException("\u6700\u591a\u53ea\u80fd\u6307\u5b9a\u4e00\u4e2a\u96c6\u5408\u7c7b\u578b\u7684\u53c2\u6570\u3002");
			
			this.colParamPositionOrName = pos;
			this.colParam = (Collection)value;
			return true;
		}
		
		return false;
	}

	/**
	 * Binds a group, or the whole collection, under the captured position or name. An Integer
	 * selects positional binding and anything else is bound by its string form.
	 */
	private void setColParameter(Object col) {
		assert this.colParamPositionOrName != null;

		if (this.colParamPositionOrName instanceof Integer)
			this.query.setParameter(((Integer) this.colParamPositionOrName).intValue(), col);
		else 
			this.query.setParameter(this.colParamPositionOrName.toString(), col);
	}
}
