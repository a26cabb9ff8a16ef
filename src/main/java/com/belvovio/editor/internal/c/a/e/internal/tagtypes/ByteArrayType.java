/*
 * Models a TIFF tag entry holding a byte array of data type 7, choosing inline or out-of-line
 * storage by length. Four or fewer bytes live in the entry's own four-byte value field,
 * zero-padded on write; longer data is written elsewhere and the entry holds a 32-bit offset to
 * it.
 */
package com.belvovio.editor.internal.c.a.e.internal.tagtypes;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.imaging.ArrayUtils;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * This class represents Byte Array Tiff type (7)
 */
public final class ByteArrayType extends TiffTagEntry {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    /**
     * Gets data count
     */
    @Override
    public long getCount() {
        long cnt = 0;
        if (data != null) {
            cnt = TypeConverter.toUInt32(data.length, 9);
        }
        return cnt;
    }

    @Override
    public int getDataType() {
        return 7;
    }

    @Override
    public long getSize() {
        long sz = getCount();
        // Up to four bytes fit in the entry and need no extra space; e.g. 4 bytes give size 0 and
        // 5 bytes give 5.
        if (TypeConverter.toUInt32(sz, 10) <= 4) {
            sz = 0;
        }
        return sz;
    }

    @Override
    public Object getValue() {
        return data;
    }

    @Override
    public void setValue(Object value) {
        // Only null or a byte array is accepted; anything else throws ArgumentException instead of
        // being converted.
        if (value == null || TypeConverter.isOfType(value, byte[].class)) {
            data = TypeConverter.asType(value, byte[].class);
        } else {
            throw new ArgumentException("Only byte array is supported.");
        }
    }

    /**
     * Writes the data into the stream when it takes more than 4 bytes and returns the count written
     */
    @Override
    public long readOffset(TiffDataStream dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        long cnt = 0;
        if (data != null) {
            // Inline data, including null, is written later by writeData, so nothing is written
            // here and 0 is returned.
            if (data.length > 4) {
                dataStream.writeBytes(data);
                cnt = TypeConverter.toUInt32(data.length, 9);
            }
        }
        return cnt;
    }

    /**
     * Reads raw data from the image stream
     */
    @Override
    protected void readData(TiffDataStream dataStream, long offset) {
        // The offset argument serves as the byte count: up to four bytes are read in place,
        // otherwise a 32-bit pointer is read, the stream seeks there and that many bytes are read.
        if (TypeConverter.toUInt32(offset, 10) <= 4) {
            data = new byte[(int) TypeConverter.toUInt32(offset, 10)];
            dataStream.readFully(data);
        } else {
            dataStream.seek(TypeConverter.toInt64(dataStream.readUInt32(), 10), 0);
            data = dataStream.readBytes(offset);
        }
    }

    /**
     * Writes raw data into the image stream
     */
    @Override
    protected void writeData(TiffDataStream dataStream, long offset) {
        // Over four bytes only the pointer goes in the entry; inline data is padded, e.g. three
        // bytes are followed by one zero byte.
        if (TypeConverter.toUInt32(getCount(), 10) > 4) {
            dataStream.writeUInt32(offset);
        } else if (data != null) {
            dataStream.writeBytes(data);
            //align by 4 bytes boundary...
            dataStream.writeBytes(new byte[4 - data.length]);
        } else {
            //just align by 4 bytes boundary...
            dataStream.writeBytes(new byte[4]);
        }
    }

    @Override
    protected TiffTagEntry newInstance() {
        return new ByteArrayType(getTagId());
    }

    @Override
    protected void copyTo(TiffTagEntry item) {
        ByteArrayType p = (ByteArrayType) item;
        // The bytes are cloned so the copy and the source do not share one array.
        p.data = ArrayUtils.cloneBytes(data);
        super.copyTo(item);
    }

    /**
     * Initializes a new instance of the {@link ByteArrayType} class.
     */
    public ByteArrayType(int id) {
        super(id);
    }
}
