/*
 * Mutable, serializable description of a query: conditions built from an operation name and
 * parameters, an ordered list of sort fields, and paging values for page, page size and probe
 * pages. Callers fill it through the add methods or setters and hand it on; nothing here runs a
 * query or checks values. clone copies conditions and orders element by element, while equals and
 * hashCode compare conditions, orders, page and page size but ignore probe pages.
 */
package com.talromex.ligo.commons.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 查询定义。
 * 
 */
@XmlRootElement
public class QueryDefinition implements Serializable {

	private static final long serialVersionUID = -4013904804696831516L;

	/**
	 * 默认的页大小。
	 */
	public static final int DEFAULT_PAGE_SIZE = 0;
	/**
	 * 默认的页。
	 */
	public static final int DEFAULT_PAGE = 0;
	/**
	 * 默认探测页数。
	 */
	public static final int DEFAULT_PROBE_PAGES = 1;
	/**
	 * 默认的精确探测页数。
	 */
	public static final int DEFAULT_PRECISE_PROBE_PAGES = -1;

	/**
	 * 查询条件。
	 */
	private Collection<QueryCondition> conditions = new ArrayList<>();
	/**
	 * 查询排序。
	 */
	private List<QueryOrder> orders = new ArrayList<>();
	/**
	 * 页大小。
	 */
	private int pageSize = DEFAULT_PAGE_SIZE;
	/**
	 * 页。
	 */
	private int page = DEFAULT_PAGE;
	/**
	 * 探测页数。
	 */
	private int probePages = DEFAULT_PROBE_PAGES;

	/**
	 * Field initializers already give empty lists and the DEFAULT_ values: page 0, page size 0,
	 * probe pages 1.
	 */
	public QueryDefinition() {
	}

	/**
	 * 初始化一个查询定义。
	 * 
	 * @param page
	 *            页。
	 * @param pageSize
	 *            页大小。
	 */
	public QueryDefinition(int page, int pageSize) {
		this(page, pageSize, DEFAULT_PROBE_PAGES);
	}

	/**
	 * 初始化一个查询定义。
	 * 
	 * @param page
	 *            页。
	 * @param pageSize
	 *            页大小。
	 * @param probePages
	 *            探测页数。
	 */
	public QueryDefinition(int page, int pageSize, int probePages) {
		this();

		// Values go through the setters, which store them unchecked, so negatives are kept as
		// given.
		setPage(page);
		setPageSize(pageSize);
		setProbePages(probePages);
	}

	/**
	 * 查询条件。
	 * 
	 * @return 获得值。
	 */
	public Collection<QueryCondition> getConditions() {
		return this.conditions;
	}

	/**
	 * 查询条件。
	 * 
	 * @param conditions
	 *            要设置的值。
	 */
	public void setConditions(Collection<QueryCondition> conditions) {
		// Null empties the current collection instead of storing null, so getConditions never
		// returns null; if that collection came from an earlier caller, the caller's collection is
		// emptied too. A non-null argument is kept by reference, not copied.
		if (conditions == null) {
			this.conditions.clear();
		} else {
			this.conditions = conditions;
		}
	}

	/**
	 * 添加查询条件。
	 * 
	 * @param operation
	 *            操作。
	 * @param parameters
	 *            参数。
	 * @return 返回查询条件。
	 */
	public QueryCondition addCondition(String operation, Object... parameters) {
		// The same instance that was added is returned, so the caller holds the condition now in
		// the list.
		QueryCondition condition = new QueryCondition(operation, parameters);

		this.conditions.add(condition);

		return condition;
	}

	/**
	 * 查询排序。
	 * 
	 * @return 获得值。
	 */
	public List<QueryOrder> getOrders() {
		return this.orders;
	}

	/**
	 * 查询排序。
	 * 
	 * @param orders
	 *            要设置的值。
	 */
	public void setOrders(List<QueryOrder> orders) {
		// Same rule as setConditions: null clears the current list, a non-null list is kept by
		// reference.
		if (orders == null) {
			this.orders.clear();
		} else {
			this.orders = orders;
		}
	}

	/**
	 * 添加排序。
	 * 
	 * @param field
	 *            字段。
	 * @return 返回排序。
	 */
	public QueryOrder addOrder(String field) {
		// The order is built with a null direction.
		QueryOrder order = new QueryOrder(field, null);

		this.orders.add(order);

		return order;
	}

	/**
	 * 添加排序。
	 * 
	 * @param field
	 *            字段。
	 * @param direction
	 *            方向。
	 * @return 返回排序。
	 */
	public QueryOrder addOrder(String field, QueryOrderDirection direction) {
		QueryOrder order = new QueryOrder(field, direction);

		this.orders.add(order);

		return order;
	}

	/**
	 * 页大小。
	 * 
	 * @return 获得值。
	 */
	public int getPageSize() {
		return this.pageSize;
	}

	/**
	 * 页大小。
	 * 
	 * @param pageSize
	 *            要设置的值。
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 页。
	 * 
	 * @return 获得值。
	 */
	public int getPage() {
		return this.page;
	}

	/**
	 * 页。
	 * 
	 * @param page
	 *            要设置的值。
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * 探测页数。
	 * 
	 * @return 获得值。
	 */
	public int getProbePages() {
		return this.probePages;
	}

	/**
	 * 探测页数。
	 * 
	 * @param probePages
	 *            要设置的值。
	 */
	public void setProbePages(int probePages) {
		this.probePages = probePages;
	}

	@Override
	public QueryDefinition clone() {
		// The copy always holds new ArrayLists, whatever collection types this instance uses, and
		// each condition and order is cloned, so adding to or removing from the copy's lists
		// leaves this instance's lists alone.
		QueryDefinition other = new QueryDefinition();

		other.conditions.clear();
		for (QueryCondition condition : this.conditions) {
			other.conditions.add(condition.clone());
		}

		other.orders.clear();
		for (QueryOrder order : this.orders) {
			other.orders.add(order.clone());
		}

		other.pageSize = this.pageSize;
		other.page = this.page;
		// probePages is copied even though equals and hashCode ignore it.
		other.probePages = this.probePages;

		return other;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// probePages is left out here and in equals, so two definitions differing only in probe
		// pages are equal and share a hash.
		result = prime * result + ((conditions == null) ? 0 : conditions.hashCode());
		result = prime * result + ((orders == null) ? 0 : orders.hashCode());
		result = prime * result + page;
		result = prime * result + pageSize;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// instanceof lets a subclass instance compare equal to a plain QueryDefinition.
		if (!(obj instanceof QueryDefinition)) {
			return false;
		}
		QueryDefinition other = (QueryDefinition) obj;
		// Conditions compare through the collection's own equals; for an ArrayList that means
		// another List with equal elements in the same order.
		if (conditions == null) {
			if (other.conditions != null) {
				return false;
			}
		} else if (!conditions.equals(other.conditions)) {
			return false;
		}
		if (orders == null) {
			if (other.orders != null) {
				return false;
			}
		} else if (!orders.equals(other.orders)) {
			return false;
		}
		if (page != other.page) {
			return false;
		}
		if (pageSize != other.pageSize) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		// Builds a readable SQL-like summary without probe pages; "ORDER BY " is written even with
		// no orders, and two orders print as their toString results joined by ", ".
		sb.append("WHERE\n");
		for (QueryCondition condition : this.conditions) {
			sb.append("  ");
			sb.append(condition.toString());
			sb.append("\n");
		}

		sb.append("ORDER BY ");
		for (int index = 0;index < this.orders.size();index++) {
			if (index != 0) {
				sb.append(", ");
			}
			sb.append(this.orders.get(index).toString());
		}
		sb.append("\n");

		sb.append("PAGE SIZE = ");
		sb.append(this.pageSize);
		sb.append("\n");

		sb.append("PAGE = ");
		sb.append(this.page);

		return sb.toString();
	}
}
