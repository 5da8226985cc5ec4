/*
 * Keeps one lazily built DozerBeanMapper and a static list of custom converter descriptions. On
 * the first getMapper call, it fetches the DozerBeanMapperFactoryBean from Spring through
 * SpringContextHolder and takes its mapper. It then adds a programmatic mapping whose
 * configuration carries the registered converter list. registerCustomerConverter adds to that list
 * and is called by CustomConvertPostProcessor.
 */
package com.talromex.ligo.commons.jpa.converter;

import com.talromex.ligo.commons.util.SpringContextHolder;
import com.google.common.collect.Lists;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.dozer.MappingException;
import org.dozer.classmap.Configuration;
import org.dozer.classmap.MappingFileData;
import org.dozer.converters.CustomConverterDescription;
import org.dozer.loader.api.BeanMappingBuilder;
import org.dozer.spring.DozerBeanMapperFactoryBean;

/**
 * Dozer构建器，自动注册自定义转换器。
 * 
 *
 */
public class DozerMapperBuilder {

	/**
	 * 已注册的转换器。
	 */
	private static List<CustomConverterDescription> converters = Lists.newArrayList();

	/**
	 * 转换器，单例模式。
	 */
	private static DozerBeanMapper mapper = null;

	/**
	 * 获取转换器。
	 * 
	 * @return
	 */
	public synchronized static DozerBeanMapper getMapper() {
		// The method is synchronized, so concurrent first calls build the mapper once. The Spring
		// context must be available at that point.
		if (mapper == null) {
			DozerBeanMapperFactoryBean dozerFactory = SpringContextHolder.getBean(DozerBeanMapperFactoryBean.class);
			try {
				mapper = (DozerBeanMapper) dozerFactory.getObject();
				mapper.addMapping(getBeanMappingBuilder());
			} catch (Exception e) {
				// Any failure, including a missing factory bean, is rethrown as MappingException
				// with the cause attached.
				throw new MappingException("没有定义dozerMapper，请检查是否引入ligo-commons-lang.xml配置文件", e);
			}
		}
		return mapper;
	}

	/**
	 * 获取BeanMappingBuilder。
	 * 
	 * @return
	 */
	private static BeanMappingBuilder getBeanMappingBuilder() {
		return new BeanMappingBuilder() {

			// Declares no class mappings. The mapping contributes only the configuration from
			// build below.
			@Override
			protected void configure() {
			}

			@Override
			public MappingFileData build() {
				MappingFileData md = new MappingFileData();
				Configuration config = new Configuration();
				// The static converter list is handed to the Dozer configuration of this mapping.
				config.getCustomConverters().setConverters(converters);
				md.setConfiguration(config);
				return md;
			}
		};
	}

	/**
	 * 注册自定义转换器。
	 * 
	 * @param converter
	 */
	public static void registerCustomerConverter(CustomConverterDescription converter) {
		// Appends a description; this list is the one passed to the configuration when the mapper
		// is built.
		converters.add(converter);
	}
}
