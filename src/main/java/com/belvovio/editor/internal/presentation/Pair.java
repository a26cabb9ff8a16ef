/*
 * Holds two values of independent types, set at construction and read through first() and
 * second().
 */
package com.belvovio.editor.internal.presentation;

/*package*/ class Pair<T1, T2> {
    private T1 first;

    private T2 second;

    public Pair(T1 first, T2 second) {
        this.first = first;
        this.second = second;
    }

    public final T1 first() {
        return first;
    }

    public final T2 second() {
        return second;
    }
}
