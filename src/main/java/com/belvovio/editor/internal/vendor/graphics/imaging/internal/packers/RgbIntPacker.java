package com.belvovio.editor.internal.vendor.graphics.imaging.internal.packers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RowWriter;

/**
 * Writes ARGB pixels to 32 bit per-channel RGB.
 */
public class RgbIntPacker implements RowWriter {
    /**
     * Writes the pixels to 32-bit/channel RGB.
     *
     * @param channel     The channel the pixels belong to.
     * @param sourceArray The array of pixels to pack.
     * @param sourceIndex The index to start reading from.
     * @param count       The number of pixels to process.
     * @param destArray   The byte array to write to.
     * @param destIndex   The index in destArray to write to.
     * @param destOffset  Unused.
     */
    @Override
    public void writeRow(int channel, int[] sourceArray, int sourceIndex, int count,
                         byte[] destArray, int destIndex, int destOffset) {
        long value = 0;

        // Channels 0 to 3 select red, green, blue and alpha. Any other value writes nothing and
        // leaves destIndex unchanged.
        if (channel == 0) // red channel
        {
            for (int i = 0; i < count; i++) {
                double c = (sourceArray[sourceIndex++] >> 16) & 0xFF;
                // 16843009 is 0x01010101, so the byte repeats in all four bytes: 128 gives
                // 0x80808080. 255 gives 4294967295, beyond int range, hence double and long. The
                // cast drops the 0.5.
                c = (c * 16843009) + 0.5;
                value = (long) c;
                // Each sample takes four bytes. destOffset is not used.
                ByteConverter2.writeUInt32(value, destArray, destIndex);
                destIndex += 4;
            }
        } else if (channel == 1) // green channel
        {
            for (int i = 0; i < count; i++) {
                double c = (sourceArray[sourceIndex++] >> 8) & 0xFF;
                c = (c * 16843009) + 0.5;
                value = (long) c;
                ByteConverter2.writeUInt32(value, destArray, destIndex);
                destIndex += 4;
            }
        } else if (channel == 2) // blue channel
        {
            for (int i = 0; i < count; i++) {
                double c = sourceArray[sourceIndex++] & 0xFF;
                c = (c * 16843009) + 0.5;
                value = (long) c;
                ByteConverter2.writeUInt32(value, destArray, destIndex);
                destIndex += 4;
            }
        } else if (channel == 3) // alpha channel
        {
            for (int i = 0; i < count; i++) {
                double c = (sourceArray[sourceIndex++] >>> 24) & 0xFF;
                c = (c * 16843009) + 0.5;
                value = (long) c;
                ByteConverter2.writeUInt32(value, destArray, destIndex);
                destIndex += 4;
            }
        }
    }
}
