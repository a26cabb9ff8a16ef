/*
 * Holds a raw byte array for a TIFF BYTE field (type code 1), one byte per element. Up to 4 bytes
 * are stored inline in the entry's value field through writeValue. Longer arrays are written out
 * of line by writeAdditionalData, and readData picks the matching source using the same 4-byte
 * limit.
 */
package com.belvovio.editor.internal.pd.internal.tiffvalue;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

public final class ByteArrayTag extends ArrayTag {

    public ByteArrayTag(int tagId)
    {
        super(tagId);
    }

    private byte[] values;

    public byte[] getValues() {
        return values;
    }
    public void setValues(byte[] value)
    {
        values = value;
    }

    @Override
    public Array2 getArray() {
        return ArrayUtils.of(values);
    }

    @Override
    public long getElementSize() {
        return 1;
    }

    @Override
    public int getTagType() {
        return 1;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !(TypeHelper.isInstance(value, byte[].class)))
        {
            throw new ArgumentException("Only byte array is supported.");
        }
        values = TypeHelper.cast(value, byte[].class);
    }

    @Override
    public long writeAdditionalData(DataWriter dataStream) {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }
        long additionalDataSize = 0;
        // Arrays of 4 bytes or fewer return 0 because writeValue has already placed them inline; a
        // 6-byte array is written here and returns 6.
        long valueSize = values.length;
        if (valueSize > 4)
        {
            dataStream.writeBytes(values);
            additionalDataSize = valueSize;
        }
        return additionalDataSize;
    }

    @Override
    protected void readData(DataReader reader, long previousOffset, long dataSize) {
        // dataSize is the element count, which equals the byte count for this type; inline values
        // are read straight from the value field.
        if (dataSize <= 4)
        {
            values = reader.readBytes(previousOffset, dataSize);
        }
        else
        {
            long dataOffset = reader.readLong(previousOffset);
            // When the offset plus the length runs past the reader's end, values keeps its
            // previous contents.
            if (((dataOffset + dataSize) <= reader.getLength()))
            {
                values = reader.readBytes(dataOffset, dataSize);
            }
        }
    }

    @Override
    protected TiffDataType2 createInstance() {
        return new ByteArrayTag(getTagId());
    }

    @Override
    protected void copyInstanceData(TiffDataType2 tag2) {
        ((ByteArrayTag)tag2).values = ArrayHelper2.cloneArray(values);
        super.copyInstanceData(tag2);
    }

    @Override
    protected void writeValue(DataWriter writer) {
        writer.writeBytes(values);
        // Zero padding fills the rest of the 4-byte field: a 3-byte array gets one zero byte.
        writer.writeBytes(new byte[4 - values.length]);
    }
}
