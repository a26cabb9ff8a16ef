/*
 * Holds a TIFF byte-array tag value and moves it between this object and a BitStreamWriter. Arrays
 * of up to four bytes are written inline through writeData and padded with zeros to four bytes.
 * Longer arrays are written by writeValue into a separate data area, and the base write records
 * only their offset. read splits on count in the same way. createInstance and copyTo together
 * produce a copy of the same tag that has its own array.
 */
package com.belvovio.editor.internal.tiff.value2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.io.BitStreamWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;

/**
  Byte[] array value.
 
*/
public final class ByteArrayValue extends TiffValue
{
    /**
     * The getter and setters share this array with the caller; copyTo is the only place a new
     * array is made.
     */
    private byte[] value;

    
    public ByteArrayValue(int tagId)
    {
        super(tagId);
    }

    
    /**
     * Gets the value.
     */
    public byte[] getValues()
    {
        return this.value;
    }

    
    /**
     * Sets the value.
     */
    public void setValues(byte[] value)
    {
        this.value = value;
    }

    @Override
    public Array getDataView()
    {
        return Array.wrap(this.value);
    }

    @Override
    public long getElementSize()
    {
        return 1;
    }

    @Override
    public int getType()
    {
        // TIFF field type code
        return 1;
    }

    @Override
    public Object getValue()
    {
        return this.value;
    }

    @Override
    public void setValue(Object value)
    {
        // A null value skips the type check and is passed straight to TypeHelper.convert; any
        // other value must be assignable to byte[].
        if (value != null && !TypeHelper.isAssignable(value, byte[].class))
            throw new ArgumentException("Only byte array is supported.");
        this.value = (byte[]) TypeHelper.convert(value, byte[].class);
    }

    /**
     * Writes PropertyValue and returns num of bytes actually written.
     */
    @Override
    public long writeValue(BitStreamWriter dataStream)
    {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        long size = 0;
        // This uses the same threshold as getByteSize, where five or more bytes give a nonzero
        // byte size. For example, 3 bytes return 0 here and are written inline by writeData
        // instead.
        if (this.value != null && this.value.length > 4)
        {
            dataStream.writeBytes(this.value);
            size = this.value.length;
        }

        return size;
    }

    @Override
    protected void read(BitStreamWriter dataStream, long count)
    {
        if (count <= 4)
        {
            // count is at most 4 in this branch, so the int cast cannot lose bits.
            this.value = new byte[(int) count];
            dataStream.readBytes(this.value);
        }
        else
        {
            dataStream.writeInt(dataStream.getPosition(), 0);
            this.value = dataStream.readBytes(count);
        }
    }

    @Override
    protected PropertyValue createInstance()
    {
        return new ByteArrayValue(this.getTagId());
    }

    @Override
    protected void copyTo(PropertyValue destination)
    {
        // createInstance builds a ByteArrayValue for the same tag, so the cast holds for
        // destinations made that way.
        ByteArrayValue dest = (ByteArrayValue) destination;
        dest.value = ArrayUtils.copyOf(this.value);
        super.copyTo(dest);
    }

	@Override
	protected void writeData(BitStreamWriter dataStream) {
		dataStream.writeBytes(this.value);
        // The base write reaches this only when the byte size is 0, so the length is 0 to 4. For
        // example, 3 bytes are followed by 1 zero byte to fill the four-byte slot.
        dataStream.writeBytes(new byte[4 - value.length]);		
	}

}
