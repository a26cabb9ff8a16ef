/*
 * Base for entries whose value is an array. Count and out-of-line size are derived from the
 * subclass's toArray and getElementSize, and writeData uses them to decide how the entry's 4-byte
 * value field is filled.
 */
package com.belvovio.editor.internal.c.a.e.internal.tagtypes;

import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;
import com.belvovio.editor.internal.dotnet.System.Array2;

public abstract class ArrayValue extends TiffTagEntry
{
    public abstract long getElementSize();

    public abstract Array2 toArray();

    @Override
    public final long getCount()
    {
        // A null array counts as zero elements.
        long count = 0L;
        if (toArray() != null)
        {
            count = TypeConverter.toLong(toArray().getLength(), 9);
        }
        return count;
    }

    @Override
    public final long getSize()
    {
        // Byte size of the value, reported as 0 when it fits in 4 bytes: three 2-byte elements
        // give 6, while two give 4 and therefore 0.
        long size = TypeConverter.toLong(TypeConverter.toLong(getElementSize(), 10) * TypeConverter.toLong(getCount(), 10), 10);
        return (TypeConverter.toLong(size, 10) > (long)4 ? size : 0L);
    }

    protected ArrayValue( int tagId)
    {
        super(tagId);
    }

    // Values that fit the entry are written inline, larger ones by offset
    @Override
    protected final void writeData( TiffDataStream dataStream,  long offset)
    {
        // A null array yields a zero field; otherwise, with size 0, the subclass writes the value
        // inline through writeRemainder.
        if (TypeConverter.toLong(getSize(), 10) > (long)0)
        {
            dataStream.writeUInt32(offset);
        }
        else if (toArray() == null)
        {
            dataStream.writeUInt32(0);
        }
        else
        {
            writeRemainder(dataStream);
        }
    }

    protected abstract void writeRemainder( TiffDataStream dataStream);
}
