/*
 * Static helpers that turn source objects into targets through a Converter or fill existing
 * targets through an Injector. The converter or injector is asserted non-null before the source is
 * checked, so a null converter fails even when sources is null.
 */
package com.talromex.ligo.commons.jpa.util;

import com.talromex.ligo.commons.jpa.converter.Converter;
import com.talromex.ligo.commons.jpa.converter.Injector;
import com.talromex.ligo.commons.query.QueryResult;
import com.talromex.ligo.commons.util.Assert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 转换器工具类。
 * 
 */
public class ConverterUtil {

	/**
	 * 当不同的对象之间有同样的属性关系时，只需要配置一个Converter即可。
	 * 
	 * @param sources 原数据Collection
	 * @param converter 转换器
	 * @return 结果Collection
	 */
	public static <S, T> List<T> convert(Collection<? extends S> sources, Converter<S, T> converter) {
		Assert.assertArgumentNotNull(converter, "converter");
		// A null input gives null, while an empty collection gives an empty list; results keep the
		// source's iteration order.
		if (sources == null) {
			return null;
		}

		List<T> targets = new ArrayList<T>();
		for (S source : sources) {
			T target = converter.convert(source);
			targets.add(target);
		}

		return targets;
	}

	/**
	 * 转换QueryResult，其实也只是对records进行转换
	 * 
	 * @param source
	 * @param converter
	 * @return
	 */
	public static <S, T> QueryResult<T> convertQueryResult(QueryResult<S> source, Converter<S, T> converter) {
		Assert.assertArgumentNotNull(converter, "converter");
		if (source == null) {
			return null;
		}

		// Only the paging fields and the records are carried over.
		QueryResult<T> dest = new QueryResult<T>();
		dest.setPageSize(source.getPageSize());
		dest.setPage(source.getPage());
		dest.setPageCount(source.getPageCount());
		dest.setRecordCount(source.getRecordCount());
		dest.setMore(source.isMore());

		// When the source has no records list, dest keeps whatever records list the new
		// QueryResult starts with.
		if (source.getRecords() != null) {
			// Clearing ensures that dest ends up holding exactly the converted records and nothing
			// else.
			dest.getRecords().clear();
			for (S s : source.getRecords()) {
				T target = converter.convert(s);
				dest.getRecords().add(target);
			}
		}

		return dest;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <S, T> void inject(Collection<? extends S> sources, Collection<T> targets, Injector<S, T> injector) throws IllegalArgumentException {
		Assert.assertArgumentNotNull(injector, "injector");

		if (sources == null || targets == null) {
			return;
		}

		Iterator sourceIterator = sources.iterator();
		Iterator targetIterator = targets.iterator();

		// Elements are paired by position and the loop stops at the shorter collection. Example:
		// three sources and two targets give two inject calls, and the third source is ignored.
		while (targetIterator.hasNext() && sourceIterator.hasNext()) {
			S source = (S) sourceIterator.next();
			T target = (T) targetIterator.next();
			injector.inject(source, target);
		}
	}
}
