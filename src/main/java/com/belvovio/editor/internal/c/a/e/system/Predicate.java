package com.belvovio.editor.internal.c.a.e.system;

/**
 * The Predicate class
 *
 */
public abstract class Predicate<T> extends MulticastDelegate {

    /**
     * Invoke
     *
     * @param x X
     * @return Return result.
     */
    public abstract boolean invoke(T x);
}
