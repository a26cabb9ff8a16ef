/*
 * Collects four-byte pixels and writes each one out in reverse byte order, so input bytes 1,2,3,4
 * come out as 4,3,2,1. Reports the 32-bit RGBA format and returns 4 bytes written per completed
 * pixel, 0 otherwise.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;

public class Bgra32Converter extends PixelConverter {
    private static final byte CHANNEL_COUNT = 4;

    private final byte[] buffer = new byte[CHANNEL_COUNT];

    @Override
    public PixelDataFormat getPixelFormat() {
        return PixelDataFormat.getRgba32Bpp();
    }

    @Override
    public int processByte(byte input, byte[] output, int offset) {
        // bufferedCount persists between calls, so one pixel can span two processBytes calls.
        buffer[((int) bufferedCount++) & 255] = input;

        if (bufferedCount == CHANNEL_COUNT) {
            output[offset++] = buffer[3];
            output[offset++] = buffer[2];
            output[offset++] = buffer[1];
            output[offset] = buffer[0];

            bufferedCount = 0;
            return CHANNEL_COUNT;
        }

        return 0;
    }
}
