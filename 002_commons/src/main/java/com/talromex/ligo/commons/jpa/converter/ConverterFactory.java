/*
 * Hands out Dozer-backed converters for a pair of source and destination classes, keeping one per
 * pair in a concurrent map. Each converter creates the destination through its no-argument
 * constructor when none is given, then copies fields with the shared mapper from
 * DozerMapperBuilder.
 */
package com.talromex.ligo.commons.jpa.converter;

import com.google.common.collect.Maps;

import java.util.Map;

import org.dozer.util.ReflectionUtils;

/**
 * 转换器工厂，将DTO、PO转换为SO。
 * 
 *
 */
public class ConverterFactory {
	/**
	 * 缓存。
	 */
	private static Map<String, Converter> cache = Maps.newConcurrentMap();

	/**
	 * 获取转换器。
	 * 
	 * @param sourceClazz
	 * @param destClazz
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <S, T> Converter<S, T> get(final Class<S> sourceClazz, final Class<T> destClazz) {
		// The key joins both class names, for example "a.User#b.UserVo", so each ordered pair has
		// its own entry.
		String key = sourceClazz.getName() + "#" + destClazz.getName();

		// Concurrent first calls for a pair may each build a converter. They behave the same, and
		// the map keeps the last one put.
		Converter converter = cache.get(key);
		if (converter == null) {
			converter = new Converter<S, T>() {

				@Override
				public T convert(S source) {
					// A null source gives null rather than an empty destination.
					if (source == null) {
						return null;
					}
					T dest = ReflectionUtils.newInstance(destClazz);
					return this.convert(source, dest);
				}

				@Override
				public T convert(S source, T dest) {
					if (source == null) {
						return dest;
					}
					// A null destination is replaced by a new instance, so callers may pass null.
					if (dest == null) {
						dest = ReflectionUtils.newInstance(destClazz);
					}

					// Fields are copied into the given object in place, and that same object is
					// returned.
					DozerMapperBuilder.getMapper().map(source, dest);

					return dest;
				}

			};
			cache.put(key, converter);
		}
		return converter;
	}
}
