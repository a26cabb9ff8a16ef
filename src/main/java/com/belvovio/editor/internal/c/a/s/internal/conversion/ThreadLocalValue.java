package com.belvovio.editor.internal.c.a.s.internal.conversion;

/**
 * Implements a ThreadLocal wrapper that supports initialization via constructor
 * argument.
 */
public class ThreadLocalValue<T> extends ThreadLocal<T> {

    T initial;

    public ThreadLocalValue(T paramInit) {
        this.initial = paramInit;
    }

    /**
     * Every thread starts with this same object, not a copy of it.
     */
    @Override
    protected T initialValue() {
        return initial;
    }

}
