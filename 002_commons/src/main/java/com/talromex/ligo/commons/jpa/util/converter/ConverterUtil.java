/*
 * Turns entity objects into freshly created DTOs, one at a time, and copies data between two
 * collections pair by pair. Each target object is made by reflection from its class and then
 * filled by a caller-supplied Converter. The object the converter returns is what gets stored, not
 * necessarily the instance that was created. QueryResult conversion copies the paging data and
 * converts each record the same way. Injection walks two collections in step and hands each pair
 * to an Injector.
 */
package com.talromex.ligo.commons.jpa.util.converter;

import com.talromex.ligo.commons.query.QueryResult;
import com.talromex.ligo.commons.util.Assert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.springframework.core.convert.ConversionException;

/**
 * 一些转换器的辅助类
 * 
 * 
 */
public class ConverterUtil {
    /**
     * 批量转换实体对象列表
     * 
     * @param entitys
     *            - 实体对象列表（样本列表）
     * @param dtoClass
     *            - 模型类（根据{@link Class}直接创建）
     * @param converter
     *            - 样本到模型的转换器
     * @return 模型（目的模板列表）
     * @throws IllegalArgumentException
     *             如果转换器没有提供
     */
    public static <S, T> List<T> convert(Collection<? extends S> entitys, Class<T> dtoClass,
            Converter<S, T> converter) throws IllegalArgumentException {
        // The converter is checked before the null test, so it is checked even when there is
        // nothing to convert.
        Assert.assertArgumentNotNull(converter, "converter");
        // A null collection gives null, while an empty one gives an empty list.
        if (entitys == null) {
            return null;
        }
        List<T> result = new ArrayList<T>();

        T dest;
        for (S e : entitys) {
            dest = null;
            try {
                // The class needs an accessible no-argument constructor; any failure here is
                // wrapped in an unchecked RuntimeException and stops the whole batch.
                dest = dtoClass.newInstance();
            } catch (Exception e1) {
                throw new RuntimeException(e1);
            }

            // A call with no fetch parts binds to this fixed-arity overload rather than the
            // varargs one, because Java tries non-varargs methods first.
            dest = converter.convert(e, dest);
            result.add(dest);
        }

        return result;

    }

    /**
     * 批量转换实体和DTO的列表
     * 
     * @param entitys
     *            - 实体对象列表（样本列表）
     * @param dtoClass
     *            - 模型类（根据{@link Class}直接创建）
     * @param converter
     *            - 样本到模型的转换器
     * @param fetchParts
     *            - 额外加载的部分
     * @return 模型（目的模板列表）
     * @throws IllegalArgumentException
     *             如果转换器没有提供
     */
    public static <S, T> List<T> convert(Collection<? extends S> entitys, Class<T> dtoClass,
            Converter<S, T> converter, String... fetchParts) throws IllegalArgumentException {
        Assert.assertArgumentNotNull(converter, "converter");
        if (entitys == null) {
            return null;
        }
        List<T> result = new ArrayList<T>();

        T dest;
        for (S e : entitys) {
            dest = null;
            try {
                dest = dtoClass.newInstance();
            } catch (Exception e1) {
                throw new RuntimeException(e1);
            }

            // The same fetchParts array is passed to every element's conversion.
            dest = converter.convert(e, dest, fetchParts);
            result.add(dest);
        }

        return result;

    }

    /**
     * 转换查询结果列表
     * 
     * @param source
     *            - 查询结果，其中包含样本列表
     * @param destClass
     *            - 模型类（根据{@link Class}直接创建）
     * @param converter
     *            - 样本到模型的转换器
     * @param fetchParts
     *            - 额外加载的部分
     * @return 模型查询结果（目的查询结果）
     * @throws IllegalArgumentException
     *             如果转换器没有提供
     */
    public static <S, T> QueryResult<T> convertQueryResult(QueryResult<S> source, Class<T> destClass,
            Converter<S, T> converter, String... fetchParts) throws ConversionException {
        Assert.assertArgumentNotNull(converter, "converter");
        if (source == null) {
            return null;
        }
        QueryResult<T> dest = new QueryResult<T>();
        // Paging fields are copied as they are, so the record count and page count describe the
        // source query even if conversion changes anything.
        dest.setPageSize(source.getPageSize());
        dest.setPage(source.getPage());
        dest.setPageCount(source.getPageCount());
        dest.setRecordCount(source.getRecordCount());
        dest.setMore(source.isMore());

        if (source.getRecords() != null) {
            // Any records already present in the new result's list are dropped before the
            // converted ones are added, in source order.
            dest.getRecords().clear();

            T t;
            for (S s : source.getRecords()) {
                t = null;
                try {
                    t = destClass.newInstance();
                } catch (Exception e1) {
                    throw new RuntimeException(e1);
                }
                dest.getRecords().add(converter.convert(s, t, fetchParts));
            }
        }

        return dest;
    }

    /**
     * 给一个镜象列表背后的实际对象列表注入属性。调用这个方法，传入的两个集合应该有相同的基本信息（比如ID）。注意，这里会使用和集合对应项并行的方式设置属性。
     * 
     * @param sources
     *            - 原对象的集合（样本集合）
     * @param dests
     *            - 目的对象的集合（目的模板集合）
     * @param injector
     *            - 注入器，针对目的对象，实现属性注入的方法
     * @throws IllegalArgumentException
     *             如果注入器没有提供
     */
    public static <S, T> void inject(Collection<? extends S> sources, Collection<T> dests, Injector<S, T> injector)
            throws IllegalArgumentException {
        Assert.assertArgumentNotNull(injector, "injector");

        // A null on either side makes this do nothing at all.
        if (sources == null || dests == null) {
            return;
        }
        Iterator<?> sourceIterator = sources.iterator();
        Iterator<T> destIterator = dests.iterator();
        S source;
        T dest;
        // Items are paired by iteration order and the loop stops at the shorter collection. For
        // example, with 3 sources and 2 dests it makes 2 injections and ignores the third source.
        while (destIterator.hasNext() && sourceIterator.hasNext()) {
            source = (S) sourceIterator.next();
            dest = destIterator.next();

            injector.inject(source, dest);
        }
    }

}
