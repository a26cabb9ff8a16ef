/*
 * Holds a tag value as a float array, with 4-byte elements and data type 11. Exactly one float
 * fills the 4-byte value field and is stored inline. Two or more floats are written out of line by
 * readOffset and found again through the offset in readData.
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

public final class FloatArrayValue extends ArrayValue
{
    @Override
    public long getElementSize()
    {
        return 4l;/*sizeof(float)*/
    }
    private float[] values;

    @Override
    public Array2 toArray() {
        return Array.wrap(values);
    }

    public FloatArrayValue( int tagId)
    {
        super(tagId);
    }

    @Override
    public  int getDataType()
    {
        return 11;
    }

    @Override
    public  Object getValue()
    {
        return values;
    }

    @Override
    public  void setValue( Object value)
    {
        // Null clears the value; any other object that is not a float[] raises ArgumentException.
        if ((value != null) && !TypeConverter.isOfType(value, float[].class))
        {
            throw new ArgumentException("Only float array is supported.");
        }
        this.values = TypeConverter.castTo(value, float[].class);
    }

    @Override
    public long readOffset( TiffDataStream dataStream)
    {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }
        long size = 0L;
        // This matches getSize: one float is 4 bytes and stays inline, so only two or more are
        // written here, and 3 floats return 12.
        if (values != null && values.length > 1)
        {
            dataStream.writeFloats(values);
            size = TypeConverter.toLong(TypeConverter.toLong(TypeConverter.toLong(values.length, 9), 10) * 4L, 10);
        }
        return size;
    }

    @Override
    protected void readData( TiffDataStream dataStream,  long size)
    {
        // Size is the element count; any count other than 1, including 0, takes the offset path.
        if (TypeConverter.toLong(size, 10) == 1L)
        {
            // a single float is stored inline in the entry
            values = dataStream.readFloats(1);
        }
        else
        {
            // The field holds an offset, so the stream seeks there and reads size floats.
            dataStream.seek(TypeConverter.toInt(dataStream.readUInt32(), 10), 0);
            values = dataStream.readFloats(size);
        }
    }

    @Override
    protected TiffTagEntry newInstance()
    {
        return new FloatArrayValue(getTagId());
    }


    /**
     * Sets the target's array from ArrayUtils.cloneFloats before the base copyTo runs.
     */
    @Override
    protected void copyTo( TiffTagEntry target)
    {
        ((FloatArrayValue)target).values = ArrayUtils.cloneFloats(values);
        super.copyTo(target);
    }

    @Override
    protected void writeRemainder( TiffDataStream dataStream)
    {
        // With one float the padding is 4 - 4 = 0 bytes, while an empty array writes 4 zero bytes
        // to fill the field.
        dataStream.writeFloats(values);
        dataStream.writeBytes(new byte[4 - values.length * 4]);
    } }
