/*
 * Collects three-byte pixels and writes each one with its byte order reversed, so 10,20,30 becomes
 * 30,20,10. Returns 3 when a pixel completes and 0 otherwise. The buffered count persists across
 * calls, so a pixel may be split between input chunks.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;

//Input: 3 bytes
//Output: 3 bytes (in reverse order)
public class Rgb24Converter extends PixelConverter {
    private final byte[] buffer = new byte[CHANNEL_RGB];

    @Override
    public PixelDataFormat getPixelFormat() {
        return PixelDataFormat.getRgb24Bpp();
    }

    @Override
    public int processByte(byte input, byte[] output, int offset) {
        buffer[((int) bufferedCount++) & 255] = input;

        if (bufferedCount == CHANNEL_RGB) {
            output[offset++] = buffer[2];
            output[offset++] = buffer[1];
            output[offset] = buffer[0];

            bufferedCount = 0;
            return CHANNEL_RGB;
        }

        return 0;
    }
}
