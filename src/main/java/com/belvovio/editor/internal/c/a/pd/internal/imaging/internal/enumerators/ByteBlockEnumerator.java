/*
 * Reads and writes single byte values at the enumerator's current position, using the page array
 * block that BlockEnumerator loads as it moves.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enumerators;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.PagedArray;

public class ByteBlockEnumerator extends BlockEnumerator
{
    public ByteBlockEnumerator(PagedArray src, long index, boolean readOnly, boolean forward)
    {
        super(src, index, readOnly, forward);
    }
    
    public  ByteBlockEnumerator(PagedArray src, boolean readOnly, boolean forward)
    {
        super(src, readOnly, forward);
    }

    public final byte getByte()
    {
        byte[] values = (byte[])getBlock();
        if (values == null)
        {
            return (Byte) source.getDefaultValue();
        }

        // The block holds one page, so the index within it is position modulo pageLength; with
        // pageLength 4096, position 5000 reads element 904.
        return values[(int) (position % source.pageLength)];
    }

    public final void setByte(byte value)
    {
        if (readOnly)
        {
            throw new NotSupportedException("Can not perform set operation in read-only enumerator.");
        }

        byte[] values = (byte[])getBlock();
        // A missing block means the position is outside the array, so the write is dropped.
        if (values == null)
            return;

        values[(int) (position % source.pageLength)] = value;
    }
}
