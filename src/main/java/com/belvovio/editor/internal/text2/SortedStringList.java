/*
 * Sorted list of strings whose comparer is chosen at construction: CultureComparer by default or
 * when the flag is true, otherwise CaseInsensitiveComparer.
 */
package com.belvovio.editor.internal.text2;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;

public class SortedStringList extends SortedList
{
    public SortedStringList()
    {
        this(true);
    }

    public SortedStringList(boolean useCurrentCulture)
    {
        super(useCurrentCulture ? CultureComparer.INSTANCE : CaseInsensitiveComparer.INSTANCE);
    }
}
