/*
 * Writes one channel of packed ARGB pixels as 32-bit samples, four bytes per pixel. Channels 0 to
 * 3 select red, green, blue and alpha, and any other number writes nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;

public class ChannelWriter32 implements PixelWriter {
    @Override
    public void write(int channelNumber, int[] data, int dataOffset, int pixelCount, byte[] buffer, int offset, int start) {
        if (channelNumber == 0) {
            // Red
            for (int i = 0; i < pixelCount; i++) {
                // Multiplying by 0x01010101 repeats the byte four times, mapping 0..255 onto
                // 0..4294967295: 0x80 becomes 0x80808080, that is 2155905152. The product is
                // computed as a double and cast to long because such values exceed the int range.
                ByteConverter2.writeInt32((long) (((data[dataOffset++] >> 16) & 0xff) * (double) 0x01010101 + 0.5), buffer, offset);
                offset += 4;
            }
        } else if (channelNumber == 1) {
            // Green
            for (int i = 0; i < pixelCount; i++) {
                ByteConverter2.writeInt32((long) (((data[dataOffset++] >> 8) & 0xff) * (double) 0x01010101 + 0.5), buffer, offset);
                offset += 4;
            }
        } else if (channelNumber == 2) {
            // Blue
            for (int i = 0; i < pixelCount; i++) {
                ByteConverter2.writeInt32((long) ((data[dataOffset++] & 0xff) * (double) 0x01010101 + 0.5), buffer, offset);
                offset += 4;
            }
        } else if (channelNumber == 3) {
            // Alpha
            for (int i = 0; i < pixelCount; i++) {
                ByteConverter2.writeInt32((long) (((data[dataOffset++] >>> 24) & 0xff) * (double) 0x01010101 + 0.5), buffer, offset);
                offset += 4;
            }
        }
    }

}
