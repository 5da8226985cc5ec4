/*
 * Holds the settings for splitting one oversized IN parameter and the two steps that use them.
 * ensureIndicator picks which parameter to split: either the configured name or position, or the
 * largest array or collection found. groupParameters turns the original parameters into one copy
 * per slice of that value. Subclasses run the same statement once per returned SQLParameters, so a
 * group size of 0 yields a single unsplit run.
 */
package com.talromex.ligo.commons.jpa.query.executor;

import com.talromex.ligo.commons.jpa.query.sql.SQLNamedParameter;
import com.talromex.ligo.commons.jpa.query.sql.SQLParameter;
import com.talromex.ligo.commons.jpa.query.sql.SQLParameters;
import com.talromex.ligo.commons.util.Assert;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 支持大规模IN参数的查询执行器。所有的查询将被拆分成多个分组逐次执行。
 */
public abstract class BigInQueryExecutor extends AbstractQueryExecutor implements HasBigInConfig {

	/**
	 * 大规模IN参数分组大小。为0时不分组。
	 */
    private int groupSize = 0;

	/**
	 * 大规模IN查询参数。指定SQL查询参数中哪个参数出现大规模IN查询需求。
	 */
	private Object bigInIndicator = null;

	/**
	 * {@inheritDoc}
	 * <p>
	 * 如果SQL参数中存在任何一个大于GroupSize的参数（数组或集合），那么该SQL查询可能需要大规模IN查询。
	 */
	@Override
	public int getGroupSize() {
		return groupSize;
	}

	@Override
	public void setGroupSize(int groupSize) {
		// Negative sizes are stored as 0, which disables splitting in groupParameters.
		this.groupSize = groupSize < 0 ? 0 : groupSize;
	}

	/**
	 * 得到大规模IN参数标识。
	 *
	 * @return 大规模IN参数标识，可以整型的序号，也可以时字符串型的参数名
	 */
	@Override
	public Object getBigInIndicator() {
		return bigInIndicator;
	}

	@Override
	public void setBigInIndicator(int position) {
		this.bigInIndicator = position;
	}

	@Override
	public void setBigInIndicator(Object nameOrPosition) throws IllegalArgumentException {
		// Only Integer positions and String names are accepted. null clears the setting so that
		// ensureIndicator picks one automatically.
		if (nameOrPosition == null)
			this.bigInIndicator = null;
		else if (nameOrPosition instanceof Integer || nameOrPosition instanceof String)
			this.bigInIndicator = nameOrPosition;
		else
			throw new IllegalArgumentException(MessageFormat.format(R.R.illegalBigInIndicatorType(), nameOrPosition.getClass().getName()));
	}

	/**
	 * 确保BigInIndicator存在。
	 * <p>
	 * 如果{@link #getBigInIndicator()}返回{@code null}，那么将在{@code parameters}中查找可能的BigIn参数，选择最大的一个作为BigIn参数。<br/>
	 * 先找有序参数，再找命名参数。
	 *
	 * @param parameters SQL原始参数
	 * @return BigInIndicator
	 * @throws IllegalArgumentException {@code parameters}为{@code null}
	 * @throws IllegalStateException 指定了BigInIndicator但参数中并不存在此标识
	 */
	protected Object ensureIndicator(SQLParameters parameters) throws IllegalArgumentException, IllegalStateException {
		Assert.assertArgumentNotNull(parameters, "parameters");

		Object indicator;
		// 已指定indicator
		if (bigInIndicator != null) {
			// A configured indicator must exist in these parameters, otherwise the run fails with
			// IllegalStateException.
			if (parameters.exists(bigInIndicator))
				return bigInIndicator;
			else
				throw new IllegalStateException(MessageFormat.format(R.R.notExistsParameterIndicator(), bigInIndicator));
		}

		// Only a strictly larger count replaces the current choice, so ties keep the earlier
		// ordinal, and a named parameter wins only by exceeding every ordinal. For example,
		// ordinals [7, list of 3] plus a named array of 3 select ordinal index 1. If every value
		// is scalar, the first non-null ordinal (count 1) is chosen. With no non-null values the
		// result is null.
		int parameterCount = 0;
		indicator = null;
		// 先找有序参数
		for (int index = 0; index < parameters.getOrdinals().size(); index++) {
			SQLParameter parameter = parameters.getOrdinals().get(index);
			int cnt = parameterCount(parameter.getValue());
			if (cnt > parameterCount) {
				indicator = index;
				parameterCount = cnt;
			}
		}
		// 再找命名参数
		List<SQLNamedParameter> nameds = parameters.getNameds();
		for (SQLNamedParameter parameter : nameds) {
			int cnt = parameterCount(parameter.getValue());
			if (cnt > parameterCount) {
				indicator = parameter.getName();
				parameterCount = cnt;
			}
		}

		return indicator;
	}

	/**
	 * 计算{@code value}的参数数量。
	 * <p>
	 * 如果是数组或集合，那么返回数组的长度或集合的数量；为{@code null}返回0；否则返回1。
	 *
	 * @param value 参数值
	 * @return 参数数量
	 */
	private int parameterCount(Object value) {
		if (value == null)
			return 0;
		// Primitive arrays such as int[] are not Object[], so they count as 1 and are never split.
		if (value instanceof Object[])
			return ((Object[])value).length;
		if (value instanceof Collection<?>)
			return ((Collection<?>)value).size();
		return 1;
	}
	
	/**
	 * 对参数属性进行分组，以避免超过分组参数的最大数量限制。
	 * <p>
	 * 将{@code indicator}所指定的参数（数组或集合）按照{@code groupSize}拆分成子集合，并对应生成新的SQL参数。
	 *
	 * @param original SQL参数
	 * @param indicator 大规模IN查询参数标识
	 * @return 分组的{@link SQLParameters}数组
	 */
	protected List<SQLParameters> groupParameters(SQLParameters original, Object indicator) {
		assert original != null;

		List<SQLParameters> list = new ArrayList<>();

		// 确定不需要大规模IN查询的情况
		if (indicator == null || groupSize <= 0) {
			list.add(original);
			return list;
		}
		
		Object originalValue = original.get(indicator);
		List<Object> originalValues = ensureCollection(originalValue);
		// 不适合大规模IN查询
		if (originalValues == null) {
			list.add(original);
			return list;
		}

		// Each slice gets a clone of the original parameters in which only the indicated value is
		// replaced by a subList view. For example, 1100 values with group size 512 give slices
		// [0,512), [512,1024) and [1024,1100), which is three groups. An empty array or collection
		// produces an empty list, so callers execute nothing.
		for (int fromIndex = 0; fromIndex < originalValues.size(); fromIndex += groupSize) {
			SQLParameters copy = original.clone();
			int toIndex = Math.min(fromIndex + groupSize, originalValues.size());
			List<Object> newValues = originalValues.subList(fromIndex, toIndex);
			copy.set(indicator, newValues);
			list.add(copy);
		}

		return list;
	}

	/**
	 * 将数组或集合转换为列表，其它值返回{@code null}。
	 */
	private List<Object> ensureCollection(Object value) {
		if (value == null)
			return null;
		// Elements are copied into a new ArrayList, so the subList slices never point into the
		// caller's array or collection.
		if (value instanceof Object[]) {
			List<Object> list = new ArrayList<Object>();
			for (Object o : (Object[])value) {
				list.add(o);
			}
			return list;
		}
		if (value instanceof Collection<?>) {
			List<Object> list = new ArrayList<Object>();
			list.addAll((Collection<?>)value);
			return list;
		}
		return null;
	}
}
