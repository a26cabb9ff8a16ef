package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;

class AdjustValueCollection extends CollectionBase implements ItemVisitor
{
    /**
     * Gets the item at the specified index.
     *
     * @param index  The zero-based index of the item to get.
     */
    public CollectionItem getItem(int index)
    {
        return (CollectionItem) this.InnerList.get(index);
    }

    /**
     * Casts the same stored items to ChartRenderer, so any item of another type throws
     * ClassCastException.
     */
    ChartRenderer getItemRaw(int index) 
    { 
        return (ChartRenderer)this.InnerList.get(index); 
    }

    /**
     * Appends each visited item, so the collection can be filled by a visitor pass.
     */
    @Override
    public void accept(CollectionItem item)
    {
        com.belvovio.editor.internal.shapes.core.system.collections.ListUtil.add(this.InnerList, item);
    }

    @Override
    public Object get(int index)
    {
        return getItem(index);
    }
}
