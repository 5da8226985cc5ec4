/*
 * Splits a condition's parameter list into begin/end pairs for range queries.
 */
package com.talromex.ligo.commons.jpa.query.biz;

import com.talromex.ligo.commons.query.QueryCondition;
import com.talromex.ligo.commons.util.Assert;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

public class QueryBuilderUtil {
	public static List<Pair<Object, Object>> resoleQueryParametersPair(QueryCondition condition) {
		Assert.assertArgumentNotNull(condition, "condition");

		Assert.assertArgumentNotNull(condition.getParameters(), "condition.getParameters");

		List<Object> values = condition.getParameters();
		List<Pair<Object, Object>> pairs = new ArrayList<>();

		int valLen = values.size();
		// i walks 1, 3, 5 and so on, taking index i-1 as the begin and index i as the end when it
		// exists: [a, b, c] gives (a, b) and (c, null), and an empty list gives no pairs.
		for (int i = 1; i <= valLen; i += 2) {
			int position = i - 1;
			Object beginValue = values.get(position);
			Object endValue = null;

			if (valLen > i) {
				/**
				 * 末端加1位，读取
				 */
				endValue = values.get(++position);
			}
			pairs.add(new ImmutablePair<Object, Object>(beginValue, endValue));
		}

		return pairs;
	}
}
