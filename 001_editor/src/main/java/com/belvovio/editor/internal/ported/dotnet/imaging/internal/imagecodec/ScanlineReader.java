/*
 * Reads rows of a locked bitmap's pixel buffer into a byte array, one stride-sized row at a time,
 * and exposes the locked region's width, height and stride.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.i.internal.marshal.PointerMarshal;

class ScanlineReader {
    private byte[] buffer;
    protected BitmapData2 source;

    public ScanlineReader(BitmapData2 source) {
        this.source = source;
    }

    public final byte[] readRow(int rowIndex) {
        int size = this.getStride();
        // The same buffer is returned for every row and is reallocated only when the stride
        // changes, so a caller must finish with one row before reading the next.
        if (this.buffer == null || this.buffer.length != size) {
            this.buffer = new byte[size];
        }

        // The offset is computed in long: row 40000 at a stride of 60000 is 2,400,000,000 bytes,
        // past the int range.
        long offset = (long)rowIndex * (long)size;
        LongHandle source = new LongHandle(this.getStream().toLong() + offset);
        PointerMarshal.copyToArray(source, this.buffer, 0, size);
        return this.buffer;
    }

    public byte[] getBuffer() {
        return this.buffer;
    }

    public final int getWidth() {
        return this.source.getWidth();
    }

    public final int getHeight() {
        return this.source.getHeight();
    }

    public final int getStride() {
        return this.source.getStride();
    }

    protected final LongHandle getStream() {
        return this.source.getBuffer();
    }
}
