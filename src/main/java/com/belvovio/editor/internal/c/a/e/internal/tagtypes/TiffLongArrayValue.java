/*
 * Holds a tag value of unsigned 32-bit numbers kept in a long array, and moves it between a
 * TiffDataStream and memory. One 4-byte value fills the entry's inline slot. readData reads a
 * single value in place, and for any other count it reads an offset and seeks to it. readOffset
 * writes arrays of two or more values to the stream and returns their byte count, while
 * writeRemainder writes a one-value array inline. newInstance and copyTo clone the entry with the
 * same tag and its own array.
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
 * Represents uint array tag value.
 */
public final class TiffLongArrayValue extends ArrayValue {
    /**
     * Each element holds one unsigned 32-bit value widened to long; null until setValues, setValue
     * or readData assigns it.
     */
    private long[] values;

    public TiffLongArrayValue(int tag) {
        super(tag);
    }

    public long[] getValues() {
        return values;
    }

    public void setValues(long[] value) {
        this.values = value;
    }

    @Override
    public Array2 toArray() {
        return Array.wrap(this.values);
    }

    @Override
    public long getElementSize() {
        return 4;
    }

    @Override
    public int getDataType() {
        return 4;
    }

    /**
     * Returns the stored array itself, so a caller's changes show in this entry.
     */
    @Override
    public Object getValue() {
        return this.values;
    }

    @Override
    public void setValue(Object value) {
        // Null passes the check; any other object must be a long array or an ArgumentException is
        // thrown.
        if (value != null && !TypeConverter.isOfType(value, long[].class)) {
            throw new ArgumentException("Only uint array is supported.");
        }

        this.values = TypeConverter.castTo(value, long[].class);
    }

    // Writes the values that do not fit into the entry and returns their size in bytes.
    @Override
    public long readOffset(TiffDataStream dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long Offset = 0;
        if (this.values != null && this.values.length > 1) {
            dataStream.writeUInts(this.values);
            // The byte count is the length times 4, so three values give 12.
            Offset = TypeConverter.toLong(TypeConverter.toLong((TypeConverter.toLong(this.values.length, 9)), 10) * 4, 10);

        }

        return Offset;
    }

    @Override
    protected void readData(TiffDataStream dataStream, long length) {
        // Only a count of exactly one is read in place. Any other count, zero included, first
        // reads a 32-bit offset and seeks to it.
        if (TypeConverter.toLong(length, 10) == 1) {
            this.values = dataStream.readUInts(1);
        } else {
            dataStream.seek(TypeConverter.convertToLong(dataStream.readUInt32(), 10), 0);
            this.values = dataStream.readUInts(length);
        }
    }

    @Override
    protected TiffTagEntry newInstance() {
        return new TiffLongArrayValue(getTagId());
    }

    @Override
    protected void copyTo(TiffTagEntry clonedEntry) {
        ((TiffLongArrayValue) clonedEntry).values
                = ArrayUtils.cloneLongs(this.values);
        super.copyTo(clonedEntry);
    }

    // Writes the values inline, padded to 4 bytes.
    @Override
    protected void writeRemainder(TiffDataStream dataStream) {
        dataStream.writeUInts(this.values);
        // Padding is 4 minus 4 bytes per value, so one value gets no padding and an empty array
        // gets four zero bytes.
        dataStream.writeBytes(new byte[4 - this.values.length * 4]);
    }
}
