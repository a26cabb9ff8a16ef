/*
 * Holds 32-bit unsigned values for a field of type code 13. Each value is kept in a Java long,
 * because int cannot hold the upper half of the unsigned range, and each is written as 4 bytes.
 * One value fills the entry's 4-byte value field and is written inline by writeValue. Two or more
 * are written out of line by writeAdditionalData, and readData uses the same one-element rule.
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

public final class UnsignedIntArrayTag extends ArrayTag {
    private long[] values;

    public long[] getValues() {
        return values;
    }

    public void setValues(long[] value)
    {
        values = value;
    }

    public UnsignedIntArrayTag(int tagId)
    {
        super(tagId);
    }

    @Override
    public Array2 getArray() {
        return ArrayUtils.of(values);
    }

    @Override
    public long getElementSize() {
        return 4;
    }

    @Override
    public int getTagType() {
        return 13;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !(TypeHelper.isInstance(value, long[].class)))
        {
            throw new ArgumentException("Only uint array is supported.");
        }
        values = TypeHelper.cast(value, long[].class);
    }

    @Override
    public long writeAdditionalData(DataWriter dataStream) {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }
        long additionalDataSize = 0;
        long valueSize = values.length;
        // One value was written inline, so 0 is returned; 3 values write 12 bytes and return 12.
        if (valueSize > 1)
        {
            dataStream.writeLongs(values);
            additionalDataSize = valueSize * 4;
        }
        return additionalDataSize;
    }

    @Override
    protected void readData(DataReader reader, long previousOffset, long dataSize) {
        // dataSize is the element count.
        if (dataSize == 1)
        {
            values = reader.readLongs(previousOffset, 1);
        }
        else
        {
            // The offset is masked to its unsigned 32-bit value before the bounds check. For
            // example, 2 values at offset 200 need the data to end by 208; otherwise values keeps
            // its previous contents.
            long dataOffset = reader.readLong(previousOffset) & 0xffffffffL;
            if ((dataOffset + dataSize * 4) <= reader.getLength())
            {
                values = reader.readLongs(dataOffset, dataSize);
            }
        }
    }

    @Override
    protected TiffDataType2 createInstance() {
        return new UnsignedIntArrayTag(getTagId());
    }

    @Override
    protected void copyInstanceData(TiffDataType2 tag2) {
        ((UnsignedIntArrayTag)tag2).values = ArrayHelper2.cloneArray(values);
        super.copyInstanceData(tag2);
    }


    @Override
    protected void writeValue(DataWriter writer) {
        writer.writeLongs(values);
        // A single value already fills the field, so the padding is empty.
        writer.writeBytes(new byte[4 - values.length * 4]);
    }
}
