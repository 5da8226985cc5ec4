/*
 * Hibernate SQL Server dialect whose only change is to return a fixed fragment, ignoring every
 * argument, in place of the foreign-key constraint clause.
 */
package com.talromex.ligo.commons.jpa.h3;

/**
 * 基于{@link org.hibernate.dialect.SQLServerDialect}。
 * 
 *
 */
public class SQLServerDialect extends org.hibernate.dialect.SQLServerDialect {
	public SQLServerDialect() {
		super();
	}

	@Override
	public String getAddForeignKeyConstraintString(String constraintName, String[] foreignKey, String referencedTable, String[] primaryKey,
			boolean referencesPrimaryKey) {
		return " enable trigger all";
	}
}
