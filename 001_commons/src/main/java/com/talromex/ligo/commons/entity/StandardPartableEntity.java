/*
 * Standard entity that also carries a set of fetch-part names. Both setters clear the set and
 * refill it, so the same HashSet lives for the whole object and getFetchParts returns that live
 * set. inject reuses the set setter after the standard copy.
 */
package com.talromex.ligo.commons.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 标准可分割实体。
 * 
 */
@XmlRootElement
public class StandardPartableEntity extends StandardEntity implements HasFetchParts {
	private static final long serialVersionUID = -2453962912158468101L;
	private Set<String> fetchParts = new HashSet<>();

	@Override
	public Set<String> getFetchParts() {
		return this.fetchParts;
	}

	@Override
	public void setFetchParts(Set<String> fetchParts) {
		// Clearing first makes this a replace, and a null argument leaves the set empty.
		this.fetchParts.clear();
		if (fetchParts != null) {
			this.fetchParts.addAll(fetchParts);
		}
	}

	@Override
	public void setFetchParts(String... fetchParts) {
		this.fetchParts.clear();
		for (String fetchPart : fetchParts) {
			this.fetchParts.add(fetchPart);
		}
	}

	@Override
	public StandardPartableEntity clone() {
		StandardPartableEntity copy = new StandardPartableEntity();
		copy.inject(this);
		return copy;
	}

	@Override
	public void inject(Object source) {
		super.inject(source);

		if (source instanceof HasFetchParts) {
			this.setFetchParts(((HasFetchParts) source).getFetchParts());
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(super.toString());
		// Prints the parts as a bracketed, comma-separated list in HashSet iteration order.
		sb.append("fetchParts=" + Arrays.toString(this.fetchParts.toArray(new String[] {})));
		return sb.toString();
	}
}
