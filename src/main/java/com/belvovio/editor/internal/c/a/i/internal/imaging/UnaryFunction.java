package com.belvovio.editor.internal.c.a.i.internal.imaging;

/**
 * A function taking one argument and returning one result.
 */
public interface UnaryFunction<T, TResult> {
    /**
     * Evaluates function
     *
     * @param arg The argument.
     * @return function result
     */
    TResult apply(T arg);
}
