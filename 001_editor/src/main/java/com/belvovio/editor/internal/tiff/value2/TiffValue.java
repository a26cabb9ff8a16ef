/*
 * Base class for the typed tag values. Subclasses supply the element size, a data view and an
 * inline writer. From these, this class derives the count and byte size, and write chooses between
 * recording a data-area offset, writing a zero, or writing inline data. The derived methods are
 * final, so every subclass follows the same four-byte rule.
 */
package com.belvovio.editor.internal.tiff.value2;

import com.belvovio.editor.internal.c.a.pd.internal.io.BitStreamWriter;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;

public abstract class TiffValue extends PropertyValue {

    protected TiffValue(int tagId) {
        super(tagId);
    }

    public abstract long getElementSize();

    @Override
    public final long getCount() {
        long count = 0L;
        if (this.getDataView() != null) {
            count = (this.getDataView().getLength());
        }

        return count;
    }

    @Override
    public final long getByteSize() {
        // Examples: 5 bytes give 5, two 4-byte longs give 8, one double gives 8, and 3 bytes give
        // 3, which is then reduced to 0.
        long size = ((this.getElementSize() * this.getCount()));
        // Values of up to 4 bytes are stored inline and need no separate data area.
        if (((size)) <= 4L) {
            size = 0L;
        }

        return size;
    }

    public abstract Array getDataView();

    @Override
    protected final void write(BitStreamWriter dataStream, long offset) {
        // A nonzero byte size means the data lives in the data area, so only the offset is
        // recorded here; writeValue writes the data itself.
        if (((this.getByteSize())) > 0L) {
            dataStream.writeOffset(offset);
        }
        else if (this.getDataView() == null) {
            // With no data view there is nothing to write inline, so a zero is written in place of
            // the data.
            dataStream.writeZero(0);
        }
        else {
            this.writeData(dataStream);
        }
    }
    
    protected abstract void writeData(BitStreamWriter dataStream);

}
