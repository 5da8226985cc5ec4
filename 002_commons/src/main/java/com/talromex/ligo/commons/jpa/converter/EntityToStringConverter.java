/*
 * Dozer custom converter between HasUuid entities and their uuid strings, registered for the pair
 * (HasUuid, String) through its annotation. convertTo yields the uuid. convertFrom writes the
 * string into the destination entity, and convert first creates that entity when the destination
 * field is empty.
 */
package com.talromex.ligo.commons.jpa.converter;

import com.talromex.ligo.commons.entity.HasUuid;

import org.dozer.util.ReflectionUtils;

/**
 * 主键到标识符的转换者。
 * 
 *
 */
@IsCustomConverter(a = HasUuid.class, b = String.class)
public class EntityToStringConverter extends CustomDozerConverterSupport<HasUuid, String> {

	/**
	 * 构造方法。
	 */
	public EntityToStringConverter() {
		// Passes the class pair explicitly to the superclass constructor rather than leaving it to
		// a generic lookup.
		super(HasUuid.class, String.class);
	}

	@Override
	public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue, Class<?> destinationClass,
			Class<?> sourceClass) {
		// An empty destination entity field gets a new instance of its class to take the uuid.
		if (existingDestinationFieldValue == null && sourceFieldValue != null
				&& HasUuid.class.isAssignableFrom(destinationClass)) {
			existingDestinationFieldValue = ReflectionUtils.newInstance(destinationClass);
		}
		return super.convert(existingDestinationFieldValue, sourceFieldValue, destinationClass, sourceClass);
	}

	@Override
	public String convertTo(HasUuid source, String destination) {
		// A null entity maps to a null string.
		if (source == null) {
			return null;
		}

		return source.getUuid();
	}

	@Override
	public HasUuid convertFrom(String source, HasUuid destination) {
		// A null string returns null instead of the given destination entity.
		if (source == null) {
			return null;
		}

		destination.setUuid(source);
		return destination;
	}
}
