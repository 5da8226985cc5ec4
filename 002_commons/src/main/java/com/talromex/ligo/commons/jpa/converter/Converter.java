package com.talromex.ligo.commons.jpa.converter;

/**
 * 转换器，将源对象转换为目标对象。
 * 
 * @param <S>
 *            源对象类型
 * @param <T>
 *            目标对象类型
 */
public interface Converter<S, T> {

	/**
	 * 转换为新的目标对象。
	 * 
	 * @param source
	 *            源对象，为null时返回null
	 */
	T convert(S source);

	/**
	 * 转换到指定的目标对象。
	 * 
	 * @param source
	 *            源对象，为null时返回dest
	 * @param dest
	 *            目标对象，为null时新建
	 */
	T convert(S source, T dest);
}
