/*
 * Typed list of ShapeItem entries backed by CollectionBase's InnerList.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

class ShapeItemCollection extends CollectionBase
{

    public ShapeItem getItemAt(int index)
    {
        return InnerList.get(index);
    }

    void addItem(ShapeItem item)
    {
        ListUtil.add(InnerList, item);
    }

    @Override
    public Object get(int index)
    {
        // The untyped indexer delegates to getItemAt, so both give the same element and the same
        // out-of-range behaviour.
        return getItemAt(index);
    }
}
