package com.talromex.ligo.commons.rs;

import com.talromex.ligo.commons.query.QueryDefinition;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A resource request of {@link QueryDefinition query definition}.
 * 
 * @see QueryDefinition
 */
@XmlRootElement
public class RsQueryRequest implements Serializable {

	private static final long serialVersionUID = 8331261266432892877L;
	private QueryDefinition defintion;
	private String[] fetchParts;

	public RsQueryRequest() {
		// The null binds to definition, and the empty varargs make fetchParts an empty array, not
		// null.
		this(null);
	}

	/**
	 * @param definition
	 *            the {@link QueryDefinition query definition}
	 * @param fetchParts
	 *            entity's fetch parts
	 */
	public RsQueryRequest(QueryDefinition definition, String... fetchParts) {
		this.defintion = definition;
		// The array is kept as passed, not copied, so later changes by the caller show through
		// here.
		this.fetchParts = fetchParts;
	}

	/**
	 * @return the {@link QueryDefinition query definition}
	 */
	public QueryDefinition getDefintion() {
		// Bean tools take the property name from this getter and setter, so renaming them changes
		// that name.
		return defintion;
	}

	/**
	 * @param defintion
	 *            the {@link QueryDefinition query definition} to set
	 */
	public void setDefintion(QueryDefinition defintion) {
		this.defintion = defintion;
	}

	/**
	 * @return fetch parts
	 */
	public String[] getFetchParts() {
		return fetchParts;
	}

	/**
	 * @param fetchParts
	 *            the fetchParts to set
	 */
	public void setFetchParts(String[] fetchParts) {
		this.fetchParts = fetchParts;
	}
}
