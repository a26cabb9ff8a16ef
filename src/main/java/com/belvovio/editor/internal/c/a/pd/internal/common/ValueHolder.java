package com.belvovio.editor.internal.c.a.pd.internal.common;

/**
 * Holds one value of type T; subclasses such as {@link ObservableValue} override the accessors.
 */
public abstract class ValueHolder<T> {
    private T value;

    public T getValue() {
        return this.value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
