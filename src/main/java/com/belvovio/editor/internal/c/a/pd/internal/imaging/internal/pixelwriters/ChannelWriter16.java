/*
 * Writes one channel of packed ARGB pixels as 16-bit samples, two bytes per pixel. Channels 0 to 3
 * select red, green, blue and alpha, and any other number writes nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;

public class ChannelWriter16 implements PixelWriter {
    @Override
    public void write(int channelNumber, int[] data, int dataOffset, int pixelCount, byte[] buffer, int offset, int start) {
        if (channelNumber == 0) {
            // Red
            for (int i = 0; i < pixelCount; i++) {
                // Multiplying by 0x0101 repeats the byte in both halves, mapping 0..255 onto
                // 0..65535: 200 becomes 51400, that is 0xC8C8. The short cast keeps those 16 bits
                // even above 32767, where the value turns negative.
                ByteConverter2.writeInt16((short) (((data[dataOffset++] >> 16) & 0xff) * (double) 0x0101 + 0.5), buffer, offset);
                offset += 2;
            }
        } else if (channelNumber == 1) {
            // Green
            for (int i = 0; i < pixelCount; i++) {
                ByteConverter2.writeInt16((short) (((data[dataOffset++] >> 8) & 0xff) * (double) 0x0101 + 0.5), buffer, offset);
                offset += 2;
            }
        } else if (channelNumber == 2) {
            // Blue
            for (int i = 0; i < pixelCount; i++) {
                ByteConverter2.writeInt16((short) ((data[dataOffset++] & 0xff) * (double) 0x0101 + 0.5), buffer, offset);
                offset += 2;
            }
        } else if (channelNumber == 3) {
            // Alpha
            for (int i = 0; i < pixelCount; i++) {
                ByteConverter2.writeInt16((short) (((data[dataOffset++] >>> 24) & 0xff) * (double) 0x0101 + 0.5), buffer, offset);
                offset += 2;
            }
        }
    }
}
