/*
 * Contract for pulling channel values from raw bytes into an image line, skipping sample bytes,
 * resetting state and reporting bits per channel.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs;

public interface IChannelExtractor {
    byte[] extractChannels(byte[] data, int[] imgLine);

    void skipBytes(byte[] data, int valuesOffset, int samplesPerPixel, int bitsPerSample);

    void clear();

    int[] getChannelBits();
}
