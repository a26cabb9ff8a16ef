/*
 * Reads and writes short elements at the enumerator's current position inside the page block
 * loaded by BlockEnumerator, with the source's default value returned when no block is loaded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enumerators;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.PagedArray;

public class ShortBlockEnumerator extends BlockEnumerator
{

    public ShortBlockEnumerator(PagedArray<Short> src, int index, boolean readOnly, boolean forward)
    {
        super(src, index, readOnly, forward);
    }

    public ShortBlockEnumerator(PagedArray<Short> src, boolean readOnly, boolean forward)
    {
        super(src, readOnly, forward);
    }

    public final float getShort()
    {
        short[] values = (short[])getBlock();
        if (values == null)
        {
            return (Short) source.getDefaultValue();
        }

        return values[(int) (position % source.pageLength)];
    }

    public final void setShort(short value)
    {
        // Read-only enumerators load pages with ensureLoaded rather than loadBuffer, and writes
        // through them are refused here.
        if (readOnly)
        {
            throw new NotSupportedException("Can not perform set operation in read-only enumerator.");
        }

        short[] values = (short[])getBlock();
        if (values == null)
            return;

        // The offset is position modulo pageLength, the same one getShort reads.
        values[(int) (position % source.pageLength)] = value;
    }
}
