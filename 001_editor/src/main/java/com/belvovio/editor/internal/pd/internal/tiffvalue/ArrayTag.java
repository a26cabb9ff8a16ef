/*
 * Base for TIFF directory entries whose value is an array of fixed-size elements, with the count
 * and byte size worked out from the subclass's element size and array. A payload of at most 4
 * bytes is written inline through writeValue, and a larger one is replaced by an offset and its
 * values are written separately.
 */
package com.belvovio.editor.internal.pd.internal.tiffvalue;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

public abstract class ArrayTag extends TiffDataType2 {
    public ArrayTag() {
    }

    public abstract long getElementSize();

    public abstract Array2 getArray();

    @Override
    public final long getCount() {
        long result = 0;
        if (this.getArray() != null) {
            result = this.getArray().getLength() & 0xffffffffL ;
        }

        return result;
    }

    @Override
    public final long getDataSize() {
        // Example: three 2-byte elements give 6 bytes, which is more than 4 and is kept; two give
        // 4, which becomes 0 to mean the value is inline.
        long result = (this.getElementSize() & 0xffffffffL) * (this.getCount() & 0xffffffffL) & 0xffffffffL;
        if ((result & 0xffffffffL) <= 4) {
            result = 0;
        }

        return result;
    }

    protected ArrayTag(int tagId) {
        super(tagId);
    }

    @Override
    protected final void writeTagValueOrOffset(DataWriter dataStream, long offset) {
        if ((this.getDataSize() & 0xffffffffL) > 0) {
            dataStream.writeLong(offset & 0xffffffffL);
        } else if (this.getArray() == null) {
            dataStream.writeInt(0);
        } else {
            this.writeValue(dataStream);
        }
    }

    protected abstract void writeValue(DataWriter data);
}
