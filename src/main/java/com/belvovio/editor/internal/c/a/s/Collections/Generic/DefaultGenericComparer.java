/*
 * Generic comparer that passes every comparison to the shared non-generic default comparer, so all
 * its instances behave alike and compare as equal.
 */
package com.belvovio.editor.internal.c.a.s.Collections.Generic;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Comparer2;

class DefaultGenericComparer<T> extends Comparer2<T>
{
    // Overrides
    @Override
    public int compare(T a, T b)
    {
        return com.belvovio.editor.internal.c.a.n.system.collections.Comparer.Default.compare(a, b);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof DefaultGenericComparer;
    }

    @Override
    public int hashCode()
    {
        // Hashing the class name gives every instance of this exact class the same hash, in line
        // with equals.
        return getClass().getName().hashCode();
    }
}
