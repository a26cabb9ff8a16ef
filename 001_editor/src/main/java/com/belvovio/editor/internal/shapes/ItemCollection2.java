package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Collection of {@code PivotFieldItem} objects.
 */
class ItemCollection2 extends CollectionBase
{

    /**
     * Gets the Item at the specified zero-based index.
     * 
     * @param index
     *            An Integer that represents the zero-based index of the item to
     *            get.
     * @return A PivotFieldItem object
     */
    public PivotFieldItem getItem(int index)
    {

        // Throws ClassCastException if InnerList holds anything other than a PivotFieldItem.
        return (PivotFieldItem) InnerList.get(index);
    }

    /**
     * Adds a PivotFieldItem object to the end of the collection
     * 
     * @param item
     *            The PivotFieldItem to add.
     */
    void addItem(PivotFieldItem item)
    {
        ListUtil.add(InnerList, item);
    }

    @Override
    public Object get(int index)
    {
        // Untyped access goes through getItem, so both return the same element and fail the same
        // way.
        return getItem(index);
    }

}
