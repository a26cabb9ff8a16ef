/*
 * Keeps one static name-to-object dictionary shared by all callers; both methods trim the name
 * first, so " grid" and "grid" address the same entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Debug;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class NamedObjectRegistry
{
    private static final Dictionary2<String, Object> registry = new Dictionary2<String, Object>();

    public static Object getEntry(String name)
    {
        // A null name throws NullPointerException here.
        name = name.trim();
        Debug.assert_(registry.containsKey(name), name);
        return registry.get_Item(name);
    }

    public static void putEntry(String name, Object value)
    {
        name = name.trim();
        registry.addItem(name, value);
    }
}
