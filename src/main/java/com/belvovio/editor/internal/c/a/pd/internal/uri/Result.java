package com.belvovio.editor.internal.c.a.pd.internal.uri;

/**
 * The outcome of a URL parsing step: a value, or failure when made with no value. A success may
 * hold null or 0 (an empty IPv4 part parses to 0), so test isFailure, not the value.
 */
public class Result<T> {
    private final T value;
    private final boolean failure;

    public Result() {
        this.value = null;
        this.failure = true;
    }

    public Result(T value) {
        this.value = value;
        this.failure = false;
    }

    public T getValue() {
        return value;
    }

    public boolean isFailure() {
        return failure;
    }
}
