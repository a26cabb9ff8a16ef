package com.belvovio.editor.internal.compat.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Common type for values represented by an array.
 */
public abstract class TiffCommonArrayType extends TiffDataType {
    public abstract long getElementSize();

    public abstract Array2 getValuesContainer();

    /**
     * The number of values in the tag.
     */
    @Override
    public final long getCount() {
        return (this.getValuesContainer() != null) ? (Operators.castToUInt32(this.getValuesContainer().getLength(), 9)) : (0);
    }

    /**
     * Size in bytes of the data which must be written into the stream.
     */
    @Override
    public final long getDataSize() {
        long result = Operators.castToUInt32(this.getElementSize(), 10) * Operators.castToUInt32(this.getCount(), 10);
        if (Operators.castToUInt32(result, 10) <= 4) {
            result = 0;
        }

        return Operators.castToUInt32(result, 10);
    }

    protected TiffCommonArrayType(int tagId) {
        super(tagId);
    }

    /**
     * Writes the tag value if it fits into 4 bytes; otherwise, writes the offset of the additional data.
     */
    @Override
    protected final void writeTagValueOrOffset(TiffStream dataStream, long offset) {
        if (Operators.castToUInt32(this.getDataSize(), 10) > 0) {
            dataStream.writeULong(offset);
        } else if (this.getValuesContainer() == null) {
            dataStream.writeSlong(0);
        } else {
            this.writeTagValue(dataStream);
        }
    }

    protected abstract void writeTagValue(TiffStream stream);
}
