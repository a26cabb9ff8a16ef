/*
 * Base for streaming pixel converters. processByte takes one input byte, may buffer it in subclass
 * state counted by bufferedCount, and returns how many bytes it wrote at offset. processBytes
 * chains those calls and advances offset by each return value.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;

public abstract class PixelConverter {
    protected static final byte CHANNEL_RGB = 3;
    protected static final byte CHANNEL_RGBA = 4;

    protected byte bufferedCount;

    public abstract PixelDataFormat getPixelFormat();

    public abstract int processByte(byte input, byte[] output, int offset);

    public int processBytes(byte[] input, byte[] output, int offset, int count) {
        for (int i = 0; i < count; i++) {
            offset += processByte(input[i], output, offset);
        }

        // Returns the number of input bytes consumed, not the number of bytes written.
        return count;
    }

    /**
     * True when no partial pixel is pending. The mask reads the byte counter as unsigned.
     */
    public boolean isBufferEmpty() {
        return (bufferedCount & 255) == 0;
    }
}
