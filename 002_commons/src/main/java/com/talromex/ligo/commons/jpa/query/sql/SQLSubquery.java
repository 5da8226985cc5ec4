package com.talromex.ligo.commons.jpa.query.sql;

import com.talromex.ligo.commons.lang.StringUtil;
import com.talromex.ligo.commons.query.QueryOrderDirection;
import com.talromex.ligo.commons.util.Assert;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Iterator;

/**
 * 子查询。
 */
public class SQLSubquery extends SQLClause implements Serializable, HasSQL, HasCountSQL {
	private static final long serialVersionUID = 5939575600557839469L;

	/**
	 * Shortcuts, so callers can pass SQLSubquery.ASC or DESC to addOrder.
	 */
	public static final QueryOrderDirection ASC = QueryOrderDirection.asc;
	public static final QueryOrderDirection DESC = QueryOrderDirection.desc;

	/**
	 * 选择子句。
	 */
	private SQLSelectClause selectClause;
	/**
	 * 从何处子句。
	 */
	private SQLFromClause fromClause;
	/**
	 * 查询条件子句。
	 */
	private SQLWhereClause whereClause;
	/**
	 * 分组子句。
	 */
	private SQLGroupClause groupClause;
	/**
	 * 分组查询条件子句。
	 */
	private SQLHavingClause havingClause;
	/**
	 * 排序子句。
	 */
	private SQLOrderClause orderClause;

	public SQLSubquery() {
		this(null);
	}

	public SQLSubquery(String dialect) {
		setDialect(dialect);
	}

	/**
	 * 返回是否查询不重复数据集。
	 * @return 返回是否查询不重复数据集。
	 */
	public boolean isDistinct() {
		// With no select clause, the query reports false without creating one.
		return selectClause == null ? false : selectClause.isDistinct();
	}

	/**
	 * 设置是否查询不重复数据集。
	 * @param distinct 是否查询不重复数据集。
	 */
	public void setDistinct(boolean distinct) {
		ensureSelectClause();
		selectClause.setDistinct(distinct);
	}

	/**
	 * 添加查询的数据库字段。
	 * @param fields 待查询的字段。
	 */
	public void addSelect(String... fields) {
		ensureSelectClause();
		selectClause.addFields(fields);
	}

	/**
	 * 添加一个数据库表查询。
	 * @param table 查询的数据库表。
	 * @param alias 表别名，可空。
	 * @return 返回连接关系子句，{@link SQLFromClause#addTable(String, String, SQLTableJoin, SCE)}。
	 * @see SQLFromClause#addTable(String, String, SQLTableJoin, SCE)
	 */
	public SQLJoinClause addFrom(String table, String alias) {
		ensureFromClause();
		// A table added through addFrom is a cross join with no join condition.
		return fromClause.addTable(table, alias, SQLTableJoin.cross, null);
	}

	/**
	 * 添加一个数据库表内连接。
	 * @param table 查询的数据库表。
	 * @param alias 表别名，可空。
	 * @return 返回连接关系子句，{@link SQLFromClause#addTable(String, String, SQLTableJoin, SCE)}。
	 * @see SQLFromClause#addTable(String, String, SQLTableJoin, SCE)
	 */
	public SQLJoinClause addInnerJoin(String table, String alias) {
		ensureFromClause();
		return fromClause.addTable(table, alias, SQLTableJoin.inner, null);
	}

	/**
	 * 添加一个数据库表左连接。
	 * @param table table 查询的数据库表。
	 * @param alias 表别名，可空。
	 * @return 返回连接关系子句，{@link SQLFromClause#addTable(String, String, SQLTableJoin, SCE)}。
	 * @see SQLFromClause#addTable(String, String, SQLTableJoin, SCE)
	 */
	public SQLJoinClause addLeftJoin(String table, String alias) {
		ensureFromClause();
		return fromClause.addTable(table, alias, SQLTableJoin.left, null);
	}

	/**
	 * 相对于父语句添加左抓取连接。例如：from person p left join fetch p.addresses，addresses就是相对于person的左抓取。
	 * @param fieldName 要抓取的属性，相对父语句中的某张表或别名。
	 */
	public SQLJoinClause addLeftJoinFetch(String fieldName) {
		ensureFromClause();
		// The field path goes in as the table name, with no alias and no ON condition.
		// createCountSQL removes these joins.
		return fromClause.addTable(fieldName, null, SQLTableJoin.leftJoinFetch, null);
	}

	/**
	 * 添加一个带连接条件数据库表左连接。
	 * @param table table 查询的数据库表。
	 * @param alias 表别名，可空。
	 * @param on 连接匹配表达式。
	 * @return 返回连接关系子句，{@link SQLFromClause#addTable(String, String, SQLTableJoin, SCE)}。
	 * @see SQLFromClause#addTable(String, String, SQLTableJoin, SCE)
	 */
	public SQLJoinClause addLeftJoin(String table, String alias, SCE on) {
		ensureFromClause();
		return fromClause.addTable(table, alias, SQLTableJoin.left, on);
	}

	/**
	 * 添加一个数据库表右连接。
	 * @param table 查询的数据库表。
	 * @param alias 表别名，可空。
	 * @return 返回连接关系子句，{@link SQLFromClause#addTable(String, String, SQLTableJoin, SCE)}。
	 * @see SQLFromClause#addTable(String, String, SQLTableJoin, SCE)
	 */
	public SQLJoinClause addRightJoin(String table, String alias) {
		ensureFromClause();
		return fromClause.addTable(table, alias, SQLTableJoin.right, null);
	}

	/**
	 * 添加一个带连接条件数据库表右连接。
	 * @param table table 查询的数据库表。
	 * @param alias 表别名，可空。
	 * @param on 连接匹配表达式。
	 * @return 返回连接关系子句，{@link SQLFromClause#addTable(String, String, SQLTableJoin, SCE)}。
	 * @see SQLFromClause#addTable(String, String, SQLTableJoin, SCE)
	 */
	public SQLJoinClause addRightJoin(String table, String alias, SCE on) {
		ensureFromClause();
		return fromClause.addTable(table, alias, SQLTableJoin.right, on);
	}

	/**
	 * 根据数据库表名获取数据库表单表别名。
	 * @param table 数据库表名。
	 * @return 返回数据库表单表别名。
	 * @throws IllegalStateException 多于一张数据库表的情况下抛出。
	 */
	public String getSingleAlias(String table) throws IllegalStateException {
		// With no from clause there is no alias, so this returns null instead of throwing.
		if (fromClause == null)
			return null;
		return fromClause.getSingleAlias(table);
	}

	/**
	 * 返回查询条件表达式。
	 * @return 返回查询条件表达式。
	 */
	public SCE getWhere() {
		return whereClause == null ? null : whereClause.getCriteria();
	}

	/**
	 * 设置查询条件表达式。
	 * @param criteria 查询条件表达式。
	 */
	public void setWhere(SCE criteria) {
		ensureWhereClause();
		whereClause.setCriteria(criteria);
	}

	/**
	 * 添加分组数据库字段。
	 * @param fields 待分组的字段。
	 */
	public void addGroup(String... fields) {
		ensureGroupClause();
		groupClause.addFields(fields);
	}

	/**
	 * 获取分组查询条件表达式。
	 * @return 返回分组查询条件表达式。
	 */
	public SCE getHaving() {
		return havingClause == null ? null : havingClause.getCriteria();
	}

	/**
	 * 设置分组查询条件表达式。
	 * @param criteria 查询条件表达式。
	 */
	public void setHaving(SCE criteria) {
		ensureHavingClause();
		havingClause.setCriteria(criteria);
	}

	/**
	 * 添加一个排序字段。
	 * @param field 排序字段。
	 * @return 返回排序字段。
	 * @see SQLOrderClause#addField(String)
	 */
	public SQLOrderField addOrder(String field) {
		ensureOrderClause();
		return orderClause.addField(field);
	}

	/**
	 * 添加一个排序字段。
	 * @param field 排序字段。
	 * @param direction 排序方向。
	 * @return 返回排序字段。
	 * @see SQLOrderClause#addField(String, QueryOrderDirection)
	 */
	public SQLOrderField addOrder(String field, QueryOrderDirection direction) {
		ensureOrderClause();
		return orderClause.addField(field, direction);
	}

	/**
	 * 添加排序字段。
	 * @param fields 排序字段。
	 */
	public void addOrders(String... fields) {
		ensureOrderClause();
		orderClause.addFields(fields);
	}

	/**
	 * 添加倒排序字段。
	 * @param fields 排序字段。
	 */
	public void addDescOrders(String... fields) {
		ensureOrderClause();
		orderClause.addDescFields(fields);
	}

	/**
	 * 返回查询语句选择字段子句。
	 * @return 返回查询语句选择字段子句。
	 */
	public SQLSelectClause getSelectClause() {
		return selectClause;
	}

	/**
	 * 设置查询语句选择子句。
	 * @param selectClause 选择子句。
	 * @throws IllegalArgumentException {@code selectClause.getDialect()}和{@code this.getDialect()}不相同时抛出。
	 */
	public void setSelectClause(SQLSelectClause selectClause) throws IllegalArgumentException {
		// Unlike the other clause setters, a select clause with a different dialect is rejected
		// rather than converted.
		if (selectClause != null && !this.getDialect().equals(selectClause.getDialect())) {
			throw new IllegalArgumentException(MessageFormat.format(R.R.notMatchDialect(), "selectClause",
			        selectClause.getDialect(), this.getDialect()));
		}
		this.selectClause = selectClause;
	}

	/**
	 * 返回查询语句数据库表子句。
	 * @return 返回查询语句数据库表子句。
	 */
	public SQLFromClause getFromClause() {
		return fromClause;
	}

	/**
	 * 设置查询语句数据库表子句。
	 * @param fromClause 数据库表子句。
	 */
	public void setFromClause(SQLFromClause fromClause) {
		// The given clause takes this query's dialect, so it changes the caller's object as well
		// as storing it.
		if (fromClause != null)
			fromClause.setDialect(getDialect());
		this.fromClause = fromClause;
	}

	/**
	 * 返回查询语句过滤器子句。
	 * @return 返回查询语句过滤器子句。
	 */
	public SQLWhereClause getWhereClause() {
		return whereClause;
	}

	/**
	 * 设置查询语句过滤器子句。
	 * @param whereClause 过滤器子句。
	 */
	public void setWhereClause(SQLWhereClause whereClause) {
		if (whereClause != null)
			whereClause.setDialect(getDialect());
		this.whereClause = whereClause;
	}

	/**
	 * 返回查询语句分组子句。
	 * @return 返回查询语句分组子句。
	 */
	public SQLGroupClause getGroupClause() {
		return groupClause;
	}

	/**
	 * 设置查询语句分组子句。
	 * @param groupClause 分组子句。
	 */
	public void setGroupClause(SQLGroupClause groupClause) {
		if (groupClause != null)
			groupClause.setDialect(getDialect());
		this.groupClause = groupClause;
	}

	/**
	 * 返回查询语句分组表达式子句。
	 * @return 返回查询语句分组表达式子句。
	 */
	public SQLHavingClause getHavingClause() {
		return havingClause;
	}

	/**
	 * 设置查询语句分组表达式子句。
	 * @param havingClause 分组表达式子句。
	 */
	public void setHavingClause(SQLHavingClause havingClause) {
		if (havingClause != null)
			havingClause.setDialect(getDialect());
		this.havingClause = havingClause;
	}

	/**
	 * 返回查询语句排序子句。
	 * @return 返回查询语句排序子句。
	 */
	public SQLOrderClause getOrderClause() {
		return orderClause;
	}

	/**
	 * 设置查询语句排序子句。
	 * @param orderClause 排序子句。
	 */
	public void setOrderClause(SQLOrderClause orderClause) {
		if (orderClause != null)
			orderClause.setDialect(getDialect());
		this.orderClause = orderClause;
	}

	@Override
	public String toSQL() {
		// Clauses are always written in SQL order: select, from, where, group, having, order. A
		// null or empty clause is skipped, so no blank lines appear.
		StringBuffer sb = new StringBuffer();

		putClauseSQL(sb, selectClause);
		putClauseSQL(sb, fromClause);
		putClauseSQL(sb, whereClause);
		putClauseSQL(sb, groupClause);
		putClauseSQL(sb, havingClause);
		putClauseSQL(sb, orderClause);

		return sb.toString();
	}

	@Override
	public void pullSQLParameters(SQLParameters parameters) throws IllegalArgumentException {
		// Only from, where and having hold parameters. They are pulled in the order they appear in
		// the text from toSQL.
		Assert.assertArgumentNotNull(parameters, "parameters");

		if (fromClause != null)
			fromClause.pullSQLParameters(parameters);
		if (whereClause != null)
			whereClause.pullSQLParameters(parameters);
		if (havingClause != null)
			havingClause.pullSQLParameters(parameters);
	}

	/**
	 * 生成查询总数语句并返回。
	 * @return 返回查询总数语句。
	 */
	@Override
	public SQLSubquery createCountSQL() {
		// Counting over aggregates must wrap the query, because swapping the select list would
		// count rows before grouping. For example, 10 rows in 3 groups must give 3, not 10.
		final boolean hasAggregate = selectClause == null ? false : selectClause.hasAggregates();
		SQLSubquery countQuery = null;

		if (hasAggregate) {
			// 如果是聚合，直接在外面套一个select count(*)
			countQuery = new SQLSubquery(getDialect());
			countQuery.addSelect(getKeywords().getKeyword(SQLKeywords.KW_COUNT_STAR));
			SQLFromClause countFromClause = new SQLFromClause(getDialect());
			// 在计算包含聚合的countStar的时候，内层子查询不需要order子句
			SQLSubquery fromQuery = this.clone();
			// The inner copy loses only ORDER BY, since ordering does not change the count. Its
			// select list, GROUP BY and HAVING stay.
			fromQuery.setOrderClause(null);
			countFromClause.addSubquery(fromQuery);
			countQuery.setFromClause(countFromClause);
		}
		else {
			// 如果是不包含聚合，可以直接替换掉select子句，而其他保持一致

			countQuery = clone();

			SQLSelectClause countSelect = new SQLSelectClause(this.getDialect());
			countSelect.addFields(getKeywords().getKeyword(SQLKeywords.KW_COUNT_STAR));
			countQuery.setSelectClause(countSelect);

			// 在计算不包含聚合的countStar需要移除order by子句
			countQuery.setOrderClause(null);
			// left join fetch在计算countStar时也需要移除
			removeLeftJoinFetchClause(countQuery.getFromClause());
		}
		return countQuery;
	}

	/**
	 * 删除 SQL from子句中的{@code left join fetch}语句。
	 * 
	 * @param fromClause SQL from子句，可空。
	 */
	private void removeLeftJoinFetchClause(SQLFromClause fromClause) {
		if (fromClause != null && fromClause.getJoins() != null) {
			Iterator<SQLJoinClause> iter = fromClause.getJoins().iterator();
			while (iter.hasNext()) {
				SQLJoinClause c = iter.next();
				if (SQLTableJoin.leftJoinFetch.equals(c.getJoin()))
					iter.remove();
			}
		}
	}

	@Override
	public int hashCode() {
		// Dialect and superclass state are not part of the hash. Two queries with the same clauses
		// but different dialects hash alike, which matches equals.
		final int prime = 31;
		int result = 1;
		result = prime * result + (fromClause == null ? 0 : fromClause.hashCode());
		result = prime * result + (groupClause == null ? 0 : groupClause.hashCode());
		result = prime * result + (havingClause == null ? 0 : havingClause.hashCode());
		result = prime * result + (orderClause == null ? 0 : orderClause.hashCode());
		result = prime * result + (selectClause == null ? 0 : selectClause.hashCode());
		result = prime * result + (whereClause == null ? 0 : whereClause.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// Exact class match, so a subclass instance never equals a plain SQLSubquery.
		if (getClass() != obj.getClass()) return false;
		SQLSubquery other = (SQLSubquery) obj;
		if (fromClause == null) {
			if (other.fromClause != null) return false;
		}
		else if (!fromClause.equals(other.fromClause)) return false;
		if (groupClause == null) {
			if (other.groupClause != null) return false;
		}
		else if (!groupClause.equals(other.groupClause)) return false;
		if (havingClause == null) {
			if (other.havingClause != null) return false;
		}
		else if (!havingClause.equals(other.havingClause)) return false;
		if (orderClause == null) {
			if (other.orderClause != null) return false;
		}
		else if (!orderClause.equals(other.orderClause)) return false;
		if (selectClause == null) {
			if (other.selectClause != null) return false;
		}
		else if (!selectClause.equals(other.selectClause)) return false;
		if (whereClause == null) {
			if (other.whereClause != null) return false;
		}
		else if (!whereClause.equals(other.whereClause)) return false;
		return true;
	}

	@Override
	public String toString() {
		return toSQL();
	}

	@Override
	public SQLSubquery clone() {
		// Each clause is cloned, so changing the copy, as createCountSQL does, leaves this query's
		// clauses alone. The copy keeps this query's dialect.
		SQLSubquery other = new SQLSubquery(getDialect());
		other.selectClause = selectClause == null ? null : selectClause.clone();
		other.fromClause = fromClause == null ? null : fromClause.clone();
		other.whereClause = whereClause == null ? null : whereClause.clone();
		other.groupClause = groupClause == null ? null : groupClause.clone();
		other.havingClause = havingClause == null ? null : havingClause.clone();
		other.orderClause = orderClause == null ? null : orderClause.clone();
		return other;
	}

	@Override
	protected void inject(SQLClause source) {
		super.inject(source);
		if (source instanceof SQLSubquery) {
			SQLSubquery sq = (SQLSubquery) source;
			selectClause = sq.selectClause == null ? null : sq.selectClause.clone();
			fromClause = sq.fromClause == null ? null : sq.fromClause.clone();
			whereClause = sq.whereClause == null ? null : sq.whereClause.clone();
			groupClause = sq.groupClause == null ? null : sq.groupClause.clone();
			havingClause = sq.havingClause == null ? null : sq.havingClause.clone();
			orderClause = sq.orderClause == null ? null : sq.orderClause.clone();
		}
	}

	/**
	 * Clauses are created on first use with the current dialect. Getters never create them and
	 * return null until then.
	 */
	private void ensureSelectClause() {
		if (selectClause == null)
			selectClause = new SQLSelectClause(getDialect());
	}

	private void ensureFromClause() {
		if (fromClause == null)
			fromClause = new SQLFromClause(getDialect());
	}

	private void ensureWhereClause() {
		if (whereClause == null)
			whereClause = new SQLWhereClause(getDialect());
	}

	private void ensureGroupClause() {
		if (groupClause == null)
			groupClause = new SQLGroupClause(getDialect());
	}

	private void ensureHavingClause() {
		if (havingClause == null)
			havingClause = new SQLHavingClause(getDialect());
	}

	private void ensureOrderClause() {
		if (orderClause == null)
			orderClause = new SQLOrderClause(getDialect());
	}

	private void putClauseSQL(StringBuffer sb, HasSQL clause) {
		assert sb != null;

		String snippet = null;
		if (clause != null)
			snippet = clause.toSQL();

		if (StringUtil.isNullOrEmpty(snippet))
			return;

		// A newline goes only between two written clauses. The result never starts with one, and
		// an empty query gives "".
		if (sb.length() > 0)
			sb.append("\n");
		sb.append(snippet);
	}
}
