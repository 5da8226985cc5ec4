/*
 * Abstract Converter that copies a source onto a destination through the shared Dozer mapper,
 * creating the destination by reflection when none is given. The source and destination classes
 * come from the two-argument constructor, or else from type arguments 0 and 1 of the subclass's
 * generic superclass. Both constructors run initDozer, which throws MappingException when no
 * destination class can be found.
 */
package com.talromex.ligo.commons.jpa.converter;

import java.lang.reflect.ParameterizedType;

import org.dozer.MappingException;
import org.dozer.util.ReflectionUtils;

/**
 * 缺省转换器，实现将JPA实体对象PO转换为展示层VO。
 * 
 *
 * @param <S>
 *            源数据对象，可以为Entity对象、DTO对象
 * @param <T>
 *            目标数据对象，可以为SO对象、VO对象
 */
public abstract class ConverterSupport<S, T> implements Converter<S, T> {

	/**
	 * For a subclass declared as extending ConverterSupport<User, UserVo>, the classes resolve to
	 * User and UserVo. initDozer runs here, before any subclass field initializers, so an override
	 * of it must not rely on them.
	 */
	protected ConverterSupport() {
		// 初始化Dozer设置
		this.initDozer();
	}

	/**
	 * 源类型和目标类型，由{@link #ConverterSupport(Class, Class)}指定；为null时从泛型父类读取。
	 */
	private Class<S> sourceClass;
	/**
	 * Both fields stay null when the no-argument constructor is used, and the getters then fall
	 * back to the generic superclass.
	 */
	private Class<T> destClass;

	/**
	 * 以指定的源类型和目标类型构造，用于没有具体泛型父类的子类（如匿名类）。
	 */
	protected ConverterSupport(Class<S> sourceClass, Class<T> destClass) {
		// The fields are assigned before initDozer, so getDestClass sees the explicit class.
		this.sourceClass = sourceClass;
		this.destClass = destClass;
		this.initDozer();
	}

	/**
	 * 初始化Dozer配置。
	 */
	protected void initDozer() {
		// 校验目标地址必须配置了目标对象
		if (this.getDestClass() == null) {
			throw new MappingException("目标对象类型不能为null");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talromex.ligo.commons.jpa.converter.Converter#convert(java.lang.
	 * Object)
	 */
	@Override
	public T convert(S source) {
		if (source == null) {
			return null;
		}
		// A null source gives null, and any other source goes into a new destination instance.
		return this.convert(source, ReflectionUtils.newInstance(this.getDestClass()));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.talromex.ligo.commons.jpa.converter.Converter#convert(java.lang.Object,
	 * java.lang.Object)
	 */
	@Override
	public T convert(S source, T dest) {
		if (source == null) {
			return dest;
		}
		if (dest == null) {
			dest = ReflectionUtils.newInstance(this.getDestClass());
		}

		// Copies into the given object in place and returns it.
		DozerMapperBuilder.getMapper().map(source, dest);

		return dest;
	}

	/**
	 * 获取源对象类型。
	 * 
	 * @return
	 */
	public Class<S> getSourceClass() {
		// An explicitly set class takes precedence over the generic lookup.
		if (this.sourceClass != null) {
			return this.sourceClass;
		}
		// Reads type argument 0 on each call. This needs the runtime class to extend
		// ConverterSupport directly with concrete types; otherwise the casts throw
		// ClassCastException.
		@SuppressWarnings("unchecked")
		Class<S> sourceClass = (Class<S>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];

		return sourceClass;
	}

	/**
	 * 获取目标对象类型。
	 * 
	 * @return
	 */
	public Class<T> getDestClass() {
		// An explicitly set class takes precedence, the same as for the source class.
		if (this.destClass != null) {
			return this.destClass;
		}
		// Type argument 1 is the destination class, read on each call by the same lookup.
		@SuppressWarnings("unchecked")
		Class<T> destClass = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[1];

		return destClass;
	}
}
