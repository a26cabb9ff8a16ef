/*
 * Holds a TIFF tag of unsigned rational values, each counted as 8 bytes. One value already exceeds
 * the 4-byte value field, so a non-empty array is always stored elsewhere: writeAdditionalData
 * writes it and the base class writes its offset into the entry. readData always reads that offset
 * and seeks to it before reading count rationals. copyInstanceData duplicates the array through
 * the private copy helper.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffRational;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Unsigned rational tag values.
 */
public final class TiffRationalType extends TiffCommonArrayType {
    private TiffRational[] values;

    public TiffRational[] getValues() {
        return this.values;
    }

    public void setValues(TiffRational[] value) {
        this.values = value;
    }

    @Override
    public Array2 getValuesContainer() {
        return Array.boxing(this.values);
    }

    @Override
    public long getElementSize() {
        // Eight bytes per value make the base getDataSize 8 × count, so one or more values always
        // go out of line.
        return 8;
    }

    /**
     * Type of the tag value.
     */
    @Override
    public int getTagType() {
        return 5;
    }

    /**
     * Gets array of Rational values.
     */
    @Override
    public Object getValue() {
        return this.values;
    }

    /**
     * Sets array of Rational values.
     */
    @Override
    public void setValue(Object value) {
        // Null is accepted and clears the values; any value that is not a TiffRational array
        // throws.
        if (value != null && !Operators.is(value, TiffRational[].class)) {
            throw new ArgumentException("Only TiffRational array is supported.");
        }

        this.values = Operators.as(value, TiffRational[].class);
    }

    public TiffRationalType(int tagId) {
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

        TiffRational[] output = this.values;
        if (this.values == null || this.values.length == 0) {
            // A null or empty array is written as a single default TiffRational, so at least 8
            // bytes are always emitted.
            output = new TiffRational[] {new TiffRational()};
        }

        dataStream.writeRationalArray(output);
        // Returns the bytes written, 8 per value: 2 values give 16, and the empty case gives 8.
        return Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(output.length, 9), 10) * 8, 10);
    }

    /**
     * Reads the tag data.
     */
    @Override
    protected void readData(TiffStream stream, long count) {
        // Rationals never fit inline, so the field is always read as an offset to seek to before
        // count values are read.
        stream.seek(Operators.castToInt64(stream.readULong(), 10), 0);
        this.values = stream.readRationalArrayUInt32(count);
    }

    /**
     * Creates another instance of the current type.
     */
    @Override
    protected TiffDataType createInstance() {
        return new TiffRationalType(this.getTagId());
    }

    /**
     * Performs actual data copying between instances of the same type.
     * 
     * @param destObject Object instance to copy data to.
     */
    @Override
    protected void copyInstanceData(TiffDataType destObject) {
        ((TiffRationalType) destObject).values = copy(this.values);
        super.copyInstanceData(destObject);
    }

    /**
     * Writes the tag value to the specified stream.
     */
    @Override
    protected void writeTagValue(TiffStream stream) {
        throw new NotImplementedException("The tag value cannot fit 4 bytes.");
    }

    /**
     * Builds a new array of the same length holding the same element references. Replacing a slot
     * in one array leaves the other unchanged, but the elements themselves stay shared; a null
     * source yields null.
     */
    private static TiffRational[] copy(TiffRational[] source) {
        TiffRational[] result = null;
        if (source != null) {
            result = new TiffRational[source.length];
            // The index is a long that is cast to int for each access; the loop visits each
            // element once, in order.
            for (long i = 0; Operators.castToUInt32(i, 10) < source.length; i++) {
                result[(int) i] = source[(int) i];
            }
        }

        return result;
    }
}
