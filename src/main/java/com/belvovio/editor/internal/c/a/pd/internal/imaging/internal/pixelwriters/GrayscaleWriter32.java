/*
 * Converts each packed pixel to a 32-bit gray sample, four bytes per pixel, from weighted red,
 * green and blue; alpha is ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;

public class GrayscaleWriter32 implements PixelWriter {
    @Override
    public void write(int channelNumber, int[] data, int dataOffset, int pixelCount, byte[] buffer, int offset, int start) {
        for (int i = 0; i < pixelCount; i++) {
            int currentData = data[dataOffset++];
            int R = (currentData >> 16) & 0xff;
            int G = (currentData >> 8) & 0xff;
            int B = currentData & 0xff;

            long yLinear = 2989 * R + 5870 * G + 1140 * B;
            // Rounds to an 8-bit gray value first, then repeats it into all four bytes. White
            // gives 2549745, which rounds to 255 and becomes 0xFFFFFFFF.
            long yNonLinear = 0x01010101 * (yLinear / 10000L + (yLinear % 10000L >= 5000L ? 1L : 0L));

            ByteConverter2.writeInt32(yNonLinear, buffer, offset);
            offset += 4;
        }
    }

}
