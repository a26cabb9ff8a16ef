/*
 * Holds float values for a TIFF FLOAT field (type code 11), 4 bytes each. A single float exactly
 * fills the entry's 4-byte value field and is written inline by writeValue. Two or more are
 * written out of line by writeAdditionalData and reached through an offset. readData uses the same
 * one-element rule to pick where to read from.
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

public final class FloatArrayTag extends ArrayTag {
    private float[] values;

    public float[] getValues() {
        return values;
    }

    public void setValues(float[] value)
    {
        values = value;
    }

    public FloatArrayTag(int tagId)
    {
        super(tagId);
    }

    @Override
    public long getElementSize()
    {
        return 4;
    }


    @Override
    public Array2 getArray() {
        return ArrayUtils.of(values);
    }

    @Override
    public int getTagType() {
        return 11;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !(TypeHelper.isInstance(value, float[].class)))
        {
            throw new ArgumentException("Only float array is supported.");
        }
        values = TypeHelper.cast(value, float[].class);
    }

    @Override
    public long writeAdditionalData(DataWriter dataStream) {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }
        long additionalDataSize = 0L;
        // A null array counts as empty, so nothing is written and 0 is returned.
        long valueSize = values != null ? values.length : 0;
        if (valueSize > 1)
        {
            dataStream.writeFloats(values);
            // The returned size is in bytes: 3 floats give 12.
            additionalDataSize = valueSize * 4;
        }
        return additionalDataSize;
    }

    @Override
    protected void readData(DataReader reader, long previousOffset, long dataSize) {
        // Here dataSize is the element count, not a byte count, so the bounds check below scales
        // it by 4.
        if (dataSize == 1)
        {
            values = reader.readFloats(previousOffset, 1);
        }
        else
        {
            long dataOffset = reader.readLong(previousOffset);
            // For 3 floats at offset 100, the data must end at 112 or earlier; otherwise values
            // keeps its previous contents.
            if ((dataOffset + dataSize * 4) <= reader.getLength())
            {
                values = reader.readFloats(dataOffset, dataSize);
            }
        }
    }

    @Override
    protected TiffDataType2 createInstance() {
        return new FloatArrayTag(getTagId());
    }

    @Override
    protected void copyInstanceData(TiffDataType2 tag2) {
        ((FloatArrayTag)tag2).values = ArrayHelper2.cloneArray(values);
        super.copyInstanceData(tag2);
    }

    @Override
    protected void writeValue(DataWriter writer) {
        writer.writeFloats(values);
        // One float already fills the 4-byte field, so the padding is empty in that case.
        writer.writeBytes(new byte[4 - values.length * 4]);
    }
}
