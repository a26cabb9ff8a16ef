/*
 * Holds either no value or one value of type T. Instances come only from the factories empty and
 * of, and cannot change after they are built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.values2;

public class LookupResult<T> {

    private boolean empty;

    private T value;

    /**
     * An empty result has a null value and isEmpty returns true.
     */
    private LookupResult(Class<T> type) {
        this.setEmpty(true);
    }

    private LookupResult(T value, Class<T> type) {
        this.setValue(value, type);
    }

    public static <T> LookupResult<T> empty(Class<T> type) {
        return new LookupResult<T>(type);
    }

    /**
     * isEmpty returns false even when value is null, so callers must check the value separately if
     * null can occur.
     */
    public static <T> LookupResult<T> of(T value, Class<T> type) {
        return new LookupResult<T>(value, type);
    }

    public boolean isEmpty() {
        return this.empty;
    }

    private void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public T getValue() {
        return this.value;
    }

    private void setValue(T value, Class<T> type) {
        this.value = value;
    }
}
