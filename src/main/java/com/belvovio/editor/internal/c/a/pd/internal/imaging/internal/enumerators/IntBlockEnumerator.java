/*
 * Exposes int reads and writes at the enumerator's current position, indexing into the page block
 * BlockEnumerator loaded; both getters return the same element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enumerators;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.PagedArray;

public class IntBlockEnumerator extends BlockEnumerator
{

    public IntBlockEnumerator(PagedArray<?> src, long index, boolean readOnly, boolean forward)
    {
        super(src, index, readOnly, forward);
    }

    public IntBlockEnumerator(PagedArray<?> src, boolean readOnly, boolean forward)
    {
        super(src, readOnly, forward);
    }

    public final int getInt()
    {
        int[] values = (int[])getBlock();
        if (values == null)
        {
            // The source's default value is returned when no block is loaded, which happens after
            // reset or when the position lies outside the array.
            return (Integer) source.getDefaultValue();
        }

        return values[(int) (position % source.pageLength)];
    }

    public final int getInteger()
    {
        int[] values = (int[])getBlock();
        if (values == null)
        {
            return (Integer) (source.getDefaultValue());
        }

        return values[(int) (position % source.pageLength)];
    }

    public final void setInt(int value)
    {
        if (readOnly)
        {
            throw new NotSupportedException("Can not perform set operation in read-only enumerator.");
        }

        // Writes go straight into the loaded page array; with no block there is nowhere to store,
        // so the call returns without effect.
        int[] values = (int[])getBlock();
        if (values == null)
            return;

        values[(int) (position % source.pageLength)] = value;
    }
}
