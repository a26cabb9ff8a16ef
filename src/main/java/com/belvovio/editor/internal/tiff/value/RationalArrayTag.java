/*
 * Holds a TIFF RATIONAL field (type code 5), each value an UnsignedRational of 8 bytes, and moves
 * the array to and from a BinaryStream. Because one value already exceeds the 4-byte entry field,
 * readData always follows an offset and writeValue always throws, while readValue writes the whole
 * array out of line. copy pairs newInstance with copyTo, which relies on a local
 * element-by-element copy.
 */
package com.belvovio.editor.internal.tiff.value;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.tiff4.UnsignedRational;

public final class RationalArrayTag extends ArrayTag {
    private UnsignedRational[] values;

    public UnsignedRational[] getData() {
        return this.values;
    }

    public void setData(UnsignedRational[] values) {
        this.values = values;
    }

    @Override // com.belvovio.editor.internal.tiff.value.ArrayTag
    public Array2 getValueBlob() {
        return ArrayHelper2.fromArray((Object) this.values);
    }

    @Override // com.belvovio.editor.internal.tiff.value.ArrayTag
    public long getElementSize() {
        return 8;
    }

    public RationalArrayTag(int tagId) {
        super(tagId);
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public int getDataType() {
        return 5;
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public Object getValues() {
        return this.values;
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public void setValues(Object obj) {
        // Null clears the values; any other object that is not an UnsignedRational[] throws and
        // keeps the current values.
        if (obj != null && !TypeHelper.isInstanceOf(obj, UnsignedRational[].class)) {
            throw new ArgumentException("Only TiffRational array is supported.");
        }
        this.values = TypeHelper.asType(obj, UnsignedRational[].class);
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public long readValue(BinaryStream binaryStream) {
        if (binaryStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        UnsignedRational[] toWrite = this.values;
        // A null or empty array is written as one default UnsignedRational, so at least 8 bytes
        // always go out. The result is length times 8, so 3 values give 24.
        if (this.values == null || this.values.length == 0) {
            toWrite = new UnsignedRational[]{new UnsignedRational()};
        }
        binaryStream.writeRationals(toWrite);
        return TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Integer.valueOf(toWrite.length), 9)), 10) * 8), 10);
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    protected void readData(BinaryStream binaryStream, long count) {
        // The value field always holds an offset here; the readLong result is masked to its low 32
        // bits and sought to before count rationals are read.
        binaryStream.seek(binaryStream.readLong() & 4294967295L, 0);
        this.values = binaryStream.readRationals(count);
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    protected TiffDataType2 newInstance() {
        return new RationalArrayTag(getTagId());
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    protected void copyTo(TiffDataType2 target) {
        ((RationalArrayTag) target).values = copyArray(this.values);
        // Runs after the values copy so the target also gets this tag id.
        super.copyTo(target);
    }

    @Override // com.belvovio.editor.internal.tiff.value.ArrayTag
    protected void writeValue(BinaryStream binaryStream) {
        throw new NotImplementedException("The tag value cannot fit 4 bytes.");
    }

    private static UnsignedRational[] copyArray(UnsignedRational[] source) {
        // A null source gives null; otherwise a new array of the same length holds the same
        // element references, so the UnsignedRational objects are shared with the source.
        UnsignedRational[] copy = null;
        if (source != null) {
            copy = new UnsignedRational[source.length];
            for (long index = 0; TypeHelper.toUInt32(Long.valueOf(index), 10) < source.length; index++) {
                copy[(int) index] = source[(int) index];
            }
        }
        return copy;
    }
}
