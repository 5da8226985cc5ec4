package com.talromex.ligo.commons.jpa.converter;

/**
 * Jpa实体到DTO的注入接口。
 * 
 *
 * @param <S>
 *            Jpa实体。
 * @param <T>
 *            数据传输对象。
 */
public interface Injector<S, T> {

	/**
	 * 注入数据。
	 * 
	 * @param source
	 *            Jpa实体。
	 * @param destination
	 *            数据传输对象。
	 */
	public void inject(S source, T destination) throws IllegalArgumentException;
}
