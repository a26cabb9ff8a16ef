/*
 * Converts each packed pixel to one 8-bit gray byte from weighted red, green and blue, ignoring
 * alpha.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;

public class GrayscaleWriter8 implements PixelWriter {
    @Override
    public void write(int channelNumber, int[] data, int dataOffset, int pixelCount, byte[] buffer, int offset, int start) {
        for (int i = 0; i < pixelCount; i++) {
            int currentData = data[dataOffset++];
            int R = (currentData >> 16) & 0xff;
            int G = (currentData >> 8) & 0xff;
            int B = currentData & 0xff;

            int YLinear = 2989 * R + 5870 * G + 1140 * B;
            // Divides by 10000 and rounds half up. Gray 128 gives 1279872, which is 127 plus 1 for
            // the remainder 9872, back to 128.
            int YNonlinear = YLinear / 10000 + (YLinear % 10000 >= 5000 ? 1 : 0);

            buffer[offset++] = (byte) YNonlinear;
        }
    }
}
