package com.belvovio.editor.internal.c.a.e.system;

/**
 * The Comparison class
 */
public abstract class Comparison<T> extends MulticastDelegate {
    /**
     * Invoke compare operation
     *
     * @param x X
     * @param y Y
     * @return Returns result.
     */
    public abstract int invoke(T x, T y);
}
