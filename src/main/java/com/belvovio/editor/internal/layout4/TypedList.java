/*
 * Narrows PlcfList items to T with unchecked casts; get and getItem return the same item for an
 * index.
 */
package com.belvovio.editor.internal.layout4;

class TypedList<T> extends PlcfList
{
    TypedList(int maxCount)
    {
        super(maxCount);
    }

    @Override
    public final T getItem(int index)
    {
        return (T)super.getItem(index);
    }

    final T get(int pageIndex)
    {
        return (T)super.getItem(pageIndex);
    }
}
