package com.talromex.ligo.commons.jpa.util.converter;

/**
 * 转换器接口。提供一个方法将源对象转换为目的对象。
 * 
 */
public interface Converter<S, T>{
    /**
     * 转换源对象为目的对象。
     * 
     * @param source
     *            - 原来的对象（样本）
     * @param dest
     *            - 用于装载转换结果的对象（目的模板）
     * @param fetchParts
     *            - 额外加载的部分
     * @return 目的模板
     * @throws IllegalArgumentException
     *             如果源对象不符合要求则会抛出该异常
     */
    public T convert(S source, T dest, String... fetchParts);
}
