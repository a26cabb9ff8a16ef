/*
 * Maps each 3-byte source pixel, read as red, green, blue with alpha forced opaque, to its nearest
 * palette index. The indices are packed into destination bytes with the high bits first. bitMask,
 * fallbackIndex and both start shifts come from PalettePackerBase.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

class RgbPalettePacker extends PalettePackerBase {

    /**
     * Holds the byte being assembled. It is zeroed after each write, so nothing carries over
     * between rows.
     */
    private byte bitBuffer;

    public RgbPalettePacker(int width, int height, int srcBitsPerPixel, PixelFormat2 sourceFormat, IntRectangle sourceRectangle, PixelFormat2 destinationFormat, int destBitsPerPixel, ColorMap2 destinationPalette, int fallbackIndex) {
        super(width, height, srcBitsPerPixel, sourceFormat, sourceRectangle.copy(),
                destinationFormat, destBitsPerPixel, destinationPalette, fallbackIndex);
    }

    @Override
    protected void packRow(byte[] baseSource, int sourceBufferOffset, int sourceRowOffset, int pixelsPerRow, int rows, byte[] destination, int destBufferOffset, int destRowOffset, int initialShift) {
        int bIndex;
        int alpha, red, green, blue, argb;
        for (int y = 0; y < rows; y++) {
            int srcRowOffset = sourceBufferOffset + (y * lineSize);
            int dstRowOffset = (y * destRowOffset) + destBufferOffset;

            int shift = initialShift;
            // bIndex advances by exactly three per pixel, so source pixels are read back to back
            // with no fourth byte between them.
            bIndex = srcRowOffset;
            for (int x = 0; x < pixelsPerRow; x++) {
                red = baseSource[bIndex++] & 0xff;
                green = baseSource[bIndex++] & 0xff;
                blue = baseSource[bIndex++] & 0xff;
                alpha = 0xFF;

                argb = (alpha << 24) |
                        (red << 16) |
                        (green << 8) |
                        blue;

                int i = palette.findNearestIndex(argb);
                if (i > bitMask) {
                    i = fallbackIndex;
                }

                // OR-ing into bitBuffer relies on the target bits still being 0, which the reset
                // after each write guarantees. At 1 bpp the shifts run from 7 down to 0, giving
                // eight indices per byte.
                bitBuffer = (byte) (bitBuffer & 0xff | ((byte) (i << shift)) & 0xff);
                shift -= destBitsPerPixel;
                // Writes the byte when it is full or when the row ends, so a partial final byte is
                // stored with its unused low bits zero.
                if (shift < 0 || (x + 1 == pixelsPerRow)) {
                    shift = this.initialShift;
                    destination[dstRowOffset++] = bitBuffer;
                    bitBuffer = 0;
                }
            }
        }
    }
}
