package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enumerators;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.PagedArray;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;

/**
 * Element access for pages stored as Object[]; the slot is position % pageLength, e.g. position 10
 * with pageLength 4 is slot 2.
 */
public class ObjectBlockEnumerator<T> extends BlockEnumerator implements Iterator2<T>
{
    protected ObjectBlockEnumerator(PagedArray<T> src, boolean readOnly, boolean forward)
    {
        super(src, readOnly, forward);
    }

    public ObjectBlockEnumerator(PagedArray<T> src, int index, boolean readOnly, boolean forward)
    {
        super(src, index, readOnly, forward);
    }
    
    /**
     * Gets the element in the collection at the current position of the enumerator.
     * @return The element at the current position of the enumerator.
     */
    public final T next()
    {
        // No page loaded means the position is outside the array, so the source's default value is
        // returned.
        Object[] values =  (Object[])getBlock();
        if (values == null)
            return (T) source.getDefaultValue();

        return (T) values[(int) (position % source.pageLength)];
    }

    /**
     * Sets the element in the collection at the current position of the enumerator.
     * @param value The new value for the element in the collection at the current position of the enumerator.
     */
    public final void setCurrent(T value)
    {
        // Checked before the page is looked at, so a read-only enumerator throws even at an
        // out-of-range position.
        if (readOnly)
            throw new NotSupportedException("Can not perform set operation in read-only enumerator.");

        Object[] values = (Object[])getBlock();
        // Writes at positions outside the array are dropped without error.
        if (values == null)
            return;

        values[(int) (position % source.pageLength)] = value;
    }
    
    @Override
    public void dispose()
    {
    }
}
