/*
 * Represents a TIFF entry whose values are signed rationals, each 8 bytes, reporting type code 10.
 * Because even one element is larger than the 4-byte value field, the data is always read from an
 * offset and always written out of line by writeAdditionalData. When there is nothing to write,
 * writeAdditionalData falls back to a single default rational. The getters, setValue and the copy
 * logic share one array field, and setValue accepts only TiffSRational[] or null.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffSRational;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public final class TiffSRationalType extends TiffCommonArrayType {

    /**
     * Null until set or read; writeAdditionalData substitutes a default element when this is null
     * or empty.
     */
    private TiffSRational[] values;

    public TiffSRationalType(int tagId) {
        super(tagId);
    }

    public TiffSRational[] getValues() {
        return this.values;
    }

    public void setValues(TiffSRational[] value) {
        this.values = value;
    }

    public Array2 getValuesContainer() {
        return Array.boxing(this.values);
    }

    public long getElementSize() {
        return 8;
    }

    public int getTagType() {
        return 10;
    }

    public Object getValue() {
        return this.values;
    }

    public void setValue(Object value) {
        // Null passes the check, so setValue(null) clears the values.
        if ((value != null) && (!Operators.is(value, TiffSRational[].class))) {
            throw new ArgumentException("Only TiffSRational array is supported.");
        }
        this.values = Operators.as(value, TiffSRational[].class);
    }

    public long writeAdditionalData(TiffStream dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        TiffSRational[] value = this.values;
        // A null or empty array is replaced by one default TiffSRational, so at least 8 bytes are
        // always written and the returned size is never 0.
        if ((this.values == null) || (this.values.length == 0)) {
            value = new TiffSRational[]{new TiffSRational()};
        }
        dataStream.writeSRationalArray(value);
        // The size is the count times 8, e.g. 2 rationals give 16, and the default fallback gives
        // 8.
        return Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(value.length, 9), 10) * 8, 10);
    }

    protected void readData(TiffStream stream, long dataCount) {
        // There is no inline case: the 4-byte field is always read as an offset, and the stream is
        // repositioned there before dataCount rationals are read.
        long offsetForValue = stream.readULong();
        stream.seek(Operators.castToInt64(offsetForValue, 10), 0);
        this.values = stream.readSRationalArrayUInt32(dataCount);
    }

    protected TiffDataType createInstance() {
        return new TiffSRationalType(getTagId());
    }

    protected void copyInstanceData(TiffDataType tag) {
        ((TiffSRationalType) tag).values = copy(this.values);
        super.copyInstanceData(tag);
    }

    protected void writeTagValue(TiffStream dataStream) {
        // Values never fit the inline field, so this path raises instead of writing anything.
        throw new NotImplementedException("The tag value cannot fit 4 bytes.");
    }

    /**
     * Builds a new array of the same length holding the same element references; a null input
     * returns null.
     */
    private static TiffSRational[] copy(TiffSRational[] value) {
        TiffSRational[] copy = null;
        if (value != null) {
            copy = new TiffSRational[value.length];
            // The loop index is a long, compared after unsigned conversion and cast back to int
            // for indexing.
            for (long i = 0; Operators.castToUInt32(i, 10) < value.length; i++) {
                copy[(int) i] = value[(int) i];
            }
        }
        return copy;
    }

}
