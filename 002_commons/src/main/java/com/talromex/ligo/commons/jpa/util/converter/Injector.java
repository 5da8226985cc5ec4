package com.talromex.ligo.commons.jpa.util.converter;

/**
 * 实体对象到模型对象的注入器
 * 
 * 
 */
public interface Injector<S, T> {
    /**
     * 从样本对象中导入数据到模板对象
     * 
     * @param source
     *            - 样本对象
     * @param destObj
     *            - 目的模板
     * @throws IllegalArgumentException
     *             当样本不符合条件时抛出
     */
    public void inject(S source, T destObj) throws IllegalArgumentException;
}
