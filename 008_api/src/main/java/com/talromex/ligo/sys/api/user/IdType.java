package com.talromex.ligo.sys.api.user;

/**
 * idCard is the IdCard default; others covers any document not listed.
 */
public enum IdType {
	idCard, // 身份证
	passport, // 护照
	militaryCard, // 军官证
	others;
}
