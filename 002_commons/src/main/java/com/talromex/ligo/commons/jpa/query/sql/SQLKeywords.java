/*
 * Maps abstract keyword keys, the KW_ constants, to dialect-specific text loaded from a properties
 * resource; the clause classes ask it for keyword text instead of writing SQL words themselves.
 * getInstance keeps one instance per dialect name and creates it on first request by loading the
 * resource named after the dialect. After that, getKeyword is a read-only lookup. A missing
 * resource, an unreadable one, or a key with no non-empty value is reported as
 * UnsupportedOperationException.
 */
package com.talromex.ligo.commons.jpa.query.sql;

import com.talromex.ligo.commons.lang.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * SQL表达式使用的关键字，用于将关键字识别和抽象出来，让大小写、国际化等问题不在语句解析过程中出现干扰。<br />
 * 不同的查询相关SQL方言，提供了对同一种SQL表达式声明的不同关键字方式。<br />
 * 此类用于封装查询语句语法解析过程中关键字的识别方式，针对不同的查询相关SQL语句类型，有不同的关键字直接转换。<br />
 * 不能使用此类修改和设置已经存在的表达式的关键字。<br />
 *
 */
public class SQLKeywords {
	/**
	 * “hql”表示在Hibernate Query Language查询表达式中使用的关键字
	 */
	public static final String DIALECT_HQL = "hql";
	/**
	 * 默认的SQL方言，未指定方言时使用“hql”
	 */
	public static final String DIALECT_DEFAULT = DIALECT_HQL;

	/**
	 * These are property keys looked up in the dialect's resource, not the SQL text itself;
	 * getKeyword turns each into the dialect's wording.
	 */
	public static final String KW_SELECT = "select";
	public static final String KW_DISTINCT = "distinct";
	public static final String KW_SELECT_SEPARATOR = "select.separator";
	public static final String KW_FROM = "from";
	public static final String KW_CROSS_JOIN = "crossJoin";
	public static final String KW_INNER_JOIN = "innerJoin";
	public static final String KW_LEFT_JOIN = "leftJoin";
	public static final String KW_RIGHT_JOIN = "rightJoin";
	public static final String KW_FULL_JOIN = "fullJoin";
	public static final String KW_LEFT_JOIN_FETCH = "leftJoinFetch";
	public static final String KW_AS_ALIAS = "asAlias";
	public static final String KW_JOIN_ON = "joinOn";
	public static final String KW_WHERE = "where";
	public static final String KW_GROUP = "group";
	public static final String KW_GROUP_SEPARATOR = "group.separator";
	public static final String KW_HAVING = "having";
	public static final String KW_ORDER = "order";
	public static final String KW_ORDER_ASC = "order.asc";
	public static final String KW_ORDER_DESC = "order.desc";
	public static final String KW_ORDER_SEPARATOR = "order.separator";
	public static final String KW_AND = "and";
	public static final String KW_OR = "or";
	public static final String KW_NOT = "not";
	public static final String KW_LEFT_BRACKET = "leftBracket";
	public static final String KW_RIGHT_BRACKET = "rightBracket";
	public static final String KW_WILDCARD = "wildcard";
	public static final String KW_IN = "in";
	public static final String KW_IN_SEPERATOR = "in.seperator";
	public static final String KW_COUNT_STAR = "countStar";
	public static final String KW_AGGREGATES = "aggregates";

	private static final String RESOURCE_PREFIX = "SQLKeywords_";
	private static final String RESOURCE_SUFFIX = ".properties";

	/**
	 * A cache keyed by dialect name; it is only read or written inside the synchronized
	 * getInstance.
	 */
	private static final Map<String, SQLKeywords> instanceMap = new HashMap<String, SQLKeywords>();

	/**
	 * 根据指定的SQL语言查询表达式的目标方言，获得针对此方言的查询语句关键字封装对象。
	 * 
	 * @param dialect 指定的SQL语句方言
	 * @return 用于此方言的关键字识别和转换的对象
	 */
	public static synchronized SQLKeywords getInstance(String dialect) throws UnsupportedOperationException {
		// Null means the default hql dialect, so getInstance(null) and getInstance("hql") return
		// the same object.
		dialect = (dialect == null ? DIALECT_DEFAULT : dialect);
		SQLKeywords instance = instanceMap.get(dialect);
		// A failed load throws before the put, so nothing is cached and the next call tries again.
		if (instance == null) {
			instance = new SQLKeywords(dialect);
			instanceMap.put(dialect, instance);
		}
		return instance;
	}

	private String dialect;
	private Properties properties;

	private SQLKeywords(String dialect) throws UnsupportedOperationException {
		this.dialect = dialect;
		// Example: dialect "hql" gives the resource name "SQLKeywords_hql.properties". Without a
		// leading slash, Class.getResourceAsStream looks for it in this class's package.
		String resourceName = RESOURCE_PREFIX;
		if (dialect == null)
			resourceName += DIALECT_DEFAULT;
		else
			resourceName += dialect;
		resourceName += RESOURCE_SUFFIX;
		InputStream in = SQLKeywords.class.getResourceAsStream(resourceName);
		if (in == null) {
			throw new UnsupportedOperationException(MessageFormat.format(R.R.resourceNotExists(), resourceName));
		} else {
			this.properties = new Properties();
			// try-with-resources closes the stream whether loading succeeds or fails. An
			// IOException is reported as an UnsupportedOperationException naming the resource.
			try (InputStream stream = in) {
				this.properties.load(stream);
			} catch (IOException e) {
				throw new UnsupportedOperationException(MessageFormat.format(R.R.failToLoadResource(), resourceName));
			}
		}
	}

	/**
	 * @return 此对象支持的SQL方言类型字符串
	 */
	public String getDialect() {
		return this.dialect;
	}

	/**
	 * 获得指定的关键字在此解析和使用常用规定下对应的字符串表达值。
	 * 
	 * @param key 查询关键字的常亮定义字符串
	 * @return 此关键字对应的字符串表达值
	 * @throws UnsupportedOperationException 不能识别的关键字
	 */
	public String getKeyword(String key) throws UnsupportedOperationException {
		// A key that is absent from the resource, or mapped to an empty value, throws; a rendering
		// method that calls this fails instead of writing an empty keyword.
		String keyword = this.properties.getProperty(key);
		if (StringUtil.isNullOrEmpty(keyword))
			throw new UnsupportedOperationException(MessageFormat.format(R.R.unknownKeyword(), key));
		return keyword;
	}

	/**
	 * 使用SQL语言方言的字符串值构造hashCode。
	 *
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the dialect counts, matching equals; two instances for the same dialect are equal
		// even though getInstance normally hands out a single one.
		result = prime * result + ((this.dialect == null) ? 0 : this.dialect.hashCode());
		return result;
	}

	/**
	 * 判定两个<code>SQLKeywords</code>对象是否相等，要求类型相同，而且数据库SQL语言方言相同。
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SQLKeywords other = (SQLKeywords) obj;
		if (this.dialect == null) {
			if (other.dialect != null)
				return false;
		} else if (!this.dialect.equals(other.dialect))
			return false;
		return true;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return getClass().getSimpleName() + ": " + this.dialect;
	}

}
