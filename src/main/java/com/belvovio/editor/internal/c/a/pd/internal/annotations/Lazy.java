package com.belvovio.editor.internal.c.a.pd.internal.annotations;

/**
 * A value made on first use by the factory it was given, then kept; threads that ask at the same
 * time get the one value. If the factory throws, nothing is kept and the next call tries again.
 */
public class Lazy<T> {
    private Function0<T> factory;
    private T value;
    private boolean created;

    public Lazy(Function0<T> factory) {
        this.factory = factory;
    }

    public synchronized T getValue() {
        if (!created) {
            value = factory.invoke();
            created = true;
            factory = null;
        }
        return value;
    }
}
