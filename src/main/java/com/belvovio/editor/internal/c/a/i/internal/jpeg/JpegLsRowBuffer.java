/*
 * Row cursor over a ByteSource. Each call copies count times stride bytes between the source at
 * the current offset and a caller array, then moves the offset by rowAdvance.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.wrappers.ArrayWrapper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;

public class JpegLsRowBuffer implements JpegLsRowStream {

    private final ByteSource buffer;
    private final int rowAdvance;
    private final int stride;
    private int offset;

    public JpegLsRowBuffer(ByteSource buffer, int offset, int stride, int rowAdvance) {
        this.buffer = buffer;
        this.offset = offset;
        this.stride = stride;
        this.rowAdvance = rowAdvance;
    }

    @Override
    public void writeRow(byte[] buffer, int offset, int count, int bitsPerPixel) {
        // writeRow and readRow pass copyArrayRange the same operands in swapped order, so they
        // copy in opposite directions. The length is computed as a long so a large count times
        // stride does not overflow int.
        MemoryBuffers.copyArrayRange(this.buffer, this.offset, ArrayWrapper.wrap(buffer), offset, (long) count * (long) this.stride);
        // The cursor moves by rowAdvance rather than by the bytes copied, so rows can be spaced
        // apart in the source.
        this.offset += this.rowAdvance;
    }

    @Override
    public void readRow(byte[] buffer, int offset, int count, int bitsPerPixel) {
        MemoryBuffers.copyArrayRange(ArrayWrapper.wrap(buffer), offset, this.buffer, this.offset, (long) count * (long) this.stride);
        this.offset += this.rowAdvance;
    }
}
