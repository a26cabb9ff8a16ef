/*
 * Holds a tag value as a double array, with 8-byte elements and data type 12. Even one double
 * exceeds the 4-byte value field, so a nonempty value is kept out of line. readOffset writes the
 * values, writeData records their offset, and readData seeks to that offset to read them back.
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
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

public final class DoubleArrayValue extends ArrayValue
{
    @Override
    public  long getElementSize()
    {
        return 8L;/*sizeof(double)*/
    }

    @Override
    public Array2 toArray() {
        return Array.wrap(values);
    }

    private double[] values;

    public DoubleArrayValue( int tagId)
    {
        super(tagId);
    }

    @Override
    public  int getDataType()
    {
        return 12;
    }

    @Override
    public  Object getValue()
    {
        return values;
    }

    @Override
    public  void setValue( Object value)
    {
        // Null clears the value; any other object that is not a double[] raises ArgumentException.
        if ((value != null) && !TypeConverter.isOfType(value, double[].class))
        {
            throw new ArgumentException("Only double array is supported.");
        }
        values = TypeConverter.castTo(value, double[].class);
    }

    @Override
    public long readOffset( TiffDataStream dataStream)
    {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }
        double[] data = values;
        // A null or empty value still writes one 0.0, so 8 bytes go out and 8 is returned; three
        // doubles return 24.
        if (values == null || values.length == 0)
        {
            data = new double[] { 0.0 };
        }
        dataStream.writeDoubles(data);
        return TypeConverter.toLong(TypeConverter.toLong(TypeConverter.toLong(data.length, 9), 10) * 8L, 10);
    }

    @Override
    protected void readData( TiffDataStream dataStream,  long size)
    {
        // There is no inline case: the field is always read as an offset, and size doubles are
        // read from there.
        dataStream.seek(TypeConverter.toInt(dataStream.readUInt32(), 10), 0);
        values = dataStream.readDoubles(size);
    }

    @Override
    protected TiffTagEntry newInstance()
    {
        return new DoubleArrayValue(getTagId());
    }


    /**
     * Sets the target's array from ArrayUtils.cloneDoubles before the base copyTo runs.
     */
    @Override
    protected void copyTo( TiffTagEntry target)
    {
        ((DoubleArrayValue)target).values = ArrayUtils.cloneDoubles(values);
        super.copyTo(target);
    }

    @Override
    protected void writeRemainder( TiffDataStream dataStream)
    {
        // Inline writing is unsupported for doubles; writeData reaches this method only when
        // getSize is 0 and the array is non-null.
        throw new NotImplementedException("The tag value cannot fit 4 bytes.");
    }

}
