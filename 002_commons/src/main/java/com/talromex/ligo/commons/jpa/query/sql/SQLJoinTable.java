/*
 * A join whose target is a plain table or entity path name, given to the inherited join rendering
 * through toNameSQL. The name also takes part in equality, hashing and copying.
 */
package com.talromex.ligo.commons.jpa.query.sql;

/**
 * 以表（实体）名连接的子句，例如<code>left join o.lines as l</code>。
 */
public class SQLJoinTable extends SQLJoinClause {
	private static final long serialVersionUID = -1606447209470958870L;

	private String name;

	public SQLJoinTable() {
		super(null);
	}

	public SQLJoinTable(String dialect) {
		super(dialect);
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	protected String toNameSQL() {
		return this.name;
	}

	@Override
	public int hashCode() {
		// A null name hashes as 0, and equals below treats two null names as equal, so an unnamed
		// join can still be compared.
		return 31 * super.hashCode() + (this.name == null ? 0 : this.name.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj))
			return false;
		String otherName = ((SQLJoinTable) obj).name;
		return this.name == null ? otherName == null : this.name.equals(otherName);
	}

	@Override
	public SQLJoinTable clone() {
		SQLJoinTable other = new SQLJoinTable();
		other.inject(this);
		return other;
	}

	@Override
	protected void inject(SQLClause source) {
		super.inject(source);
		if (source instanceof SQLJoinTable)
			this.name = ((SQLJoinTable) source).name;
	}
}
