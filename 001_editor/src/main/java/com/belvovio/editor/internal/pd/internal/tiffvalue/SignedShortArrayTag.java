/*
 * Holds signed 16-bit values for a TIFF SSHORT field (type code 8), 2 bytes each. Up to two values
 * fit the entry's 4-byte value field and are written inline by writeValue. Three or more go out of
 * line through writeAdditionalData and an offset, and readData applies the same two-element limit
 * when loading.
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

public final class SignedShortArrayTag extends ArrayTag {
    private short[] values;

    public short[] getValues() {
        return values;
    }

    public void setValues(short[] value)
    {
        this.values = value;
    }

    public SignedShortArrayTag(int tagId)
    {
        super(tagId);
    }


    @Override
    public Array2 getArray() {
        return ArrayUtils.of(values);
    }

    @Override
    public long getElementSize() {
        return 2;
    }

    @Override
    public int getTagType() {
        return 8;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !(TypeHelper.isInstance(value, short[].class)))
        {
            throw new ArgumentException("Only signed short array is supported.");
        }
        values = TypeHelper.cast(value, short[].class);
    }

    @Override
    public long writeAdditionalData(DataWriter dataStream) {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }
        long additionalDataSize = 0;
        long valueSize = this.values.length;
        // Two or fewer values were written inline, so 0 is returned; 3 values write 6 bytes and
        // return 6.
        if (valueSize > 2)
        {
            dataStream.writeShorts(values);
            additionalDataSize = valueSize * 2;
        }
        return additionalDataSize;
    }

    @Override
    protected void readData(DataReader reader, long previousOffset, long dataSize) {
        // dataSize is the element count; two shorts take up exactly the 4-byte field and are read
        // directly from it.
        if (dataSize <= 2)
        {
            values = reader.readShorts(previousOffset, dataSize);
        }
        else
        {
            long dataOffset = reader.readLong(previousOffset);
            // The bounds check scales the count to bytes: 5 shorts at offset 40 need the data to
            // end by 50, otherwise values keeps its previous contents.
            if ((dataOffset + dataSize * 2) <= reader.getLength())
            {
                values = reader.readShorts(dataOffset, dataSize);
            }
        }
    }

    @Override
    protected TiffDataType2 createInstance() {
        return new SignedShortArrayTag(getTagId());
    }

    @Override
    protected void copyInstanceData(TiffDataType2 tag2) {
        ((SignedShortArrayTag)tag2).values = ArrayHelper2.cloneArray(values);
        super.copyInstanceData(tag2);
    }


    @Override
    protected void writeValue(DataWriter writer) {
        writer.writeShorts(values);
        // Pads the field to 4 bytes: one short gets 2 zero bytes, and two shorts get none.
        writer.writeBytes(new byte [(int)(4L - 2L * (ArrayUtils.of(values)).getLength())]);
    }
}
