/*
 * Holds a TIFF tag value as a raw byte array whose count is simply its length. Values of at most 4
 * bytes are read and written inline in the entry's value field and padded with zeros to 4 on
 * write. Longer arrays are stored elsewhere, and the entry carries a 32-bit offset. For those,
 * getDataSize writes the bytes to the data stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraydata;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

public final class ByteArrayTagValue extends TiffDataType2 {
    // Fields
    private byte[] bytes;
    // Properties

    /**
     * Gets a byte array.
     */
    public byte[] getBytes() {
        return this.bytes;
    }

    /**
     * Sets a byte array.
     */
    public void setBytes(byte[] value) {
        this.bytes = value;
    }

    @Override
    public long getCount() {
        // A null array counts as 0 bytes.
        long count = 0;
        if (this.bytes != null) {
            count = TypeHelper.toLong(this.bytes.length, 9);
        }
        return count;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public long getValueOffset() {
        long size = this.getCount();
        // Arrays of 4 bytes or less are inline, so they report 0; a 6-byte array reports 6.
        if (TypeHelper.toLong(size, 10) <= 4)
            size = 0;
        return size;
    }

    /**
     * Gets or sets a byte array.
     */
    @Override
    public Object getValue() {
        return this.bytes;
    }

    /**
     * Gets or sets a byte array.
     */
    @Override
    public void setValue(Object value) {
        if (value != null && !TypeHelper.isOfType(value, byte[].class)) {
            throw new ArgumentException("Only byte array is supported.");
        }
        this.bytes = TypeHelper.<byte[]>cast(value, byte[].class);
    }

    // Methods 
    @Override
    public long getDataSize(ByteSource dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        long size = 0;
        // Uses the same threshold as getCount: only arrays longer than 4 bytes are written here,
        // and their length is returned.
        if (this.bytes != null && this.bytes.length > 4) {
            dataStream.writeBytes(this.bytes);
            size = TypeHelper.toLong(this.bytes.length, 9);
        }
        return size;
    }

    @Override
    protected void readValue(ByteSource stream, long count) {
        if (TypeHelper.toLong(count, 10) <= 4) {
            // Reads exactly count bytes, unlike AsciiTagValue, which always reads the full 4-byte
            // field; a count of 2 leaves the other 2 field bytes unread.
            this.bytes = new byte[(int) TypeHelper.toLong(count, 10)];
            stream.readFully(this.bytes);
        } else {
            // moving to the value
            stream.seek(stream.readUInt32() & 0x00FFFFFFFFL, 0);
            this.bytes = stream.readBytes(count);
        }
    }

    @Override
    protected void writeValue(ByteSource stream, long startOffset) {
        if (TypeHelper.toLong(this.getCount(), 10) > 4) {
            stream.writeUInt32(startOffset);
        } else if (this.bytes != null) {
            // Reached only for lengths 0 to 4; a 3-byte array gets 1 padding byte so the field is
            // always 4 bytes long.
            stream.writeBytes(this.bytes);
            // padding
            stream.writeBytes(new byte[4 - this.bytes.length]);
        } else {
            // Null counts as 0, so it is written inline as an all-zero field.
            stream.writeBytes(new byte[4]);
        }
    }

    @Override
    protected TiffDataType2 createEmpty() {
        return new ByteArrayTagValue(this.getTag());
    }

    @Override
    protected void copyTagTo(TiffDataType2 target) {
        ((ByteArrayTagValue) target).bytes = ArrayHelper2.cloneArray(this.bytes);
        super.copyTagTo(target);
    }

    // Constructors 
    public ByteArrayTagValue(int tag)
    {
        super(tag);
    }
}
