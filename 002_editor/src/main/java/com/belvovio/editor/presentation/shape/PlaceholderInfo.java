/*
 * Parses a placeholder descriptor string of four semicolon-separated numbers into orientation,
 * size, type and index, exposed read-only through IPlaceholder. Each part is parsed on its own.
 */
package com.belvovio.editor.presentation.shape;

import com.belvovio.editor.internal.c.a.ms.System.SByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.UInt32Extensions;
import com.belvovio.editor.internal.c.a.s.IPlaceholder;

public class PlaceholderInfo implements IPlaceholder
{
    /**
     * The value must split into at least four segments, or indexing segments throws. For example
     * "1;0;2;5" gives orientation 1, size 0, type 2, index 5.
     */
    public PlaceholderInfo(String value)
    {
        //Value format: orientation;size;type;index
        String[] segments = StringExtensions.split(value, ';');

        byte[] tempOrientation = new byte[] { 0 };
        boolean parsedOrientation = SByteExtensions.tryParse(segments[0], tempOrientation);
        byte orientation = tempOrientation[0];
        // A segment that fails to parse leaves its field at the Java default of 0, so "x;0;2;5"
        // still yields type 2 and orientation 0.
        if (parsedOrientation)
        {
            setOrientation(orientation);
        }

        byte[] tempSize = new byte[] { 0 };
        boolean parsedSize = SByteExtensions.tryParse(segments[1], tempSize);
        byte size = tempSize[0];
        if (parsedSize)
        {
            setSize(size);
        }

        byte[] tempType = new byte[] { 0 };
        boolean parsedType = SByteExtensions.tryParse(segments[2], tempType);
        byte type = tempType[0];
        if (parsedType)
        {
            setType(type);
        }

        // The index is parsed as an unsigned 32-bit value and kept in a long, since its upper
        // range does not fit in an int.
        long[] tmpIndex = new long[] { 0 };
        boolean parsedIndex = UInt32Extensions.tryParse(segments[3], tmpIndex);
        long index = tmpIndex[0];
        if (parsedIndex)
        {
            setIndex(index);
        }
    }

    private byte orientation;

    @Override
    public final byte getOrientation()
    {
        return orientation;
    }

    private void setOrientation(byte value)
    {
        orientation = value;
    }

    private byte size;

    @Override
    public final byte getSize()
    {
        return size;
    }

    private void setSize(byte value)
    {
        size = value;
    }

    private byte type;

    @Override
    public final byte getType()
    {
        return type;
    }

    private void setType(byte value)
    {
        type = value;
    }

    private long index;

    @Override
    public final long getIndex()
    {
        return index;
    }

    private void setIndex(long value)
    {
        index = value;
    }
}
