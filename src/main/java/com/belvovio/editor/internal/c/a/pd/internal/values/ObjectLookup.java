package com.belvovio.editor.internal.c.a.pd.internal.values;

/**
 * Looks a value up by key; null when nothing is bound to it.
 */
public interface ObjectLookup
{
    Object lookup(Object key);
}
