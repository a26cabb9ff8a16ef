/*
 * Holds a tag value of unsigned 16-bit numbers kept in an int array, and moves it between a
 * TiffDataStream and memory. Up to two 2-byte values fit the 4-byte inline slot, where readData
 * reads them and writeRemainder writes them with zero padding. Longer arrays sit behind an offset:
 * readData reads it and seeks there, and readOffset writes the values and returns their byte
 * count. newInstance and copyTo clone the entry with the same tag and a separate array.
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
 * Represents array of unsigned short values.
 */
public final class TiffShortArrayValue extends ArrayValue {
    /**
     * Each int holds one unsigned 16-bit value; null until setValues, setValue or readData assigns
     * it.
     */
    private int[] values;

    public TiffShortArrayValue(int tag) {
        super(tag);
    }

    public int[] getValues() {
        return values;
    }

    public void setValues(int[] value) {
        this.values = value;
    }


    @Override
    public long getElementSize() {
        return 2;
    }

    @Override
    public Array2 toArray() {
        return Array.wrap(this.values);
    }

    @Override
    public int getDataType() {
        return 3;
    }

    @Override
    public Object getValue() {
        // Returns the stored array itself, so a caller's changes show in this entry.
        return this.values;
    }

    @Override
    public void setValue(Object value) {
        // Null passes; any other object must be an int array or an ArgumentException is thrown.
        if (value != null && !TypeConverter.isOfType(value, int[].class)) {
            throw new ArgumentException("Only ushort array is supported.");
        }

        this.values = TypeConverter.castTo(value, int[].class);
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
            dataStream.writeUShorts(this.values);
            // The byte count is the length times 2, so five values give 10.
            Offset = TypeConverter.toLong(TypeConverter.toLong((TypeConverter.toLong(this.values.length, 9)), 10) * 2, 10);

        }

        return Offset;
    }

    @Override
    protected void readData(TiffDataStream dataStream, long length) {
        // Counts up to two, zero included, are read in place with no offset.
        if (TypeConverter.toLong(length, 10) <= 2) {
            this.values = dataStream.readUShorts(length);
        } else {
            dataStream.seek(TypeConverter.convertToLong(dataStream.readUInt32(), 10), 0);
            this.values = dataStream.readUShorts(length);
        }
    }

    @Override
    protected TiffTagEntry newInstance() {
        return new TiffShortArrayValue(getTagId());
    }

    @Override
    protected void copyTo(TiffTagEntry clonedEntry) {
        ((TiffShortArrayValue) clonedEntry).values
                = ArrayUtils.cloneInts(this.values);
        super.copyTo(clonedEntry);
    }

    // Writes the values inline, padded to 4 bytes.
    @Override
    protected void writeRemainder(TiffDataStream dataStream) {
        dataStream.writeUShorts(this.values);
        // Padding is 4 minus 2 bytes per value: one value gets 2 zero bytes, two values get none.
        dataStream.writeBytes(new byte[4 - this.values.length * 2]);
    }
}
