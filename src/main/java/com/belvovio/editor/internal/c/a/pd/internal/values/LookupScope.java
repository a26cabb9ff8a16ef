package com.belvovio.editor.internal.c.a.pd.internal.values;

/**
 * An enclosing scope: ScopedObjectMap asks its parent scope for the lookup that answers the keys
 * it does not bind itself.
 */
public interface LookupScope
{
    ObjectLookup getLookup();
}
