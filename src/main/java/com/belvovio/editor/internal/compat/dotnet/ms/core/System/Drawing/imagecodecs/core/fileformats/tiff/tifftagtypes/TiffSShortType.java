/*
 * Represents a TIFF entry of signed 16-bit values, reporting type code 8 and 2 bytes each. Up to
 * two values fit in the 4-byte value field. readData therefore reads them directly for counts up
 * to 2 and otherwise follows the stored offset. writeTagValue and writeAdditionalData split the
 * writing along the same limit. All methods share the short array, which setValue accepts only as
 * short[] or null.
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

public final class TiffSShortType extends TiffCommonArrayType {

    /**
     * Null until set or read; passed through ArrayHelper.copyInt16 when the tag is duplicated.
     */
    private short[] data;

    public TiffSShortType(int tagId) {
        super(tagId);
    }

    public short[] getValues() {
        return this.data;
    }

    public void setValues(short[] value) {
        this.data = value;
    }

    public Array2 getValuesContainer() {
        return Array.boxing(this.data);
    }

    public long getElementSize() {
        return 2;
    }

    public int getTagType() {
        return 8;
    }

    public Object getValue() {
        return this.data;
    }

    public void setValue(Object value) {
        // Null passes the check, so setValue(null) clears the data.
        if ((value != null) && (!Operators.is(value, short[].class))) {
            throw new ArgumentException("Only signed short array is supported.");
        }
        this.data = Operators.as(value, short[].class);
    }

    public long writeAdditionalData(TiffStream dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long size = 0;
        // Three or more values exceed 4 bytes and go out of line; two or fewer, or null, write
        // nothing here and return 0.
        if ((this.data != null) && (this.data.length > 2)) {
            dataStream.writeSShortArray(this.data);
            // The size is the element count times 2, e.g. 5 values give 10 bytes.
            size = Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(this.data.length, 9), 10) * 2, 10);
        }

        return size;
    }

    protected void readData(TiffStream stream, long dataCount) {
        // Both branches read dataCount values; the only difference is the seek to the offset held
        // in the value field when more than two values are stored.
        if (Operators.castToUInt32(dataCount, 10) <= 2) {
            this.data = stream.readSShortArrayUInt32(dataCount);
        } else {
            stream.seek(Operators.castToInt64(stream.readULong(), 10), 0);
            this.data = stream.readSShortArrayUInt32(dataCount);
        }
    }

    protected TiffDataType createInstance() {
        return new TiffSShortType(getTagId());
    }

    protected void copyInstanceData(TiffDataType tag) {
        ((TiffSShortType) tag).data = ArrayHelper.copyInt16(this.data);
        super.copyInstanceData(tag);
    }

    protected void writeTagValue(TiffStream dataStream) {
        dataStream.writeSShortArray(this.data);
        // Pads the inline field to 4 bytes: one value adds 2 zero bytes, two values add none.
        dataStream.write(new byte[(int) (4 - (2 * this.data.length))]);
    }
}
