/*
 * List-backed collection that fills through the visitor callback accept, which appends each item.
 * It reads items back by index either as a CollectionItem or cast to ChartModel.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;

class ItemCollection3 extends CollectionBase implements ItemVisitor
{
    public CollectionItem getItem(int index)
    {
        return (CollectionItem) InnerList.get(index);
    }

    ChartModel getWrappedItem(int index)
    {
        // The cast throws ClassCastException if the stored item is not a ChartModel.
        return (ChartModel) InnerList.get(index);
    }

    @Override
    public void accept(CollectionItem item)
    {
        com.belvovio.editor.internal.support.internal.ListUtil.add(InnerList, item);
    }

    @Override
    public Object get(int index)
    {
        return getItem(index);
    }

}
