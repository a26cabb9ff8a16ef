/*
 * Holds a tag value of signed bytes and moves it between a TiffDataStream and memory. Up to four
 * one-byte values fit the 4-byte inline slot, so readData reads them in place and writeRemainder
 * writes them there padded with zeros. Five or more values sit behind an offset: readData reads it
 * and seeks there, and readOffset writes the bytes and returns their count. newInstance and copyTo
 * clone the entry with the same tag and a duplicated array.
 */
package com.belvovio.editor.internal.c.a.e.internal.tagtypes;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.imaging.ArrayUtils;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;

/**
 * Represents array of signed byte values.
 */
public final class TiffSignedByteArrayValue extends ArrayValue {
    /**
     * Assigned in this class only by setValue, readData and the clone path; null until then.
     */
    private byte[] values;

    public TiffSignedByteArrayValue(int tag) {
        super(tag);
    }

    @Override
    public Array2 toArray() {
        return Array.wrap(this.values);
    }

    @Override
    public long getElementSize() {
        return 1;
    }

    @Override
    public int getDataType() {
        return 6;
    }

    @Override
    public Object getValue() {
        // Returns the stored array itself, not a copy.
        return this.values;
    }

    @Override
    public void setValue(Object value) {
        // Null passes; any other object must be a byte array or an ArgumentException is thrown.
        if (value != null && !TypeConverter.isOfType(value, byte[].class)) {
            throw new ArgumentException("Only signed byte array is supported.");
        }

        this.values = TypeConverter.castTo(value, byte[].class);
    }

    // Writes the values that do not fit into the entry and returns their size in bytes.
    @Override
    public long readOffset(TiffDataStream dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long Offset = 0;
        if (this.values != null && this.values.length > 4) {
            dataStream.writeSBytes(this.values);
            // With one byte per element the byte count equals the length, so six values give 6.
            Offset = TypeConverter.toLong(this.values.length, 9);
        }

        return Offset;
    }

    @Override
    protected void readData(TiffDataStream dataStream, long length) {
        // Counts up to four are read in place. Larger counts first read a 32-bit offset and seek
        // to it.
        if (TypeConverter.toLong(length, 10) <= 4) {
            this.values = dataStream.readSBytes(length);
        } else {
            dataStream.seek(TypeConverter.convertToLong(dataStream.readUInt32(), 10), 0);
            this.values = dataStream.readSBytes(length);
        }
    }

    @Override
    protected TiffTagEntry newInstance() {
        return new TiffSignedByteArrayValue(getTagId());
    }

    @Override
    protected void copyTo(TiffTagEntry clonedEntry) {
        ((TiffSignedByteArrayValue) clonedEntry).values
                = ArrayUtils.duplicateBytes(this.values);
        super.copyTo(clonedEntry);
    }

    // Writes the values inline, padded to 4 bytes.
    @Override
    protected void writeRemainder(TiffDataStream dataStream) {
        dataStream.writeSBytes(this.values);
        // Padding is 4 minus the length: three bytes get one zero byte, and four get none.
        dataStream.writeBytes(new byte[4 - this.values.length]);
    }
}
