/*
 * Append-only, index-addressed collection of VertexTriple items kept in a generic list.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

final class ItemList
{
    /**
     * Only add grows this list; nothing here removes items.
     */
    private List<VertexTriple> items = new List<VertexTriple>();

    public final int getCount()
    {
        return this.items.size();
    }

    public final VertexTriple getItem(int i)
    {
        return this.items.get_Item(i);
    }

    public ItemList()
    {
    }

    public final void add(VertexTriple e)
    {
        this.items.addItem(e);
    }
}
