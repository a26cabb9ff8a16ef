/*
 * Holds a TIFF byte tag as a Java byte array, one byte per element. ArrayTag turns the array
 * length into the count and decides whether the bytes fit the 4-byte entry field. readValue writes
 * the bytes that do not fit, writeValue writes those that do, and readData fills the array back
 * from either place.
 */
package com.belvovio.editor.internal.tiff.value;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

public final class ByteTag extends ArrayTag {
    private byte[] data;

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override // com.belvovio.editor.internal.tiff.value.ArrayTag
    public Array2 getValueBlob() {
        return ArrayHelper2.fromArray(this.data);
    }

    @Override // com.belvovio.editor.internal.tiff.value.ArrayTag
    public long getElementSize() {
        return 1;
    }

    public ByteTag(int tagId) {
        super(tagId);
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public int getDataType() {
        return 1;
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public Object getValues() {
        return this.data;
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public void setValues(Object obj) {
        // Null clears the data; any value that is not a byte[] is rejected.
        if (obj != null && !TypeHelper.isInstanceOf(obj, byte[].class)) {
            throw new ArgumentException("Only byte array is supported.");
        }
        this.data = TypeHelper.asType(obj, byte[].class);
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public long readValue(BinaryStream binaryStream) {
        if (binaryStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        long written = 0;
        // More than 4 bytes is exactly when getRawValue is nonzero, so this writes the out-of-line
        // block that writeData points to by offset and returns its length.
        if (this.data != null && this.data.length > 4) {
            binaryStream.writeBytes(this.data);
            written = TypeHelper.toUInt32(Integer.valueOf(this.data.length), 9);
        }
        return written;
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    protected void readData(BinaryStream binaryStream, long count) {
        // Up to 4 bytes are taken from the entry field itself, and the array gets exactly count
        // elements, for example 2 for a count of 2.
        if (TypeHelper.toUInt32(Long.valueOf(count), 10) <= 4) {
            this.data = new byte[((int) TypeHelper.toUInt32(Long.valueOf(count), 10))];
            binaryStream.readBytes(this.data);
            return;
        }
        // Longer values are read at the offset stored in the entry field, masked to an unsigned
        // 32-bit position.
        binaryStream.seek(binaryStream.readLong() & 4294967295L, 0);
        this.data = binaryStream.readBytes(count);
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    protected TiffDataType2 newInstance() {
        return new ByteTag(getTagId());
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    protected void copyTo(TiffDataType2 target) {
        ((ByteTag) target).data = com.belvovio.editor.internal.c.a.i.internal.resample.ArrayHelper2.copyArray(this.data);
        super.copyTo(target);
    }

    @Override // com.belvovio.editor.internal.tiff.value.ArrayTag
    protected void writeValue(BinaryStream binaryStream) {
        binaryStream.writeBytes(this.data);
        // Pads to the 4-byte field: 3 bytes get one zero byte and 4 bytes get none. writeData
        // calls this only when the size is 4 or less, which keeps the padding length from going
        // negative.
        binaryStream.writeBytes(new byte[(4 - this.data.length)]);
    }
}
