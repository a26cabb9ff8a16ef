package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

/**
 * A delegate that stores the value it is given (a setter passed around as a callback).
 *
 * @param <T> The type of the value.
 */
public abstract class ValueSetter<T> {

    public abstract void invoke(T value);
}
