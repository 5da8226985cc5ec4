/*
 * Base for query builders that turns the standard entity conditions and orders of a
 * QueryDefinition into SCE expressions and an order clause over an alias, "o" by default; build is
 * left to subclasses. buildWhere puts one expression per condition from buildCondition into an
 * SCEAnd. buildCondition maps each known operation to a field path and passes it to an equality,
 * like or range helper. The range helpers pair the parameters through QueryBuilderUtil, convert
 * each end with a type-specific Converter and put the pairs in an SCEOr. Bad range parameters
 * raise IllegalArgumentException with a message from R.
 */
package com.talromex.ligo.commons.jpa.query.biz;

import com.talromex.ligo.commons.i18n.DefaultStringValue;
import com.talromex.ligo.commons.i18n.Resources;
import com.talromex.ligo.commons.jpa.query.sql.SCE;
import com.talromex.ligo.commons.jpa.query.sql.SCEAnd;
import com.talromex.ligo.commons.jpa.query.sql.SCECondition;
import com.talromex.ligo.commons.jpa.query.sql.SCEOr;
import com.talromex.ligo.commons.jpa.query.sql.SQLOrderClause;
import com.talromex.ligo.commons.jpa.query.sql.SQLWildcard;
import com.talromex.ligo.commons.lang.StringUtil;
import com.talromex.ligo.commons.query.QueryCondition;
import com.talromex.ligo.commons.query.QueryDefinition;
import com.talromex.ligo.commons.query.QueryOrder;
import com.talromex.ligo.commons.query.StandardEntityQueryCondition;
import com.talromex.ligo.commons.util.Assert;
import com.talromex.ligo.commons.util.Format;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.FastDateFormat;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.core.convert.converter.Converter;

/**
 * 查询构造支持。
 * 
 *
 */
public abstract class QueryBuilderSupport implements QueryBuilder {
	protected SCE buildWhere(QueryDefinition definition) {
		// Conditions for which buildCondition returns null are dropped, so an unrecognised
		// operation adds nothing to the SCEAnd instead of failing.
		List<SCE> operands = new ArrayList<SCE>();
		for (QueryCondition condition : definition.getConditions()) {
			SCE operand = buildCondition(condition);
			if (operand != null) {
				operands.add(operand);
			}
		}

		return new SCEAnd(operands.toArray(new SCE[0]));
	}

	protected SCE buildCondition(QueryCondition condition) {
		return this.buildCondition(condition, "o");
	}

	/**
	 * A blank alias gives bare field names; otherwise names become alias.field, so alias "o" with
	 * domain-equals gives o.domain. Any operation not listed, including a null one, returns null.
	 */
	protected SCE buildCondition(QueryCondition condition, String alias) {
		assert condition != null;
		if (!StringUtil.isNullOrBlank(alias)) {
			alias = alias + ".";
		} else {
			alias = "";
		}
		String operation = condition.getOperation();
		if (StandardEntityQueryCondition.CONDITION_DOMAIN_EQUALS.equals(operation)) {
			return buildSimpleFieldEqualsCondition(condition, alias + "domain");
		} else if (StandardEntityQueryCondition.CONDITION_UUID_EQUALS.equals(operation)) {
			return buildSimpleFieldEqualsCondition(condition, alias + "uuid");
		} else if (StandardEntityQueryCondition.CONDITION_CREATE_INFO_TIME_BETWEEN.equals(operation)) {
			return buildDateFieldBetween(condition, alias + "createInfo.time");
		} else if (StandardEntityQueryCondition.CONDITION_CREATE_INFO_OPERATOR_LIKE.equals(operation)) {
			return buildSimpleFieldLikeCondition(condition, alias + "createInfo.operator.fullName", SQLWildcard.both);
		} else if (StandardEntityQueryCondition.CONDITION_LAST_MODIFY_INFO_TIME_BETWEEN.equals(operation)) {
			return buildDateFieldBetween(condition, alias + "lastModifyInfo.time");
		} else if (StandardEntityQueryCondition.CONDITION_LAST_MODIFY_INFO_OPERATOR_LIKE.equals(operation)) {
			return buildSimpleFieldLikeCondition(condition, alias + "lastModifyInfo.operator.fullName", SQLWildcard.both);
		}

		return null;
	}

	protected SCE buildSimpleFieldEqualsCondition(QueryCondition condition, String fieldName) {
		Assert.assertArgumentNotNull(condition, "condition");
		Assert.assertArgumentNotNull(fieldName, "fieldName");

		List<SCE> operands = new ArrayList<SCE>();
		// One equality per parameter, placed in an SCEOr: parameters [a, b] give two fieldName = ?
		// tests bound to a and b.
		for (Object param : condition.getParameters()) {
			operands.add(new SCECondition(fieldName + " = ?", param));
		}

		return new SCEOr(operands.toArray(new SCE[0]));
	}

	protected SCE buildSimpleFieldLikeCondition(QueryCondition condition, String fieldName, SQLWildcard wildcard) {
		Assert.assertArgumentNotNull(condition, "condition");
		Assert.assertArgumentNotNull(fieldName, "fieldName");
		Assert.assertArgumentNotNull(wildcard, "wildcard");

		List<SCE> operands = new ArrayList<SCE>();
		// Each parameter becomes its own like test carrying the wildcard, and the tests go into an
		// SCEOr, so matching any one value is enough.
		for (Object param : condition.getParameters()) {
			operands.add(new SCECondition(fieldName + " like ?", param, wildcard));
		}

		return new SCEOr(operands.toArray(new SCE[0]));
	}

	protected SCE buildDateFieldBetween(QueryCondition condition, String fieldName) {
		return buildDateFieldBetween(condition, fieldName, Format.fmt_yMdHms);
	}

	protected SCE buildDateFieldBetween(QueryCondition condition, final String fieldName, final FastDateFormat dateFormat) {
		Assert.assertArgumentNotNull(condition, "condition");
		Assert.assertArgumentNotNull(fieldName, "fieldName");
		Assert.assertArgumentNotNull(dateFormat, "dateFormat");

		// Dates pass through, numbers are read as epoch milliseconds, strings are parsed with
		// dateFormat, and any other type gives null. A blank or unparseable string also gives
		// null, which counts as an open bound.
		return buildValueFieldBetween(condition, fieldName, new Converter<Object, Date>() {
			@Override
			public Date convert(Object source) {
				if (source instanceof Date) {
					return (Date) source;
				}
				if (source instanceof Number) {
					return new Date(((Number) source).longValue());
				}
				if (source instanceof String) {
					if (StringUtil.isNullOrBlank((String) source)) {
						return null;
					}
					try {
						return dateFormat.parse((String) source);
					} catch (ParseException e) {
						return null;
					}
				}

				return null;
			}
		});
	}

	protected SCE buildIntegerFieldBetween(QueryCondition condition, String fieldName) {
		// Only Integer and String inputs convert; other numeric types such as Long give null, and
		// a non-numeric string throws NumberFormatException from Integer.valueOf.
		return buildValueFieldBetween(condition, fieldName, new Converter<Object, Integer>() {
			@Override
			public Integer convert(Object source) {
				if (source instanceof Integer) {
					return (Integer) source;
				}
				if (source instanceof String) {
					if (StringUtil.isNullOrBlank((String) source)) {
						return null;
					}
					return Integer.valueOf((String) source);
				}

				return null;
			}
		});
	}

	protected SCE buildBigDecimalFieldBetween(QueryCondition condition, String fieldName) {
		// Converts Double, BigDecimal and numeric strings; other types, including Integer, give
		// null, and a malformed string throws NumberFormatException.
		return buildValueFieldBetween(condition, fieldName, new Converter<Object, BigDecimal>() {
			@Override
			public BigDecimal convert(Object source) {
				if (source instanceof Double) {
					return BigDecimal.valueOf((Double) source);
				}
				if (source instanceof BigDecimal) {
					return (BigDecimal) source;
				}
				if (source instanceof String) {
					if (StringUtil.isNullOrBlank((String) source)) {
						return null;
					}
					return new BigDecimal((String) source);
				}

				return null;
			}
		});
	}

	/**
	 * Builds ranges of the form begin <= field <= end with either end optional, using the given
	 * converter for both ends.
	 */
	protected SCE buildValueFieldBetween(QueryCondition condition, String fieldName, Converter converter) {
		Assert.assertArgumentNotNull(condition, "condition");
		Assert.assertArgumentNotNull(fieldName, "fieldName");
		String operation = condition.getOperation();

		List<SCE> operands = new ArrayList<SCE>();
		// Parameters are taken two at a time as begin and end, and an odd last one gets a null
		// end; a condition with no parameters at all is rejected.
		List<Pair<Object, Object>> values = QueryBuilderUtil.resoleQueryParametersPair(condition);
		if (values.size() <= 0) {
			throw new IllegalArgumentException(MessageFormat.format(R.R.invalidParametersForQueryCondition(), operation));
		}
		for (Pair<Object, Object> pair : values) {
			Object beginValue = converter.convert(pair.getLeft());
			Object endValue = converter.convert(pair.getRight());

			// A pair whose ends both convert to null is rejected, while one null end leaves that
			// side open. Example: [d1, null, null, d2] gives an SCEOr of fieldName >= ? bound to
			// d1 and fieldName <= ? bound to d2.
			if (beginValue == null && endValue == null) {
				throw new IllegalArgumentException(MessageFormat.format(R.R.invalidParametersForQueryCondition(), operation));
			}
			SCEAnd and = new SCEAnd();
			if (beginValue != null) {
				and.append(new SCECondition(fieldName + " >= ?", beginValue));
			}
			if (endValue != null) {
				and.append(new SCECondition(fieldName + " <= ?", endValue));
			}

			operands.add(and);
		}

		return new SCEOr(operands.toArray(new SCE[0]));
	}

	protected SQLOrderClause buildOrder(List<QueryOrder> orders) {
		return this.buildOrder(orders, "o");
	}

	/**
	 * Only the four standard order fields are mapped; any other field is skipped without error, so
	 * the clause can come back empty. orders must not be null.
	 */
	protected SQLOrderClause buildOrder(List<QueryOrder> orders, String alias) {
		if (!StringUtil.isNullOrBlank(alias)) {
			alias = alias + ".";
		} else {
			alias = "";
		}
		SQLOrderClause orderClause = new SQLOrderClause();
		for (QueryOrder order : orders) {
			String field = order.getField();
			if (StandardEntityQueryCondition.ORDER_BY_CREATE_INFO_TIME.equals(field)) {
				orderClause.addField(alias + "createInfo.time", order.getDirection());
			} else if (StandardEntityQueryCondition.ORDER_BY_CREATE_INFO_OPERATOR.equals(field)) {
				orderClause.addField(alias + "createInfo.operator.fullName", order.getDirection());
			} else if (StandardEntityQueryCondition.ORDER_BY_LAST_MODIFY_INFO_TIME.equals(field)) {
				orderClause.addField(alias + "lastModifyInfo.time", order.getDirection());
			} else if (StandardEntityQueryCondition.ORDER_BY_LAST_MODIFY_INFO_OPERATOR.equals(field)) {
				orderClause.addField(alias + "lastModifyInfo.operator.fullName", order.getDirection());
			}
		}

		return orderClause;
	}

	/**
	 * Localized message holder; {0} in the template is replaced by the condition's operation name.
	 */
	interface R {
		R R = Resources.create(R.class);

		@DefaultStringValue("查询条件“{0}”的参数非法")
		String invalidParametersForQueryCondition();
	}
}
