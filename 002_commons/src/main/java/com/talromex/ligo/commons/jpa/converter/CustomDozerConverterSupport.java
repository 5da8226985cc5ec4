package com.talromex.ligo.commons.jpa.converter;

import org.dozer.DozerConverter;

/**
 * 自定义Dozer转换器基类，与{@link IsCustomConverter}一起使用。
 * 
 * @param <A>
 *            类型A
 * @param <B>
 *            类型B
 */
public abstract class CustomDozerConverterSupport<A, B> extends DozerConverter<A, B> {

	public CustomDozerConverterSupport(Class<A> prototypeA, Class<B> prototypeB) {
		super(prototypeA, prototypeB);
	}
}
