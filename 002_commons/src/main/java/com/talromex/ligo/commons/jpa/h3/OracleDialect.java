/*
 * Hibernate Oracle 10g dialect that writes TIMESTAMP columns as Oracle date. It returns a fixed
 * fragment, whatever the arguments, in place of the foreign-key constraint clause.
 */
package com.talromex.ligo.commons.jpa.h3;

import java.sql.Types;

import org.hibernate.dialect.Oracle10gDialect;

/**
 * 基于{@link org.hibernate.dialect.Oracle10gDialect}。
 * 
 *
 */
public class OracleDialect extends Oracle10gDialect {
	public OracleDialect() {
		super();

		registerColumnType(Types.TIMESTAMP, "date");
	}

	@Override
	public String getAddForeignKeyConstraintString(String constraintName, String[] foreignKey, String referencedTable, String[] primaryKey,
			boolean referencesPrimaryKey) {
		return " enable all triggers";
	}
}
