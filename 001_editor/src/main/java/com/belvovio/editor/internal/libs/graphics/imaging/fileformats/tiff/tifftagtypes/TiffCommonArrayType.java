/*
 * Base for array-valued TIFF tags. The count is the length of the values container the subclass
 * supplies. The directory entry receives either an offset or the inline values, depending on
 * whether the data size exceeds the writer's offset size. Subclasses provide the container and
 * writeTagValue for the inline case.
 */
package com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.tifftagtypes;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamWriter;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.offsets.OffsetSizeProvider;
import com.belvovio.editor.internal.dotnet.System.Array2;

public abstract class TiffCommonArrayType extends TiffDataType {
    public abstract Array2 getValuesContainer();

    @Override
    public final long getCount() {
        Array2 container = this.getValuesContainer();
        // A null container gives a count of 0; the mask reads the length as unsigned 32-bit.
        return container != null ? (long) container.getLength() & 4294967295L : 0;
    }

    protected TiffCommonArrayType(int tagId) {
        super(tagId);
    }

    @Override
    protected final void writeTagValueOrOffset(TiffStreamWriter writer, long dataSize) {
        // Data larger than the offset size goes out of line, so dataSize is written as its offset.
        // A null value with small data writes a zero offset to fill the slot.
        if ((long) super.getDataSize() > (long) (new OffsetSizeProvider(writer).getOffsetSize() & 255)) {
            writer.writeOffset(dataSize);
        } else if (this.getValue() == null) {
            writer.writeOffset(0L);
        } else {
            this.writeTagValue(writer);
        }

    }

    protected abstract void writeTagValue(TiffStreamWriter writer);
}
