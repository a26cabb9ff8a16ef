package com.belvovio.editor.internal.vendor.graphics.imaging.internal.packers;

import com.belvovio.editor.internal.c.a.i.internal.pixelconversion.ArgbToLabConverter;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RowWriter;

/**
 * Copies one 8-bit channel of each ARGB pixel into one byte per pixel.
 */
public class ShiftBytePacker implements RowWriter {
    /**
     * Packs one channel of the row into 8 bits per pixel.
     *
     * @param channel     The channel.
     * @param sourceArray The array of pixels to pack.
     * @param sourceIndex The index to start reading.
     * @param count       The length of the row.
     * @param destArray   The byte array to write to.
     * @param destIndex   The index in destArray to write to.
     * @param destOffset  Unused.
     */
    @Override
    public final void writeRow(int channel, int[] sourceArray, int sourceIndex, int count,
                               byte[] destArray, int destIndex, int destOffset) {
        // Which bits a channel number selects is decided by ArgbToLabConverter.getChannelShift.
        int channelShift = ArgbToLabConverter.getChannelShift(channel);

        for (int i = 0; i < count; i++) {
            int pixel = sourceArray[sourceIndex++];
            // Masking with 0xff discards the sign extension of >>, so a shift of 24 still yields
            // 0..255.
            destArray[destIndex++] = (byte) ((pixel >> channelShift) & 0xff);
        }
    }
}
