/*
 * Maps keys to values within a chain of scopes: a key bound here wins, and otherwise the search
 * continues in the parent scope's lookup.
 */
package com.belvovio.editor.internal.c.a.pd.internal.values;

import java.util.HashMap;
import java.util.Map;

/**
 * A scoped implementation of {@link ObjectLookup}
 */
public class ScopedObjectMap implements ObjectLookup
{
    private Map<Object, Object> entries = new HashMap<Object, Object>();

    private LookupScope parent;

    public Object lookup(Object key)
    {
        if (key == null)
        {
            return null;
        }
        Object value = null;
        // Uses containsKey rather than a null check, so a key bound to null here hides any binding
        // in a parent.
        if (entries.containsKey(key))
        {
            value = entries.get(key);
        }
        else if (getParent() != null)
        {
            // If the parent scope has no lookup, the result is null.
            ObjectLookup parentLookup = getParent().getLookup();
            if (parentLookup != null)
            {
                return parentLookup.lookup(key);
            }
        }

        return value;
    }

    /**
     * A null key is ignored, and binding an existing key replaces its value.
     */
    public void bind(Object key, Object value)
    {
        if (key == null)
        {
            return;
        }

        entries.put(key, value);
    }

    public LookupScope getParent()
    {
        return parent;
    }

    public void setParent(LookupScope parent)
    {
        this.parent = parent;
    }
}
