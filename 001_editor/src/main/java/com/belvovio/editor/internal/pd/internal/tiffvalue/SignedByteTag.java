/*
 * Holds the SBYTE values of one TIFF entry as a byte array and moves them to and from DataReader
 * and DataWriter. With 1-byte elements, up to four values fit the 4-byte entry field and go inline
 * through writeValue. Five or more are written by writeAdditionalData and read back through the
 * offset stored in the entry.
 */
package com.belvovio.editor.internal.pd.internal.tiffvalue;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

/**
 * Represents SBYTE value.
 */
public final class SignedByteTag extends ArrayTag {
    
    private byte[] bytes;

    public SignedByteTag(int tagId) {
        super(tagId);
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public Array2 getArray() {
        return ArrayUtils.fromArray(bytes);
    }

    @Override
    public long getElementSize() {
        return 1;
    }

    @Override
    public int getTagType() {
        // TIFF field type code for SBYTE.
        return 6;
    }

    @Override
    public Object getValue() {
        return this.bytes;
    }

    @Override
    public void setValue(Object value) {
        // Null passes the check; any value other than a byte array is rejected with
        // ArgumentException.
        if (value != null && !TypeHelper.isInstanceOf(value, byte[].class)) {
            throw new ArgumentException("Only signed byte array is supported.");
        }

        this.bytes = TypeHelper.castTo(value, byte[].class);
    }

    @Override
    public long writeAdditionalData(DataWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long result = 0;
        long count = this.bytes.length;
        // Five or more bytes exceed the inline field and match a non-zero inherited data size;
        // fewer bytes were already written inline, so 0 is reported.
        if (count > 4) {
            dataStream.writeRawBytes(bytes);
            result = count;
        }

        return result;
    }

    @Override
    protected void readData(DataReader reader, long offset, long count) {
        // Four bytes or fewer are read from the entry field itself; a larger count is read from
        // the stored offset, and only if the block ends within the source.
        if (count <= 4) {
            this.bytes = reader.readByteArray(offset, count);
        } else {
            long newOffset = reader.readLong(offset);
            if ((newOffset + count) <= reader.getLength()) {
                this.bytes = reader.readByteArray(newOffset, count);
            }
        }
    }

    @Override
    protected TiffDataType2 createInstance() {
        return new SignedByteTag(this.getTagId());
    }

    @Override
    protected void copyInstanceData(TiffDataType2 instance) {
        ((SignedByteTag) instance).bytes = ArrayHelper2.cloneArray2(this.bytes);

        super.copyInstanceData(instance);
    }

    @Override
    protected void writeValue(DataWriter dataStream) {
        dataStream.writeRawBytes(this.bytes);
        // Zero bytes fill the rest of the 4-byte field: three values add one.
        dataStream.writeBytes(new byte[4 - this.bytes.length]);
    }
}
