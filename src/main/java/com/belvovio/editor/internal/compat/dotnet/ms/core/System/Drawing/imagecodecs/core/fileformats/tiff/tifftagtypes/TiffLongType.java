/*
 * Holds a TIFF tag of unsigned 32-bit values, kept as Java longs and counted as 4 bytes each. A
 * single value fills the 4-byte value field and is written inline by writeTagValue. With two or
 * more values getDataSize is above 4, so writeAdditionalData writes them and the base class stores
 * their offset. readData uses count to choose between reading the inline value and following the
 * offset.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ArrayHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Unsigned long tag values.
 */
public final class TiffLongType extends TiffCommonArrayType {
    private long[] values;

    public long[] getValues() {
        return this.values;
    }

    public void setValues(long[] value) {
        this.values = value;
    }

    @Override
    public Array2 getValuesContainer() {
        return Array.boxing(this.values);
    }

    @Override
    public long getElementSize() {
        // Each value takes 4 bytes in the file even though it is held as a Java long, and the base
        // count and size use this figure.
        return 4;
    }

    /**
     * Type of the tag value.
     */
    @Override
    public int getTagType() {
        return 4;
    }

    /**
     * Gets array of values.
     */
    @Override
    public Object getValue() {
        return this.values;
    }

    /**
     * Sets array of values.
     */
    @Override
    public void setValue(Object value) {
        // Only long[] is accepted because the unsigned values are held as longs; null clears the
        // values.
        if (value != null && !Operators.is(value, long[].class)) {
            throw new ArgumentException("Only uint array is supported.");
        }

        this.values = Operators.as(value, long[].class);
    }

    public TiffLongType(int tagId) {
        super(tagId);
    }

    /**
     * Writes additional data to the stream.
     */
    @Override
    public long writeAdditionalData(TiffStream dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long result = 0;
        // Writes only when there are at least 2 values, the same case in which the base
        // getDataSize (4 × count) is above 4; 3 values write and return 12.
        if (this.values != null && this.values.length > 1) {
            dataStream.writeULongArray(this.values);
            result = Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(this.values.length, 9), 10) * 4, 10);
        }

        return result;
    }

    /**
     * Reads the tag data.
     */
    @Override
    protected void readData(TiffStream stream, long count) {
        // A count of exactly 1 means the value sits in the field itself; every other count, 0
        // included, is read by following the stored offset.
        if (Operators.castToUInt32(count, 10) == 1) {
            this.values = stream.readULongArrayInt32(1);
        } else {
            stream.seek(Operators.castToInt64(stream.readULong(), 10), 0);
            this.values = stream.readULongArrayUInt32(count);
        }
    }

    /**
     * Creates another instance of the current type.
     */
    @Override
    protected TiffDataType createInstance() {
        return new TiffLongType(this.getTagId());
    }

    /**
     * Performs actual data copying between instances of the same type.
     * 
     * @param destObject Object instance to copy data to.
     */
    @Override
    protected void copyInstanceData(TiffDataType destObject) {
        ((TiffLongType) destObject).values = ArrayHelper.copyUInt32(this.values);
        super.copyInstanceData(destObject);
    }

    /**
     * Writes the tag value, padded to 4 bytes, to the specified stream.
     */
    @Override
    protected void writeTagValue(TiffStream stream) {
        stream.writeULongArray(this.values);
        // Pads to the 4-byte field: one value gets no padding and an empty array gets 4 zero
        // bytes. This is reached only when getDataSize is 0, so there is at most one value.
        stream.write(new byte[4 - this.values.length * 4]);
    }
}
