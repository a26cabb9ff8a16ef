/*
 * Copies one channel of packed ARGB pixels into the buffer, one byte per pixel. Channel 0 takes
 * bits 16 to 23, channel 1 bits 8 to 15, channel 2 bits 0 to 7 and channel 3 bits 24 to 31. Any
 * other channelNumber writes nothing, and start is ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;

public class ChannelByteWriter implements PixelWriter {
    @Override
    public void write(int channelNumber, int[] data, int dataOffset, int pixelCount, byte[] buffer, int offset, int start) {
        if (channelNumber == 0) {
            // Red
            for (int i = 0; i < pixelCount; i++) {
                byte value = (byte) ((data[dataOffset++] >> 16) & 0xff);
                buffer[offset++] = value;
            }
        } else if (channelNumber == 1) {
            // Green
            for (int i = 0; i < pixelCount; i++) {
                byte value = (byte) ((data[dataOffset++] >> 8) & 0xff);
                buffer[offset++] = value;
            }
        } else if (channelNumber == 2) {
            // Blue
            for (int i = 0; i < pixelCount; i++) {
                byte value = (byte) ((data[dataOffset++]) & 0xff);
                buffer[offset++] = value;
            }
        } else if (channelNumber == 3) {
            // Alpha
            for (int i = 0; i < pixelCount; i++) {
                // The unsigned shift plus the mask keep the alpha byte in 0..255 whatever the sign
                // bit is.
                byte value = (byte) ((data[dataOffset++] >>> 24) & 0xff);
                buffer[offset++] = value;
            }
        }
    }

}
