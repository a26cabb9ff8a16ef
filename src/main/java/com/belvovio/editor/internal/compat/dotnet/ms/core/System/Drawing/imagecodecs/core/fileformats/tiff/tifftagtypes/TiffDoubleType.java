/*
 * Holds a TIFF tag of 8-byte double values. Because getElementSize is 8, even one value exceeds
 * the 4-byte value field, so a non-empty array is always stored elsewhere. writeAdditionalData
 * writes the array, and the base class writes its offset into the entry. readData therefore always
 * reads an offset and seeks to it before reading count doubles.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ArrayHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Double tag values.
 */
public final class TiffDoubleType extends TiffCommonArrayType {
    private double[] values;

    public double[] getValues() {
        return this.values;
    }

    public void setValues(double[] value) {
        this.values = value;
    }

    @Override
    public Array2 getValuesContainer() {
        return Array.boxing(this.values);
    }

    /**
     * Type of the tag value.
     */
    @Override
    public int getTagType() {
        return 12;
    }

    @Override
    public long getElementSize() {
        // With 8 bytes per element, the base getDataSize is 8 × count, so any non-empty array is
        // above the 4-byte inline limit.
        return 8;
    }

    /**
     * Gets array of double values.
     */
    @Override
    public Object getValue() {
        return this.values;
    }

    /**
     * Sets array of double values.
     */
    @Override
    public void setValue(Object value) {
        // Null is accepted and clears the values; any value that is not a double array throws.
        if (value != null && !Operators.is(value, double[].class)) {
            throw new ArgumentException("Only double array is supported.");
        }

        this.values = Operators.as(value, double[].class);
    }

    public TiffDoubleType(int tagId) {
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

        double[] output = this.values;
        // A null or empty array is still written as one zero value, so this method always emits at
        // least 8 bytes.
        if (this.values == null || this.values.length == 0) {
            output = new double[] {0};
        }

        dataStream.writeDoubleArray(output);
        // Returns the bytes written, 8 per value: 3 values give 24, and the null or empty case
        // gives 8.
        return Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(output.length, 9), 10) * 8, 10);
    }

    /**
     * Reads the tag data.
     */
    @Override
    protected void readData(TiffStream stream, long count) {
        // No inline branch is needed because doubles never fit the 4-byte field; the field is
        // always read as an offset to seek to.
        stream.seek(Operators.castToInt64(stream.readULong(), 10), 0);
        this.values = stream.readDoubleArrayUInt32(count);
    }

    /**
     * Creates another instance of the current type.
     */
    @Override
    protected TiffDataType createInstance() {
        return new TiffDoubleType(this.getTagId());
    }

    /**
     * Performs actual data copying between instances of the same type.
     * 
     * @param destObject Object instance to copy data to.
     */
    @Override
    protected void copyInstanceData(TiffDataType destObject) {
        ((TiffDoubleType) destObject).values = ArrayHelper.copyDouble(this.values);
        super.copyInstanceData(destObject);
    }

    /**
     * Writes the tag value to the specified stream.
     */
    @Override
    protected void writeTagValue(TiffStream stream) {
        throw new NotImplementedException("The tag value cannot fit 4 bytes.");
    }
}
