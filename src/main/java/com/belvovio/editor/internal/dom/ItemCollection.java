/*
 * Ordered, growable list of DomImplementation objects exposed through DocumentList. Items are
 * appended with add, read by position, counted and iterated, each call delegating to an internal
 * List.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.DocumentList;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.DomImplementation;

public class ItemCollection implements DocumentList
{
    private List<DomImplementation> items = new List<DomImplementation>();

    public final DomImplementation getItem(int index)
    {
        return items.get_Item(index);
    }

    public final int getCount()
    {
        return items.size();
    }

    public final void add(DomImplementation item)
    {
        // Items are appended without any check for null or duplicates.
        items.addItem(item);
    }

    @Override
    public final IGenericEnumerator<DomImplementation> iterator()
    {
        return items.iterator();
    }
}
