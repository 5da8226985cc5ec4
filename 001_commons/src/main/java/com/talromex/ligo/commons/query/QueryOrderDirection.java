package com.talromex.ligo.commons.query;

/**
 * 排序方向。
 * 
 */
public enum QueryOrderDirection {

	/**
	 * 升序。
	 */
	asc,
	/**
	 * 降序。
	 */
	desc;
}
