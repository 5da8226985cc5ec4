/*
 * Gives out one lazily created shared factory that caches one converter per source/destination
 * class pair, building a ConverterSupport on first request and reusing it afterwards.
 */
package com.talromex.ligo.commons.jpa.converter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleConverterFactory {

	private static SimpleConverterFactory instance;

	private SimpleConverterFactory() {

	}

	public static synchronized SimpleConverterFactory getInstance() {

		if (instance == null) {

			instance = new SimpleConverterFactory();
		}

		return instance;
	}

	/**
	 * Synchronized so two threads cannot both miss the cache and build different converters for
	 * one key.
	 */
	public synchronized <S, T> Converter<S, T> getConverter(Class sourceClazz, Class destClazz) {

		String key = getKey(sourceClazz, destClazz);

		Converter<S, T> converter = cache.get(key);

		if (converter == null) {

			converter = new ConverterSupport<S, T>(sourceClazz, destClazz) {
			};

			cache.put(key, converter);
		}

		return converter;
	}

	private Map<String, Converter> cache = new ConcurrentHashMap<>();

	/**
	 * Order matters: String to Integer gives "java.lang.String-java.lang.Integer", cached apart
	 * from the reverse pair.
	 */
	private String getKey(Class sourceClazz, Class destClazz) {

		return sourceClazz.getName() + "-" + destClazz.getName();
	}
}
