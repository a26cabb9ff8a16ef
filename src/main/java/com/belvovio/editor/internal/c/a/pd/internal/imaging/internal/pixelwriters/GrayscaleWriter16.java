/*
 * Converts each packed pixel to a 16-bit gray sample, two bytes per pixel, from weighted red,
 * green and blue. Alpha, channelNumber and start are ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;

public class GrayscaleWriter16 implements PixelWriter {
    @Override
    public void write(int channelNumber, int[] data, int dataOffset, int pixelCount, byte[] buffer, int offset, int start) {
        for (int i = 0; i < pixelCount; i++) {
            int currentData = data[dataOffset++];
            int R = (currentData >> 16) & 0xff;
            int G = (currentData >> 8) & 0xff;
            int B = currentData & 0xff;

            int yLinear = 2989 * R + 5870 * G + 1140 * B;
            // The weights sum to 9999, so white gives 2549745, and times 0x0101 that is 655284465,
            // which still fits an int. Dividing by 10000 and rounding half up gives 65528.
            int yNonLinear = (0x0101 * yLinear) / 10000;
            if ((0x0101 * yLinear) % 10000 >= 5000) {
                yNonLinear += 1;
            }

            ByteConverter2.writeInt16((short) yNonLinear, buffer, offset);
            offset += 2;
        }
    }
}
