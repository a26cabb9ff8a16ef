/*
 * Holds a tag value as a raw byte array, with one byte per element and data type 1. Values of up
 * to 4 bytes go into the entry itself through writeRemainder and are read back inline. Longer
 * values are written out by readOffset and found again through the offset in readData.
 */
package com.belvovio.editor.internal.c.a.e.internal.tagtypes;

import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.imaging.ArrayUtils;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public final class ByteArrayValue extends ArrayValue
{
    public void setData( byte[] data) {
        this.data = data;
    }

    @Override
    public Array2 toArray() {
        return Array.fromBytes(data);
    }


    private byte[] data;

    public ByteArrayValue( int tagId)
    {
        super(tagId);
    }

    @Override
    public  long getElementSize()
    {
        return 1l;/*sizeof(byte)*/
    }

    @Override
    public  int getDataType()
    {
        return 1;
    }

    @Override
    public  Object getValue()
    {
        return data;
    }

    @Override
    public  void setValue( Object value)
    {
        // Null is accepted and clears the value; any other object that is not a byte[] raises
        // ArgumentException.
        if ((value != null) && !TypeConverter.isOfType(value, byte[].class))
        {
            throw new ArgumentException("Only byte array is supported.");
        }
        this.data = TypeConverter.castTo(value, byte[].class);
    }

    @Override
    public long readOffset( TiffDataStream dataStream)
    {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }
        long size = 0L;
        // This follows getSize, so only more than 4 bytes go out of line: 6 bytes are written and
        // 6 is returned, while 3 bytes return 0.
        if (data != null && (long)data.length > 4)
        {
            dataStream.writeBytes(data);
            size = TypeConverter.toLong(data.length, 9);
        }
        return size;
    }

    @Override
    protected void readData( TiffDataStream dataStream,  long size)
    {
        // Size is the element count, which for bytes is also the byte count; up to 4 are read
        // straight from the value field.
        if (TypeConverter.toLong(size, 10) <= (long)4)
        {
            data = new byte[(int) TypeConverter.toLong(size, 10)];
            dataStream.readFully(data);
        }
        else
        {
            // For longer values the field holds an offset, so the stream seeks there and reads
            // size bytes.
            dataStream.seek(TypeConverter.toInt(dataStream.readUInt32(), 10), 0);
            data = dataStream.readBytes(size);
        }
    }

    @Override
    protected TiffTagEntry newInstance()
    {
        return new ByteArrayValue(getTagId());
    }



    /**
     * Sets the target's array from ArrayUtils.cloneBytes before the base copyTo runs.
     */
    @Override
    protected void copyTo( TiffTagEntry target)
    {
        ((ByteArrayValue)target).data = ArrayUtils.cloneBytes(data);
        super.copyTo(target);
    }

    @Override
    protected void writeRemainder( TiffDataStream dataStream)
    {
        // Called from writeData only when the value fits, so data holds 0 to 4 bytes; zeros fill
        // the rest of the field, so 3 data bytes get 1 zero byte.
        dataStream.writeBytes(data);
        dataStream.writeBytes(new byte[4 - data.length]);
    }
}
