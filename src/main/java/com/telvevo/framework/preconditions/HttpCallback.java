package com.telvevo.framework.preconditions;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a type argument: a subclass such as HttpCallback&lt;ListModel&lt;Product&gt;&gt; gives
 * ListModel&lt;Product&gt; back from getType(), for parsing a response into it.
 */
public abstract class HttpCallback<T> {

    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
