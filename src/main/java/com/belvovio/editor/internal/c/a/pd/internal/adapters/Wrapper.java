package com.belvovio.editor.internal.c.a.pd.internal.adapters;

/**
 * Base of the adapters that expose one object through another interface: it holds the wrapped
 * object, which the subclass reads on every call.
 */
public abstract class Wrapper<T> {
    private final T wrapped;

    protected Wrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public final T getWrapped() {
        return wrapped;
    }
}
