/*
 * Holds the ordered list of tables and subqueries that make up a query's FROM clause and renders
 * it as SQL text. Entries are added through addTable or addSubquery, which build SQLJoinTable or
 * SQLJoinSubquery objects with this clause's dialect. They can also be added directly through the
 * join list, whose JoinList type refuses nulls. toSQL writes the FROM keyword and then each entry,
 * and the first entry omits its join keyword; pullSQLParameters visits the entries in the same
 * order. clone and inject deep-copy the list by cloning each entry.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import com.talromex.ligo.commons.lang.StringUtil;
import com.talromex.ligo.commons.util.Assert;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * SQL表达式中的“from”子句，其中包装了构成查询表达式所需要的源数据表或者子查询，以及他们之间的连接方式。</br>
 * 此类支持<b>交叉连接、内连接、左连接、右连接、全连接</b>等连接方式。
 *
 */
public class SQLFromClause extends SQLClause implements Serializable, HasSQL {
	private static final long serialVersionUID = -6179616256291118437L;

	/**
	 * 笛卡尔加乘（cross join）的常亮表达方式
	 */
	public static final SQLTableJoin CROSS = SQLTableJoin.cross;
	/**
	 * 内连接（inner join）的常亮表达方式
	 */
	public static final SQLTableJoin INNER = SQLTableJoin.inner;
	/**
	 * 左连接（left join）的常亮表达方式
	 */
	public static final SQLTableJoin LEFT = SQLTableJoin.left;
	/**
	 * 右连接（right join）的常亮表达方式
	 */
	public static final SQLTableJoin RIGHT = SQLTableJoin.right;
	/**
	 * 全连接（full join）的常亮表达方式
	 */
	public static final SQLTableJoin FULL = SQLTableJoin.full;

	public SQLFromClause() {
		this(null);
	}

	public SQLFromClause(String dialect) {
		super();
		setDialect(dialect);
	}

	/**
	 * This is always a JoinList, so null entries cannot be stored; setJoins copies into it rather
	 * than replacing it.
	 */
	private List<SQLJoinClause> joins = new JoinList();

	/**
	 * @return 构成查询表达式中“from”子句的表连接表达式读取
	 * @see #setJoins(List)
	 */
	public List<SQLJoinClause> getJoins() {
		return this.joins;
	}

	/**
	 * 直接设置构成查询表达式中“from”子句的表连接表达式集合。
	 *
	 * @param joins 要设置的表连接表达式集合
	 * @see #getJoins()
	 */
	public void setJoins(List<SQLJoinClause> joins) {
		// The entries are copied into the internal JoinList, not kept by reference. Null entries
		// in the argument are skipped, and a null argument just empties the list. The clause's own
		// list is left as it is.
		if (joins == this.joins)
			return;
		this.joins.clear();
		if (joins != null)
			this.joins.addAll(joins);
	}

	public SQLJoinClause addTable(String tableName) {
		return addTable(tableName, null, SQLTableJoin.cross, null);
	}

	public SQLJoinClause addTable(String tableName, String alias) {
		return addTable(tableName, alias, SQLTableJoin.cross, null);
	}

	public SQLJoinClause addTable(String tableName, String alias, SQLTableJoin join) {
		return addTable(tableName, alias, join, null);
	}

	public SQLJoinClause addTable(String tableName, String alias, SQLTableJoin join, SCE on) {
		// A null or blank table name adds nothing and returns null. The name and alias are
		// trimmed, and a null join ends up as cross through setJoin. The entry takes this clause's
		// dialect as it is at the time of the call.
		if (StringUtil.isNullOrBlank(tableName))
			return null;
		SQLJoinTable table = new SQLJoinTable(getDialect());
		table.setName(tableName.trim());
		if (alias != null)
			table.setAlias(alias.trim());
		table.setJoin(join);
		table.setOn(on);
		joins.add(table);
		return table;
	}

	public SQLJoinClause addSubquery(SQLSubquery subquery) {
		return addSubquery(subquery, null, SQLTableJoin.cross, null);
	}

	public SQLJoinClause addSubquery(SQLSubquery subquery, String alias) {
		return addSubquery(subquery, alias, SQLTableJoin.cross, null);
	}

	public SQLJoinClause addSubquery(SQLSubquery subquery, String alias, SQLTableJoin join) {
		return addSubquery(subquery, alias, join, null);
	}

	public SQLJoinClause addSubquery(SQLSubquery subquery, String alias, SQLTableJoin join, SCE on) {
		// A null subquery adds nothing and returns null. The subquery object is stored as given,
		// not copied.
		if (subquery == null)
			return null;
		SQLJoinSubquery joinClause = new SQLJoinSubquery(getDialect());
		joinClause.setSubquery(subquery);
		if (alias != null)
			joinClause.setAlias(alias.trim());
		joinClause.setJoin(join);
		joinClause.setOn(on);
		joins.add(joinClause);
		return joinClause;
	}

	/**
	 * 查找指定名字的表连接声明对应的别名。<br />
	 * 如果表声明中不存在指定名字的表，那么返回的别名就是<code>null</code>。<br />
	 * 如果只有<b>一个</b>指定名字的表，那么返回其别名。<br />
	 * 如果有<b>多个</b>指定名字的表，那么抛出<code>IllegalStateException</code>异常。
	 *
	 * @param tableName 要查找别名的表名字
	 * @return 指定名称的表连接声明对应的别名，或者<code>null</code>
	 * @throws IllegalStateException 表连接声明中存在多个指定名字的表
	 */
	public String getSingleAlias(String tableName) throws IllegalStateException {
		if (StringUtil.isNullOrBlank(tableName))
			return null;
		tableName = tableName.trim();
		// Only SQLJoinTable entries are searched, so subqueries never match. Names are compared
		// exactly after trimming the argument, which fits the trimmed names stored by addTable.
		// Collecting stops at the second match, since two matches already make the alias
		// ambiguous.
		List<SQLJoinClause> list = new ArrayList<SQLJoinClause>();
		for (SQLJoinClause table : this.joins) {
			if (table instanceof SQLJoinTable == false)
				continue;
			if (!Objects.equals(tableName, ((SQLJoinTable) table).getName()))
				continue;
			list.add(table);
			if (list.size() >= 2)
				break;
		}
		if (list.isEmpty())
			return null;
		if (list.size() == 1)
			return list.get(0).getAlias();
		// Example: entries t (alias a) and t (alias b) both match "t", so this throws instead of
		// choosing one.
		throw new IllegalStateException(MessageFormat.format(R.R.duplicatedJoinTable(), tableName));
	}

	/**
	 * @see com.talromex.ligo.commons.jpa.query.sql.HasSQL#toSQL()
	 */
	@Override
	public String toSQL() {
		// An empty list gives null rather than a bare FROM keyword.
		if (this.joins.isEmpty())
			return null;
		StringBuffer sb = new StringBuffer();
		sb.append(getKeywords().getKeyword(SQLKeywords.KW_FROM));
		for (int index = 0; index < joins.size(); index++) {
			SQLJoinClause table = joins.get(index);
			// Passing index != 0 leaves the join keyword off the first entry only. Example: with
			// entries t1 and an inner-joined t2, the result is the FROM keyword, " t1", then a
			// space, the inner join keyword and " t2". Entries that render null or empty text are
			// skipped.
			String snippet = table.toSQL(index != 0);
			if (StringUtil.isNullOrEmpty(snippet))
				continue;
			sb.append(" ");
			sb.append(snippet);
		}
		return sb.toString();
	}

	/**
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLClause#pullSQLParameters(com.talromex.ligo.commons.jpa.query.sql.SQLParameters)
	 */
	@Override
	public void pullSQLParameters(SQLParameters parameters) throws IllegalArgumentException {
		Assert.assertArgumentNotNull(parameters, "parameters");
		// Entries are visited in list order, the same order in which toSQL writes them.
		for (SQLJoinClause table : this.joins) {
			table.pullSQLParameters(parameters);
		}
	}

	/**
	 * @return equals验证使用的hashCode()
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLClause#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((this.joins == null) ? 0 : this.joins.hashCode());
		return result;
	}

	/**
	 * 判定两个<code>SQLFromClause</code>对象是否相等，要求类型相同，而且参与查询表达式‘from’子句的表连接表达式对象列表也相等。
	 * 参与‘from‘子句表达式比较的<code>List&lt;SQLJoinClause&gt;</code>的相等意思是两个列表中每一个元素的顺序和内容都相同。
	 *
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLClause#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		SQLFromClause other = (SQLFromClause) obj;
		if (this.joins == null) {
			if (other.joins != null)
				return false;
		} else if (!this.joins.equals(other.joins))
			return false;
		return true;
	}

	/**
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLClause#toString()
	 */
	@Override
	public String toString() {
		return toSQL();
	}

	/**
	 * 复制当前‘from’声明并生成一个新的查询表达式‘from’声明对象。
	 * 
	 * @return 新生成的‘from’声明对象
	 * @see com.talromex.ligo.commons.jpa.query.sql.SQLClause#clone()
	 */
	@Override
	public SQLFromClause clone() {
		// The copy starts with no dialect. inject then brings over the state handled by the
		// superclass and replaces the copy's joins with clones of each source entry.
		SQLFromClause other = new SQLFromClause();
		other.inject(this);
		return other;
	}

	@Override
	protected void inject(SQLClause source) {
		super.inject(source);
		if (source instanceof SQLFromClause) {
			// Each entry is copied through its own clone override, so the copy's entries can be
			// changed without touching the source.
			this.joins.clear();
			for (SQLJoinClause sourceJoin : ((SQLFromClause) source).joins) {
				this.joins.add(sourceJoin.clone());
			}
		}
	}

	/**
	 * A non-null guard over ArrayList: every add and set path ignores null, so the rest of the
	 * class can iterate without null checks.
	 */
	private class JoinList extends ArrayList<SQLJoinClause> {
		private static final long serialVersionUID = 3574436794561796457L;

		@Override
		public boolean add(SQLJoinClause element) {
			// Returning false tells addAll below that nothing was added.
			if (element == null)
				return false;
			return super.add(element);
		}

		@Override
		public void add(int index, SQLJoinClause element) {
			if (element != null)
				super.add(index, element);
		}

		@Override
		public boolean addAll(Collection<? extends SQLJoinClause> c) {
			boolean changed = false;
			for (SQLJoinClause e : c)
				if (add(e))
					changed = true;
			return changed;
		}

		@Override
		public boolean addAll(int index, Collection<? extends SQLJoinClause> c) {
			List<SQLJoinClause> list = new ArrayList<SQLJoinClause>();
			for (SQLJoinClause e : c)
				if (e != null)
					list.add(e);
			return super.addAll(index, list);
		}

		@Override
		public SQLJoinClause set(int index, SQLJoinClause element) throws IllegalArgumentException {
			// A null element leaves the slot unchanged and returns null instead of the old
			// element.
			if (element == null)
				return null;
			return super.set(index, element);
		}

	}

}
