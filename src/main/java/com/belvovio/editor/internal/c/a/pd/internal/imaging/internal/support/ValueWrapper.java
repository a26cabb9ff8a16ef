package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support;

/**
 * Holds a typed value parsed from text (byte, short, long, boolean...), so the value keeps its
 * schema type when passed on as an object. It compares, hashes and prints as the value it holds.
 */
public class ValueWrapper<T> {
    private final T value;

    public ValueWrapper(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ValueWrapper<?>))
            return false;
        Object other = ((ValueWrapper<?>) obj).value;
        return value == null ? other == null : value.equals(other);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
