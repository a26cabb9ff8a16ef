/*
 * Reduces 16-bit samples to 8 bits by reading big-endian byte pairs and rescaling each one to
 * 0..255.
 */
package com.belvovio.editor.internal.imaging.internal.png;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class Depth16Unpacker extends PixelUnpacker {
    public Depth16Unpacker(int image_width, int image_height) {
        super(image_width, image_height, false);
    }

    /// Unpacks an input buffer to eight bits per pixel.
    @Override
    public byte[] unpack(byte[] scanlineBuffer) {
        byte result;
        MemoryStream stream = new MemoryStream();

        try {
            // Steps two bytes at a time, so the output is half the input length and the input is
            // expected to have an even length.
            for (int index = 0; index < scanlineBuffer.length; index += 2) {
                final int input = ((scanlineBuffer[index] & 0xFF) << 8) + (scanlineBuffer[index + 1] & 0xFF);

                // For example, 0x8000 gives 32768*255/65535.0 + 0.5 ≈ 128.002, which rounds to
                // 128; 65535*255 still fits in an int.
                result = (byte) (int) MathUtils
                        .round(input * 255 / 65535.0 + 0.5);
                stream.writeByte(result);
            }

            return stream.toArray();
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }
}
