package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

/**
 * A value of type T that gives a copy of itself (Clone) and copies its state into another
 * instance of the same type (CloneTo).
 */
public interface ICloneable<T> {
    Object Clone();

    void CloneTo(Object dst);
}
