package com.talromex.ligo.commons.jpa.query.executor;

/**
 * 统计策略枚举类。
 */
public enum CountingStrategy {
	
	/**
	 * 精确计数。会同时查总页数，总记录数等。
	 */
	precise,
	/**
	 * 启发式。试探性多加载记录，以便显示页码链接。属于近似查询，没有总页数等查询。
	 */
	heuristic
}
