package com.belvovio.editor.internal.c.a.i.internal.imaging;

/**
 * A function taking two arguments and returning one result.
 */
public interface BinaryFunction<T1, T2, TResult> {
    /**
     * Evaluates function
     *
     * @param arg1 The first argument.
     * @param arg2 The second argument.
     * @return function result
     */
    TResult apply(T1 arg1, T2 arg2);
}
