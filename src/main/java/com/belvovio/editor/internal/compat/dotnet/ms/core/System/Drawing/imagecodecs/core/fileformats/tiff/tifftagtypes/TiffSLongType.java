/*
 * Represents a TIFF directory entry whose values are signed 32-bit integers, reporting type code 9
 * and 4 bytes per element. A single value lives inline in the entry's 4-byte value field, while
 * longer arrays are stored elsewhere and the entry holds their offset. readData picks between
 * those two layouts by count, writeTagValue fills the inline field, and writeAdditionalData emits
 * the out-of-line block and reports its size. Every accessor reads or replaces the one int array,
 * and setValue accepts only int[] or null.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ArrayHelper;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public final class TiffSLongType extends TiffCommonArrayType {

    /**
     * Null until set or read; getValue, getValues and both write methods all use this same array.
     */
    private int[] values;

    public TiffSLongType(int tagId) {
        super(tagId);
    }

    public int[] getValues() {
        return this.values;
    }

    public void setValues(int[] value) {
        this.values = value;
    }

    public Array2 getValuesContainer() {
        return Array.boxing(this.values);
    }

    public long getElementSize() {
        return 4;
    }

    public int getTagType() {
        return 9;
    }

    public Object getValue() {
        return this.values;
    }

    public void setValue(Object value) {
        // Null passes the check, so setValue(null) clears the values rather than throwing.
        if ((value != null) && (!Operators.is(value, int[].class))) {
            throw new ArgumentException("Only signed integer array is supported.");
        }
        this.values = Operators.as(value, int[].class);
    }

    public long writeAdditionalData(TiffStream dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long size = 0;
        // Only more than one value needs space outside the entry, since one 4-byte value fits
        // inline; a single value, an empty array or null writes nothing and returns 0.
        if ((this.values != null) && (this.values.length > 1)) {
            dataStream.writeSLongArray(this.values);
            // The byte count is the element count times 4, e.g. 3 values give 12.
            size = Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(this.values.length, 9), 10) * 4, 10);
        }

        return size;
    }

    protected void readData(TiffStream stream, long dataCount) {
        // A count of 1 means the value sits in the value field itself; any other count, including
        // 0, means that field holds an offset to seek to first.
        if (Operators.castToUInt32(Long.valueOf(dataCount), 10) == 1) {
            this.values = stream.readSLongArrayInt32(1);
        } else {
            stream.seek(Operators.castToInt64(stream.readULong(), 10), 0);
            this.values = stream.readSLongArrayUInt32(dataCount);
        }
    }

    /**
     * Returns a tag with the same id and no values; copyInstanceData is what fills them in.
     */
    protected TiffDataType createInstance() {
        return new TiffSLongType(getTagId());
    }

    protected void copyInstanceData(TiffDataType tag) {
        ((TiffSLongType) tag).values = ArrayHelper.copyInt32(this.values);
        super.copyInstanceData(tag);
    }

    protected void writeTagValue(TiffStream dataStream) {
        dataStream.writeSLongArray(this.values);
        // Pads the inline field to 4 bytes: one value adds 4 - 4 = 0 bytes, an empty array adds 4.
        dataStream.write(new byte[(int) (4 - (4 * this.values.length))]);
    }
}
