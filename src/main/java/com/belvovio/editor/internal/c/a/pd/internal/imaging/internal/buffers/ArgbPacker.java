/*
 * Packs four equally sized channel buffers back into row-major ARGB ints, which is the reverse of
 * ChannelSplitter's layout. The width is returned through the one-slot newWidth array, and the
 * height follows from dividing the result length by it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.channels.ChannelBuffer;

final class ArgbPacker {
    private ArgbPacker() {
    }

    static int[] packArgb(ChannelBuffer alpha, ChannelBuffer red, ChannelBuffer green,
                          ChannelBuffer blue, int[] newWidth) {
        if ((alpha == null) || (red == null) || (green == null) || (blue == null)) {
            throw new EditorCodedException("One of panels has null value");
        }

        // All four channels must share the alpha channel's width and height; any mismatch rejects
        // the whole image.
        if ((alpha.getWidth() != red.getWidth()) || (alpha.getWidth() != green.getWidth())
                || (alpha.getWidth() != blue.getWidth()) || (alpha.getHeight() != red.getHeight())
                || (alpha.getHeight() != green.getHeight())
                || (alpha.getHeight() != blue.getHeight())) {
            throw new EditorCodedException("The source image can't be packed");
        }

        newWidth[0] = alpha.getWidth();
        int newHeight = alpha.getHeight();
        // Channels of zero size produce an empty array.
        int[] packedImg = new int[(newWidth[0] * newHeight)];
        int rgbPointer = 0;

        for (int currentRow = 0; currentRow < newHeight; currentRow++) {
            for (int currentColumn = 0; currentColumn < newWidth[0]; currentColumn++, rgbPointer++) {
                long arbColor;
                // Masking each channel to 8 bits keeps one byte per channel even when a stored
                // byte reads back negative. Example: a=0xFF, r=0x12, g=0x34, b=0x56 gives
                // 0xFF123456, stored as the int -15584170.
                arbColor = (((red.getValue(currentColumn, currentRow) & 0xFF) << 16)
                        | ((green.getValue(currentColumn, currentRow) & 0xFF) << 8)
                        | ((blue.getValue(currentColumn, currentRow) & 0xFF) << 0)
                        | ((alpha.getValue(currentColumn, currentRow) & 0xFF) << 24)) & 0xFFFFFFFFL;
                packedImg[rgbPointer] = (int) arbColor;
            }
        }

        return packedImg;
    }
}
