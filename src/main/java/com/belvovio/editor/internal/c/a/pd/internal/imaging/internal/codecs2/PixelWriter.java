package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

/**
 * Writes a run of ARGB pixels of one channel plane into a byte buffer, starting at a bit offset
 * inside the first byte (for sub-byte depths).
 */
public interface PixelWriter {
    /**
     * @param channelNumber the plane being written.
     * @param data ARGB pixels.
     * @param dataOffset first pixel in data.
     * @param pixelCount how many pixels to write.
     * @param buffer the target bytes.
     * @param offset first byte in buffer.
     * @param start first bit in that byte.
     */
    void write(int channelNumber, int[] data, int dataOffset, int pixelCount, byte[] buffer, int offset, int start);
}
