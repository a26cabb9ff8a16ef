package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

/**
 * A value that can hand out an independent copy of itself.
 */
public interface ICopyable<T> {

    T copy();
}
