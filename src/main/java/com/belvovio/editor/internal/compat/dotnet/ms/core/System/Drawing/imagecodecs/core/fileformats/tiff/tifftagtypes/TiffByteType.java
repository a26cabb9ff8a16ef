/*
 * Holds a TIFF tag of unsigned bytes, one byte per element, and relies on TiffCommonArrayType for
 * the count and data size. Arrays of up to 4 bytes are stored inline in the entry's value field
 * and padded with zeros by writeTagValue. Longer arrays are written by writeAdditionalData and
 * referenced by offset. readData makes the same choice from the stored count: it reads inline
 * bytes directly, or seeks to the stored offset first.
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
 * Unsigned byte tag values.
 */
public final class TiffByteType extends TiffCommonArrayType {
    private byte[] data;

    public byte[] getValues() {
        return this.data;
    }

    public void setValues(byte[] value) {
        this.data = value;
    }

    @Override
    public Array2 getValuesContainer() {
        return Array.boxing(this.data);
    }

    @Override
    public long getElementSize() {
        return 1;
    }

    /**
     * Type of the tag value.
     */
    @Override
    public int getTagType() {
        return 1;
    }

    /**
     * Gets unsigned byte array.
     */
    @Override
    public Object getValue() {
        return this.data;
    }

    /**
     * Sets unsigned byte array.
     */
    @Override
    public void setValue(Object value) {
        // Null is accepted and clears the data; any value that is not a byte array throws.
        if (value != null && !Operators.is(value, byte[].class)) {
            throw new ArgumentException("Only byte array is supported.");
        }

        this.data = Operators.as(value, byte[].class);
    }

    public TiffByteType(int tagId) {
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
        // The > 4 test matches the base getDataSize with element size 1, so the bytes are written
        // here exactly when the entry holds an offset; 6 bytes write 6 and return 6.
        if (this.data != null && this.data.length > 4) {
            dataStream.write(this.data);
            result = Operators.castToUInt32(this.data.length, 9);
        }

        return result;
    }

    /**
     * Reads the tag data.
     */
    @Override
    protected void readData(TiffStream stream, long count) {
        // Small counts are read straight from the value field, taking only count bytes into an
        // array of that length.
        if (Operators.castToUInt32(count, 10) <= 4) {
            this.data = new byte[(int) Operators.castToUInt32(count, 10)];
            stream.read(this.data);
        } else {
            // Longer data lives elsewhere: the field holds an offset, which is read and sought to
            // before count bytes are read.
            stream.seek(Operators.castToInt64(stream.readULong(), 10), 0);
            this.data = stream.readUByteArrayUInt32(count);
        }
    }

    /**
     * Creates another instance of the current type.
     */
    @Override
    protected TiffDataType createInstance() {
        return new TiffByteType(this.getTagId());
    }

    /**
     * Performs actual data copying between instances of the same type.
     * 
     * @param destObject Object instance to copy data to.
     */
    @Override
    protected void copyInstanceData(TiffDataType destObject) {
        ((TiffByteType) destObject).data = ArrayHelper.copyByte(this.data);
        super.copyInstanceData(destObject);
    }

    /**
     * Writes the tag value, padded to 4 bytes, to the specified stream.
     */
    @Override
    protected void writeTagValue(TiffStream stream) {
        stream.write(this.data);
        // Pads the inline value to the 4-byte field, so 3 bytes get 1 zero and an empty array gets
        // 4. This is reached only when getDataSize is 0, so data.length is at most 4 here.
        stream.write(new byte[4 - this.data.length]);
    }
}
