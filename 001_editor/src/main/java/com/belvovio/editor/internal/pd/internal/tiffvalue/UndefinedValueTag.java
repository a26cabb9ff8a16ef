/*
 * Holds opaque bytes for a TIFF UNDEFINED field (type code 7), where the count is simply the byte
 * length. Payloads of 4 bytes or fewer live in the entry's value field, written by
 * writeTagValueOrOffset, and are reported with a data size of 0. Longer payloads are written by
 * writeAdditionalData and reached through the offset stored in that field. readData uses the same
 * 4-byte limit to decide whether to read inline or follow the offset.
 */
package com.belvovio.editor.internal.pd.internal.tiffvalue;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

public class UndefinedValueTag extends TiffDataType2 {

    public UndefinedValueTag(int tagId) {
        super(tagId);
    }

    private byte[] data;

    public byte[] getData() {
        return data;
    }
    public void setData(byte[] value) {
        data = value;
    }

    @Override
    public long getCount() {
        // A null array counts as 0 bytes.
        long count = 0;
        if (data != null)
        {
            count = data.length & 0xffffffffL;
        }
        return count;
    }

    @Override
    public int getTagType() {
        return 7;
    }

    @Override
    public long getDataSize() {
        long count = getCount();
        // Payloads of 4 bytes or fewer are stored inline, so no out-of-line size is reported: 3
        // bytes give 0, and 10 bytes give 10.
        if ((count & 0xffffffffL) <= 4)
        {
            count = 0;
        }
        return count;
    }

    @Override
    public Object getValue() {
        return data;
    }

    @Override
    public void setValue(Object value) {
        if (value != null && !(TypeHelper.isInstance(value, byte[].class)))
        {
            throw new ArgumentException("Only byte array is supported.");
        }
        data = TypeHelper.cast(value, byte[].class);
    }

    @Override
    public long writeAdditionalData(DataWriter dataStream) {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }
        long additionalDataSize = 0;
        long valueSize = data.length;
        // Matches getDataSize, so this writes exactly the size reported there and returns 0 for
        // inline payloads.
        if (valueSize > 4)
        {
            dataStream.writeBytes(data);
            additionalDataSize = valueSize;
        }
        return additionalDataSize;
    }

    @Override
    protected void readData(DataReader reader, long offset, long count) {
        if (count <= 4)
        {
            data = reader.readBytes(offset, count);
        }
        else
        {
            long dataOffset = reader.readLong(offset);

            // An offset whose data would run past the reader's end leaves data unchanged.
            if (((dataOffset + count) <= reader.getLength()))
            {
                data = reader.readBytes(dataOffset, count);
            }
        }
    }

    @Override
    protected void writeTagValueOrOffset(DataWriter writer, long offset) {
        if ((getCount() & 0xffffffffL) > 4)
        {
            writer.writeLong(offset & 0xffffffffL);
        }
        else
        {
            if (data != null)
            {
                writer.writeBytes(data);
                // Zero bytes fill the field to 4 bytes: a 1-byte payload gets 3 padding bytes.
                writer.writeBytes(new  byte[ 4 - data.length]);
            }
            else
            {
                writer.writeBytes(new byte[4]);
            }
        }
    }

    @Override

    protected TiffDataType2 createInstance() {
        return new UndefinedValueTag(getTagId());
    }

    @Override
    protected void copyInstanceData(TiffDataType2 tag2) {
        ((UndefinedValueTag)tag2).data = ArrayHelper2.cloneArray(this.data);
        super.copyInstanceData(tag2);
    }
}
