/*
 * Paging summary of a query result: the page, the page size, the page count, the total record
 * count and whether more data exists. All fields are primitives, so clone copies them one by one
 * into a fully independent object, and equals and hashCode compare every field.
 */
package com.talromex.ligo.commons.query;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 查询结果的分页信息。
 * 
 */
@XmlRootElement
public class QueryResultPaging implements Serializable {

	private static final long serialVersionUID = 2245218906409364510L;
	/**
	 * 页。
	 */
	private int page;
	/**
	 * 页大小。
	 */
	private int pageSize;
	/**
	 * 页数。
	 */
	private int pageCount;
	/**
	 * 记录总数。
	 */
	private long recordCount;
	/**
	 * 是否有更多数据。
	 */
	private boolean more;

	public QueryResultPaging() {
	}

	public int getPage() {
		return this.page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return this.pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageCount() {
		return this.pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public long getRecordCount() {
		return this.recordCount;
	}

	public void setRecordCount(long recordCount) {
		this.recordCount = recordCount;
	}

	public boolean isMore() {
		return this.more;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	@Override
	public QueryResultPaging clone() {
		QueryResultPaging other = new QueryResultPaging();
		other.page = this.page;
		other.pageSize = this.pageSize;
		other.pageCount = this.pageCount;
		other.recordCount = this.recordCount;
		other.more = this.more;
		return other;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + page;
		result = prime * result + pageSize;
		result = prime * result + pageCount;
		// The long record count is folded into an int by XORing its high and low 32-bit halves,
		// the same rule Long.hashCode uses.
		result = prime * result + (int) (recordCount ^ (recordCount >>> 32));
		// 1231 and 1237 are the values Boolean.hashCode returns for true and false.
		result = prime * result + (more ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// An exact class match, unlike instanceof, so an instance of any subclass never equals a
		// plain QueryResultPaging here.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		QueryResultPaging other = (QueryResultPaging) obj;
		return page == other.page && pageSize == other.pageSize && pageCount == other.pageCount
				&& recordCount == other.recordCount && more == other.more;
	}
}
