/*
 * Base for tags whose value is an array of fixed-size elements. Subclasses supply the element
 * size, the array as an Array2 blob and the inline writer. The count comes from the blob length,
 * getRawValue turns count times element size into an out-of-line byte size, and writeData uses
 * that size to choose between writing an offset and writing the value itself.
 */
package com.belvovio.editor.internal.tiff.value;

import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

public abstract class ArrayTag extends TiffDataType2 {
    public abstract long getElementSize();

    public abstract Array2 getValueBlob();

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public final long getCount() {
        long count = 0;
        if (getValueBlob() != null) {
            count = TypeHelper.toUInt32(Integer.valueOf(getValueBlob().getLength()), 9);
        }
        return count;
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    public final long getRawValue() {
        long size = TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(getElementSize()), 10) * TypeHelper.toUInt32(Long.valueOf(getCount()), 10)), 10);
        // Example: two 4-byte elements give 8, which is kept as the out-of-line size; one 4-byte
        // element gives 4, which fits the entry field and becomes 0.
        if (TypeHelper.toUInt32(Long.valueOf(size), 10) <= 4) {
            size = 0;
        }
        return size;
    }

    protected ArrayTag(int tagId) {
        super(tagId);
    }

    @Override // com.belvovio.editor.internal.tiff4.TiffDataType2
    protected final void writeData(BinaryStream binaryStream, long offset) {
        if (TypeHelper.toUInt32(Long.valueOf(getRawValue()), 10) > 0) {
            binaryStream.writeLong(offset);
        } else if (getValueBlob() == null) {
            binaryStream.writeInt(0);
        } else {
            writeValue(binaryStream);
        }
    }

    protected abstract void writeValue(BinaryStream binaryStream);
}
