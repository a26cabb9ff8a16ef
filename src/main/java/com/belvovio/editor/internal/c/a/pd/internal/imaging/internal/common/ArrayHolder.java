package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common;

/**
 * A by-reference slot: a callee stores its result in value and the caller reads it back
 * (the port's form of a ref/out argument).
 */
public final class ArrayHolder<T> {
    public T value;

    public ArrayHolder() {
    }

    public ArrayHolder(T value) {
        this.value = value;
    }
}
