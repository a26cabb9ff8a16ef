/*
 * A table of CSS declarations mapped to strings, plus a list of Named keys. Both start as null and
 * are created by the first add to each. copyTo gives a destination new collections built from this
 * table's entries and keys, but only for the collections this table actually has. getEntry and
 * getEntries return null or an empty dictionary when nothing was added.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.css.CssDeclaration;
import com.belvovio.editor.internal.c.a.s.internal.css.Named;

public class ResourceTable
{
    protected Dictionary<CssDeclaration, String> entries = null;
    protected List<Named> keys = null;

    public Object copyTo(ResourceTable destination)
    {
        if (entries != null)
        {
            // If this table has no entries, the destination's own entries are left as they were,
            // not cleared. The same holds for keys below.
            destination.entries = new Dictionary<CssDeclaration, String>(this.entries);
        }

        if (keys != null)
        {
            destination.keys = new List<Named>(keys);
        }

        // Returns the destination that was passed in, typed as Object.
        return destination;
    }

    public final void addEntry(CssDeclaration key, String value)
    {
        if (this.entries == null)
        {
            this.entries = new Dictionary<CssDeclaration, String>();
        }

        this.entries.addItem(key, value);
    }

    public final void addEntries(Dictionary<CssDeclaration, String> items)
    {
        // A null or empty map returns here before any dictionary is created, so entries can stay
        // null.
        if ((items == null) || (items.size() == 0))
        {
            return;
        }

        for (KeyValuePair<CssDeclaration, String> it : items)
        {
            this.addEntry(it.getKey(), it.getValue());
        }
    }

    public final String getEntry(CssDeclaration key)
    {
        // Returns null when no entry was ever added.
        return entries != null ? (String)entries.get_Item(key) : null;
    }

    public final Dictionary<CssDeclaration, String> getEntries()
    {
        // When no entries exist, a new empty dictionary is returned and not stored. Adding to it
        // does not change this table.
        return entries != null ? entries : new Dictionary<CssDeclaration, String>();
    }

    private void ensureKeys()
    {
        if (this.keys == null)
        {
            this.keys = new List<Named>();
        }
    }

    public final void addKeys(List<Named> items)
    {
        // The key list is created even when items is empty. A null items throws
        // NullPointerException in the for-each loop.
        ensureKeys();

        for (Named it : items)
        {
            this.keys.addItem(it);
        }
    }
}
