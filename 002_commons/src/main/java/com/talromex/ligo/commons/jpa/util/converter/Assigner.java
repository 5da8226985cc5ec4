package com.talromex.ligo.commons.jpa.util.converter;

/**
 * 赋值器，将一个对象的值赋给另一个对象。
 *
 * @param <S> 源对象类型
 * @param <T> 目标对象类型
 */
public interface Assigner<S, T> {

    /**
     * 将src对象的属性赋值给dest对象。
     *
     * @param src  源对象
     * @param dest 目标对象
     * @return 目标对象
     */
    T assignTo(S src, T dest);
}
