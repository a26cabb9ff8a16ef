/*
 * Holds a TIFF LONG tag as a Java long array, with each element taking 4 bytes in the stream. One
 * element fits the 4-byte entry field and is written inline by writeValue. Two or more go out of
 * line, with writeData writing the offset and readValue writing the elements. readData reads one
 * inline element or follows the offset for any other count.
 */
package com.belvovio.editor.internal.tiff.value;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

public final class UnsignedIntArrayTag extends ArrayTag {
    private long[] values;

    public long[] getData() {
        return this.values;
    }

    public void setData(long[] values) {
        this.values = values;
    }

    @Override // com.belvovio.editor.internal.tiff.value.ArrayTag
    public Array2 getValueBlob() {
        return ArrayHelper2.fromArray(this.values);
    }

    @Override // com.belvovio.editor.internal.tiff.value.ArrayTag
    public long getElementSize() {
        return 4;
    }

    public UnsignedIntArrayTag(int tagId) {
        super(tagId);
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public int getDataType() {
        return 4;
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public Object getValues() {
        return this.values;
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public void setValues(Object obj) {
        // Null clears the values; any value that is not a long[] is rejected.
        if (obj != null && !TypeHelper.isInstanceOf(obj, long[].class)) {
            throw new ArgumentException("Only uint array is supported.");
        }
        this.values = TypeHelper.asType(obj, long[].class);
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public long readValue(BinaryStream binaryStream) {
        if (binaryStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        long written = 0;
        // Two or more elements is exactly when getRawValue is nonzero, since 2 elements give 8
        // bytes. The return is 4 bytes per element, so 3 elements give 12.
        if (this.values != null && this.values.length > 1) {
            binaryStream.writeLongs(this.values);
            written = TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Integer.valueOf(this.values.length), 9)), 10) * 4), 10);
        }
        return written;
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    protected void readData(BinaryStream binaryStream, long count) {
        // A count of 1 means the value sits in the entry field itself and is read without seeking.
        if (TypeHelper.toUInt32(Long.valueOf(count), 10) == 1) {
            this.values = binaryStream.readLongs(1);
            return;
        }
        // Any other count, 0 included, treats the entry field as an offset masked to an unsigned
        // 32-bit position.
        binaryStream.seek(binaryStream.readLong() & 4294967295L, 0);
        this.values = binaryStream.readLongs(count);
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    protected TiffDataType2 newInstance() {
        return new UnsignedIntArrayTag(getTagId());
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    protected void copyTo(TiffDataType2 target) {
        ((UnsignedIntArrayTag) target).values = com.belvovio.editor.internal.c.a.i.internal.resample.ArrayHelper2.copyArray(this.values);
        super.copyTo(target);
    }

    @Override // com.belvovio.editor.internal.tiff.value.ArrayTag
    protected void writeValue(BinaryStream binaryStream) {
        binaryStream.writeLongs(this.values);
        // Pads to the 4-byte field: one element needs no padding, and an empty array gets 4 zero
        // bytes.
        binaryStream.writeBytes(new byte[(4 - (this.values.length * 4))]);
    }
}
