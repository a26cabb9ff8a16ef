/*
 * Represents a TIFF entry of raw bytes, reporting type code 7, whose count is the byte length. Up
 * to 4 bytes live inline in the entry's value field, padded with zeros, while longer data is read
 * from and written to an offset. getDataSize reports 0 for the inline case, so no out-of-line
 * space is counted for it. Unlike the array types, this class writes the value field itself
 * through writeTagValueOrOffset, which receives the offset from its caller.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ArrayHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public final class TiffUndefinedType extends TiffDataType {

    private byte[] data;

    public TiffUndefinedType(int tagId) {
        super(tagId);
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    /**
     * Returns the byte length as an unsigned 32-bit value, or 0 when no data is set.
     */
    public long getCount() {
        long count = 0;
        if (this.data != null) {
            count = Operators.castToUInt32(this.data.length, 9);
        }
        return count;
    }

    public int getTagType() {
        return 7;
    }

    public long getDataSize() {
        long size = getCount();
        // Data of 4 bytes or fewer sits inline and takes no extra space, e.g. 3 bytes give 0 and
        // 10 bytes give 10.
        if (Operators.castToUInt32(size, 10) <= 4) {
            size = 0;
        }

        return size;
    }

    public Object getValue() {
        return this.data;
    }

    public void setValue(Object value) {
        if ((value != null) && (!Operators.is(value, byte[].class))) {
            throw new ArgumentException("Only byte array is supported.");
        }
        this.data = Operators.as(value, byte[].class);
    }

    public long writeAdditionalData(TiffStream dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long size = 0;
        // Only data longer than 4 bytes is written here, unchanged, and the return value equals
        // the number of bytes written.
        if ((this.data != null) && (this.data.length > 4)) {
            dataStream.write(this.data);
            size = Operators.castToUInt32(this.data.length, 9);
        }

        return size;
    }

    protected void readData(TiffStream stream, long dataCount) {
        // Inline case: exactly dataCount bytes are read straight from the value field.
        if (Operators.castToUInt32(dataCount, 10) <= 4) {
            this.data = new byte[(int) Operators.castToUInt32(dataCount, 10)];
            stream.read(this.data);
        } else {
            // Out-of-line case: the value field holds an unsigned offset; seek there and read
            // dataCount bytes.
            long value = stream.readULong();
            stream.seek(Operators.castToInt64(value, 10), 0);
            this.data = stream.readUByteArrayUInt32(dataCount);
        }
    }

    protected void writeTagValueOrOffset(TiffStream dataStream, long offset) {
        // With more than 4 bytes of data, the field gets the offset passed in rather than the
        // data.
        if (Operators.castToUInt32(getCount(), 10) > 4) {
            dataStream.writeULong(offset);
        } else if (this.data != null) {
            dataStream.write(this.data);
            // Pads inline data to 4 bytes, e.g. 3 bytes of data get 1 zero byte.
            dataStream.write(new byte[(int) (4 - this.data.length)]);
        } else {
            // With no data set, the field is written as four zero bytes.
            dataStream.write(new byte[(int) 4]);
        }
    }

    protected TiffDataType createInstance() {
        return new TiffUndefinedType(getTagId());
    }

    protected void copyInstanceData(TiffDataType tag) {
        ((TiffUndefinedType) tag).data = ArrayHelper.copyByte(this.data);
        super.copyInstanceData(tag);
    }
}
