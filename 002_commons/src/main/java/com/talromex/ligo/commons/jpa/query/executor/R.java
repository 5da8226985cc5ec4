package com.talromex.ligo.commons.jpa.query.executor;

import com.talromex.ligo.commons.i18n.Resources;

/**
 * 资源。
 */
public interface R {
    /**
     * 获取资源。
     */
    public static final R R = Resources.create(R.class);

    String illegalBigInIndicatorType();

    String lackRequiredAttribute();

    String notExistsParameterIndicator();

    String performanceOfExecute();

    String tooManyCollectionParameters();
}
