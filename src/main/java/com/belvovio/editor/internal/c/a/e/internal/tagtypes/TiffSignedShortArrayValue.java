/*
 * Holds a tag value of signed 16-bit numbers and moves it between a TiffDataStream and memory. Up
 * to two 2-byte values fit the 4-byte inline slot, where readData reads them and writeRemainder
 * writes them with zero padding. Longer arrays sit behind an offset: readData reads it and seeks
 * there, and readOffset writes the values and returns their byte count. newInstance and copyTo
 * clone the entry with the same tag and a separate array.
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
 * Represents array of signed short values.
 */
public final class TiffSignedShortArrayValue extends ArrayValue {
    /**
     * Read back through getValue or toArray; null until setValues, setValue or readData assigns
     * it.
     */
    private short[] values;

    public TiffSignedShortArrayValue(int tag) {
        super(tag);
    }

    public void setValues(short[] value) {
        this.values = value;
    }


    @Override
    public Array2 toArray() {
        return Array.wrap(this.values);
    }

    @Override
    public long getElementSize() {
        return 2;
    }

    @Override
    public int getDataType() {
        return 8;
    }

    @Override
    public Object getValue() {
        // Returns the stored array itself, so a caller's changes show in this entry.
        return this.values;
    }

    @Override
    public void setValue(Object value) {
        // Null passes; any other object must be a short array or an ArgumentException is thrown.
        if (value != null && !TypeConverter.isOfType(value, short[].class)) {
            throw new ArgumentException("Only signed short array is supported.");
        }

        this.values = TypeConverter.castTo(value, short[].class);
    }

    // Writes the values that do not fit into the entry and returns their size in bytes.
    @Override
    public long readOffset(TiffDataStream dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long Offset = 0;
        // Null or arrays of at most two values write nothing here and return 0.
        if (this.values != null && this.values.length > 2) {
            dataStream.writeShorts(this.values);
            // The byte count is the length times 2, so four values give 8.
            Offset = TypeConverter.toLong(TypeConverter.toLong((TypeConverter.toLong(this.values.length, 9)), 10) * 2, 10);

        }

        return Offset;
    }

    @Override
    protected void readData(TiffDataStream dataStream, long length) {
        // Counts up to two, zero included, are read in place. Larger counts first read a 32-bit
        // offset and seek to it.
        if (TypeConverter.toLong(length, 10) <= 2) {
            this.values = dataStream.readShorts(length);
        } else {
            dataStream.seek(TypeConverter.convertToLong(dataStream.readUInt32(), 10), 0);
            this.values = dataStream.readShorts(length);
        }
    }

    @Override
    protected TiffTagEntry newInstance() {
        return new TiffSignedShortArrayValue(getTagId());
    }

    @Override
    protected void copyTo(TiffTagEntry clonedEntry) {
        ((TiffSignedShortArrayValue) clonedEntry).values
                = ArrayUtils.cloneShorts(this.values);
        super.copyTo(clonedEntry);
    }

    // Writes the values inline, padded to 4 bytes.
    @Override
    protected void writeRemainder(TiffDataStream dataStream) {
        dataStream.writeShorts(this.values);
        // Padding is 4 minus 2 bytes per value: one value gets 2 zero bytes, two values get none.
        dataStream.writeBytes(new byte[4 - this.values.length * 2]);
    }
}
