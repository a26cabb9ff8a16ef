package com.belvovio.editor.internal.c.a.s.Collections.Generic;

class DefaultGenericComparer<T> extends Comparer<T>
{
    // Overrides
    @Override
    public int compare(T a, T b)
    {
        // Ordering and null handling come entirely from the non-generic default comparer.
        return com.belvovio.editor.internal.presentation.Collections.Comparer.Default.compare(a, b);
    }

    @Override
    public boolean equals(Object obj)
    {
        // All instances are interchangeable, so hashCode depends only on the class name.
        return obj instanceof DefaultGenericComparer;
    }

    @Override
    public int hashCode()
    {
        return getClass().getName().hashCode();
    }
}
