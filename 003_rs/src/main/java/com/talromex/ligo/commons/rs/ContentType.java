package com.talromex.ligo.commons.rs;

/**
 * content-type
 */
public interface ContentType {
	/**
	 * JSON/UTF8
	 */
	String APPLICATION_JSON_UTF_8 = "application/json; charset=UTF-8";
	/**
	 * XML/UTF8
	 */
	String TEXT_XML_UTF_8 = "text/xml; charset=UTF-8";
	/**
	 * TEXT/UTF8
	 */
	String TEXT_PLAIN_UTF_8 = "text/plain; charset=UTF-8";
}
