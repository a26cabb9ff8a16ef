package com.belvovio.editor.internal.c.a.pd.internal.delegates;

/**
 * A value made on first use by the getter it was given, then kept; threads that ask at the same
 * time get the one value. If the getter throws, nothing is kept and the next call tries again.
 */
public class Lazy<T> {
    private ValueGetter factory;
    private T value;
    private boolean created;

    public Lazy(ValueGetter factory) {
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public synchronized T getValue() {
        if (!created) {
            value = (T) factory.invoke();
            created = true;
            factory = null;
        }
        return value;
    }
}
