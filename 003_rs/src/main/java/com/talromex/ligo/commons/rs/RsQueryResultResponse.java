package com.talromex.ligo.commons.rs;

import com.talromex.ligo.commons.query.QueryResultPaging;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Resource response with paging of query result.
 * 
 * @see QueryResultPaging
 */
@XmlRootElement
public abstract class RsQueryResultResponse extends RsResponse {

	private static final long serialVersionUID = -4478636944194640739L;
	/**
	 * Each instance starts with its own paging object, so getPaging returns non-null unless
	 * setPaging(null) is called.
	 */
	private QueryResultPaging paging = new QueryResultPaging();

	/**
	 * @return the {@link QueryResultPaging paging}
	 */
	public QueryResultPaging getPaging() {
		return paging;
	}

	/**
	 * @param paging
	 *            the {@link QueryResultPaging paging} to set
	 */
	public void setPaging(QueryResultPaging paging) {
		this.paging = paging;
	}
}
