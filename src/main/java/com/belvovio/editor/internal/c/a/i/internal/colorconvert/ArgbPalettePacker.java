/*
 * Maps each 4-byte source pixel, read as blue, green, red, alpha, to its nearest palette index and
 * packs those indices into destination bytes, high bits first. The bit depth, mask, fallback and
 * per-row start shift all come from PalettePackerBase, whose convertLine passes the start position
 * in as initialShift.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * <p/>
 * Converts 32bpp ARGB pixels to packed palette indices.
 */
public class ArgbPalettePacker extends PalettePackerBase {

    /**
     * Holds the partial output byte between pixels. It is zeroed after every write, and since the
     * last pixel of a row always flushes, no bits carry into the next row.
     */
    private byte bitBuffer;

    public ArgbPalettePacker(int width, int height, int srcBitsPerPixel, PixelFormat2 sourceFormat, IntRectangle sourceRectangle, PixelFormat2 destinationFormat, int destBitsPerPixel, ColorMap2 destinationPalette, int fallbackIndex) {
        super(width, height, srcBitsPerPixel, sourceFormat, sourceRectangle.copy(),
                destinationFormat, destBitsPerPixel, destinationPalette, fallbackIndex);
    }

    @Override
    protected void packRow(byte[] source, int sourceBufferOffset, int sourceRowOffset, int pixelsPerRow, int rows, byte[] destination, int destBufferOffset, int destRowOffset, int initialShift) {
        for (int y = 0; y < rows; y++) {
            int srcRowOffset = sourceBufferOffset + (y * lineSize);
            int dstRowOffset = (y * destRowOffset) + destBufferOffset;

            int shift = initialShift;
            for (int x = 0; x < pixelsPerRow; x++) {
                // bytesPerRow is srcBitsPerPixel / 8, so at 32 bpp each pixel starts 4 bytes after
                // the previous one.
                int b = srcRowOffset + x * bytesPerRow;

                byte blue = source[b++];
                byte green = source[b++];
                byte red = source[b++];
                byte alpha = source[b];

                int argb = ((alpha & 0xFF) << 24) |
                        ((red & 0xFF) << 16) |
                        ((green & 0xFF) << 8) |
                        (blue & 0xFF);

                int i = palette.findNearestIndex(argb);

                // Indices that do not fit in destBitsPerPixel bits, for example anything above 15
                // at 4 bpp, are replaced by fallbackIndex.
                if (i > bitMask) {
                    i = fallbackIndex;
                }
                bitBuffer = (byte) (bitBuffer & 0xff | ((byte) (i << shift)) & 0xff);
                shift -= destBitsPerPixel;
                // At 4 bpp with the field initialShift of 4, shifts run 4, 0, -4, so each byte
                // holds two indices with the high nibble first. A row that ends mid-byte is
                // written with its low bits zero.
                if (shift < 0 || (x + 1 == pixelsPerRow)) {
                    shift = this.initialShift;
                    destination[dstRowOffset++] = bitBuffer;
                    bitBuffer = 0;
                }
            }
        }
    }
}
