/*
 * Represents a TIFF entry of unsigned 16-bit values, reporting type code 3 and 2 bytes each. The
 * values are held in an int array, which can hold the full unsigned 16-bit range that a Java short
 * cannot. Up to two values sit inline in the 4-byte value field, and larger counts are reached
 * through an offset. readData, writeTagValue and writeAdditionalData all switch at that same
 * two-value limit. setValue accepts only int[] or null.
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

public final class TiffShortType extends TiffCommonArrayType {

    /**
     * Each element carries one unsigned 16-bit value, read and written through the UShort stream
     * methods.
     */
    private int[] data;

    public TiffShortType(int tagId) {
        super(tagId);
    }

    public int[] getValues() {
        return this.data;
    }

    public void setValues(int[] value) {
        this.data = value;
    }

    public long getElementSize() {
        return 2;
    }

    public Array2 getValuesContainer() {
        return Array.boxing(this.data);
    }

    public int getTagType() {
        return 3;
    }

    public Object getValue() {
        return this.data;
    }

    public void setValue(Object value) {
        // Null passes the check, so setValue(null) clears the data.
        if ((value != null) && (!Operators.is(value, int[].class))) {
            throw new ArgumentException("Only ushort array is supported.");
        }
        this.data = Operators.as(value, int[].class);
    }

    public long writeAdditionalData(TiffStream dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long size = 0;
        // Three or more values exceed 4 bytes and are written out of line; otherwise nothing is
        // written and 0 is returned.
        if ((this.data != null) && (this.data.length > 2)) {
            dataStream.writeUShortArray(this.data);
            // The size is the element count times 2, e.g. 4 values give 8 bytes.
            size = Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(this.data.length, 9), 10) * 2, 10);
        }

        return size;
    }

    protected void readData(TiffStream stream, long dataCount) {
        // Counts up to 2 are read directly from the value field; larger counts first seek to the
        // offset stored there.
        if (Operators.castToUInt32(dataCount, 10) <= 2) {
            this.data = stream.readUShortArrayUInt32(dataCount);
        } else {
            stream.seek(Operators.castToInt64(stream.readULong(), 10), 0);
            this.data = stream.readUShortArrayUInt32(dataCount);
        }
    }

    protected TiffDataType createInstance() {
        return new TiffShortType(getTagId());
    }

    protected void copyInstanceData(TiffDataType tag) {
        ((TiffShortType) tag).data = ArrayHelper.copyUInt16(this.data);
        super.copyInstanceData(tag);
    }

    protected void writeTagValue(TiffStream dataStream) {
        dataStream.writeUShortArray(this.data);
        // Pads the inline field to 4 bytes: one value adds 2 zero bytes, two values add none.
        dataStream.write(new byte[(int) (4 - (2 * this.data.length))]);
    }

}
