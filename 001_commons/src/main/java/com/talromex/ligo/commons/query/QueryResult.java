/*
 * Holds one page of query output: the records plus a paging object. The page, page size, page
 * count, record count and more-data accessors all forward to that paging object and so share its
 * state. Jackson ignores properties of this type, and @XmlTransient keeps JAXB from mapping it as
 * its own type.
 */
package com.talromex.ligo.commons.query;

import com.fasterxml.jackson.annotation.JsonIgnoreType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlTransient;

/**
 * 查询结果。
 * 
 * @param <T>
 *            内容类型。
 */
@XmlTransient
@JsonIgnoreType
public class QueryResult<T> implements Serializable {

	private static final long serialVersionUID = -4993910120775007304L;
	/**
	 * 分页。
	 */
	private QueryResultPaging paging = new QueryResultPaging();
	/**
	 * 记录集。
	 */
	private List<T> records = new ArrayList<>();

	public QueryResult() {
	}

	/**
	 * 分页。
	 * 
	 * @return 获得值。
	 */
	public QueryResultPaging getPaging() {
		return this.paging;
	}

	/**
	 * 分页。
	 * 
	 * @param paging
	 *            要设置的值。
	 */
	public void setPaging(QueryResultPaging paging) {
		// Accepts null without a check; after that every forwarding accessor and clone throw
		// NullPointerException.
		this.paging = paging;
	}

	/**
	 * 页大小。
	 * 
	 * @return 获得值。
	 */
	@XmlTransient
	public int getPageSize() throws NullPointerException {
		// The throws clause is informational only, since NullPointerException is unchecked.
		return this.paging.getPageSize();
	}

	/**
	 * 页大小。
	 * 
	 * @param pageSize
	 *            要设置的值。
	 */
	@XmlTransient
	public void setPageSize(int pageSize) throws NullPointerException {
		this.paging.setPageSize(pageSize);
	}

	/**
	 * 页。
	 * 
	 * @return 获得值。
	 */
	@XmlTransient
	public int getPage() throws NullPointerException {
		return this.paging.getPage();
	}

	/**
	 * 页。
	 * 
	 * @param page
	 *            要设置的值。
	 */
	@XmlTransient
	public void setPage(int page) throws NullPointerException {
		this.paging.setPage(page);
	}

	/**
	 * 页数。
	 * 
	 * @return 获得值。
	 */
	@XmlTransient
	public int getPageCount() throws NullPointerException {
		return this.paging.getPageCount();
	}

	/**
	 * 页数。
	 * 
	 * @param pageCount
	 *            要设置的值。
	 */
	@XmlTransient
	public void setPageCount(int pageCount) throws NullPointerException {
		this.paging.setPageCount(pageCount);
	}

	/**
	 * 记录总数。
	 * 
	 * @return 获得值。
	 */
	@XmlTransient
	public long getRecordCount() throws NullPointerException {
		return this.paging.getRecordCount();
	}

	/**
	 * 记录总数。
	 * 
	 * @param recordCount
	 *            要设置的值。
	 */
	@XmlTransient
	public void setRecordCount(long recordCount) throws NullPointerException {
		this.paging.setRecordCount(recordCount);
	}

	/**
	 * 是否有更多数据。
	 * 
	 * @return 获得值。
	 */
	@XmlTransient
	public boolean isMore() throws NullPointerException {
		return this.paging.isMore();
	}

	/**
	 * 是否有更多数据。
	 * 
	 * @param more
	 *            要设置的值。
	 */
	@XmlTransient
	public void setMore(boolean more) throws NullPointerException {
		this.paging.setMore(more);
	}

	/**
	 * 记录集。
	 * 
	 * @return 获得值。
	 */
	public List<T> getRecords() {
		return this.records;
	}

	/**
	 * 记录集。
	 * 
	 * @param records
	 *            要设置的值。
	 */
	public void setRecords(List<T> records) {
		// Null clears the current list rather than storing null, so getRecords never returns null;
		// a non-null list is kept by reference, and a later null clears that caller's list.
		if (records == null) {
			this.records.clear();
		} else {
			this.records = records;
		}
	}

	@Override
	public QueryResult clone() {
		QueryResult<T> other = new QueryResult<>();

		// The paging state is copied through its own clone rather than shared.
		other.paging = this.paging.clone();

		other.records.clear();
		// Records are copied shallowly: a new list holding the same element references.
		other.records.addAll(this.records);

		return other;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hash mixes paging and records, the same fields equals compares.
		result = prime * result + ((paging == null) ? 0 : paging.hashCode());
		result = prime * result + ((records == null) ? 0 : records.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass comparison means a subclass instance never equals a plain QueryResult, unlike
		// QueryDefinition, which uses instanceof.
		if (getClass() != obj.getClass())
			return false;
		QueryResult other = (QueryResult) obj;
		if (paging == null) {
			if (other.paging != null)
				return false;
		} else if (!paging.equals(other.paging))
			return false;
		if (records == null) {
			if (other.records != null)
				return false;
		} else if (!records.equals(other.records))
			return false;
		return true;
	}
}
