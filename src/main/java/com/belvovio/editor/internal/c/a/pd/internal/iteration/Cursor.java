package com.belvovio.editor.internal.c.a.pd.internal.iteration;

/**
 * A counting position with a current value: the count grows by increment from zero, next to the
 * initial value it was made with (CursorState).
 */
public interface Cursor<T> {
    Integer getCount();

    Integer getInitial();

    void increment();

    T getValue();

    void setValue(T value);
}
