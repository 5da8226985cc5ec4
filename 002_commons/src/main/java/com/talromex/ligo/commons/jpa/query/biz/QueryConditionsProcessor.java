/*
 * Combines many query conditions into one SCE using a per-condition processor supplied at
 * construction. Conditions are grouped by operation; each group's results go into an SCEOr and the
 * groups into an SCEAnd, and a node with a single operand collapses to that operand. For example,
 * two domain conditions d1, d2 and one uuid condition u give (d1 or d2) and u. Null results are
 * dropped, and null is returned when nothing remains.
 */
package com.talromex.ligo.commons.jpa.query.biz;

import com.talromex.ligo.commons.jpa.query.sql.SCE;
import com.talromex.ligo.commons.jpa.query.sql.SCEAnd;
import com.talromex.ligo.commons.jpa.query.sql.SCEOr;
import com.talromex.ligo.commons.query.QueryCondition;
import com.talromex.ligo.commons.util.Assert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询条件处理器。
 *
 */
public class QueryConditionsProcessor {
	private QueryConditionProcessor conditionProcessor;

	public QueryConditionsProcessor(QueryConditionProcessor conditionProcessor) throws IllegalArgumentException {
		Assert.assertArgumentNotNull(conditionProcessor, "conditionProcessor");

		this.conditionProcessor = conditionProcessor;
	}

	public QueryConditionProcessor getConditionProcessor() {
		return conditionProcessor;
	}

	public SCE process(Collection<QueryCondition> conditions) throws UnknownConditionException {
		// Null and empty input both give null rather than an empty expression.
		if (conditions == null || conditions.isEmpty()) {
			return null;
		}

		// A HashMap does the grouping, so the order of the groups in the SCEAnd need not follow
		// the input, while order within a group is kept.
		Map<String, List<QueryCondition>> map = groupByCondition(conditions);

		return processGroups(map);
	}

	private Map<String, List<QueryCondition>> groupByCondition(Collection<QueryCondition> conditions) {
		assert conditions != null;

		Map<String, List<QueryCondition>> map = new HashMap<String, List<QueryCondition>>();
		for (QueryCondition condition : conditions) {
			String operation = condition.getOperation();
			List<QueryCondition> list = map.get(operation);
			if (list == null) {
				list = new ArrayList<QueryCondition>();
				map.put(operation, list);
			}

			list.add(condition);
		}

		return map;
	}

	protected SCE processGroups(Map<String, List<QueryCondition>> map) {
		assert map != null;

		if (map.isEmpty()) {
			return null;
		}

		SCEAnd and = new SCEAnd();
		for (Map.Entry<String, List<QueryCondition>> entry : map.entrySet()) {
			SCE sce = processGroup(entry.getKey(), entry.getValue());
			if (sce != null) {
				and.append(sce);
			}
		}
		if (and.getOperands().isEmpty()) {
			return null;
		}
		if (and.getOperands().size() == 1) {
			return and.getOperands().get(0);
		}

		return and;
	}

	protected SCE processGroup(String groupBy, List<QueryCondition> list) {
		assert list != null;

		if (list.isEmpty()) {
			return null;
		}

		SCEOr or = new SCEOr();
		for (QueryCondition condition : list) {
			// UnknownConditionException from the processor is not caught here and ends the whole
			// call.
			SCE sce = conditionProcessor.process(condition);
			if (sce != null) {
				or.append(sce);
			}
		}

		if (or.getOperands().isEmpty()) {
			return null;
		}
		if (or.getOperands().size() == 1) {
			return or.getOperands().get(0);
		}

		return or;
	}
}
