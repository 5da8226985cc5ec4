/*
 * Spring bean post-processor that registers custom converters with DozerMapperBuilder after each
 * bean initializes. Beans annotated @IsCustomConverter are registered as converter descriptions
 * for the annotation's a/b class pair. Beans without the annotation are returned unchanged.
 */
package com.talromex.ligo.commons.jpa.converter;

import org.dozer.CustomConverter;
import org.dozer.converters.CustomConverterDescription;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.FatalBeanException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.stereotype.Component;

/**
 * 自定义转换注册后处理器，将所有的自定义转换器注册到Dozer中。
 * 
 *
 */
@Component
public class CustomConvertPostProcessor implements BeanPostProcessor {
	private static final Logger logger = LoggerFactory.getLogger(CustomConvertPostProcessor.class);

	@Override
	public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
		// Nothing is done before initialization; the bean passes through.
		return bean;
	}

	@Override
	public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
		// The annotation is looked up on the bean's runtime class.
		if (!bean.getClass().isAnnotationPresent(IsCustomConverter.class)) {
			return bean;
		}

		// An annotated bean that does not implement Dozer's CustomConverter raises
		// FatalBeanException, so the bean's creation fails instead of being skipped.
		if (!(bean instanceof CustomConverter)) {
			throw new FatalBeanException("类" + bean.getClass().getName() + "没有实现" + CustomConverter.class.getName() + "接口");
		}

		IsCustomConverter anno = bean.getClass().getAnnotation(IsCustomConverter.class);
		// Describes the converter by the bean's class and the annotation's pair, for example
		// HasUuid and String for EntityToStringConverter.
		CustomConverterDescription desc = new CustomConverterDescription();
		desc.setType(bean.getClass());
		desc.setClassA(anno.a());
		desc.setClassB(anno.b());

		DozerMapperBuilder.registerCustomerConverter(desc);
		if (logger.isInfoEnabled()) {
			logger.info("已注册自定义转换器: classA={}, classB={}, type={}", anno.a().getName(), anno.b().getName(), bean.getClass().getName());
		}

		// Registration does not replace the bean, so the same instance is returned.
		return bean;
	}
}
