/*
 * Contract for a settable set of part names to fetch.
 */
package com.talromex.ligo.commons.entity;

import java.util.Set;

/**
 * 有部分抓取的。
 * 
 */
public interface HasFetchParts {

	Set<String> getFetchParts();

	void setFetchParts(Set<String> fetchParts);

	void setFetchParts(String... fetchParts);
}
