package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Pixel converter that packs non-palettized BGR pixels.
 */
public class BgrPacker extends PackedPixelConverter {
    /**
     * Initializes a new instance of the BgrPacker class.
     *
     * @param width
     *            The width of the source image.
     * @param height
     *            The height of the source image.
     * @param lineSize
     *            The line size of the input image.
     * @param srcFormat
     *            The source pixel format.
     * @param sourceRect
     *            The bounding box of the portion of the image being converted.
     * @param destFormat
     *            The destination pixel format.
     * @param destBitsPerPixel
     *            The number of bits per pixel in the destination image.
     * @param sourcePalette
     *            The color map to use as a source palette for the resulting pixel
     *            values.
     */
    public BgrPacker(int width, int height, int lineSize, PixelFormat2 srcFormat, IntRectangle sourceRect,
            PixelFormat2 destFormat, int destBitsPerPixel, ColorMap2 sourcePalette) {
        super(width, height, lineSize, srcFormat, sourceRect.copy(), destFormat, destBitsPerPixel, sourcePalette);
    }

    /**
     * Builds a lookup that maps packed pixel values to a packed representation of
     * the corresponding RGB values. The color components in the result have the
     * same order as in the corresponding PixelFormat value--in other words they
     * might be in a different order than in the source data.
     *
     * @param rawPalette
     *            The raw color table (high byte=alpha, low byte=blue).
     * @return A lookup that maps packed pixel values to unpacked sample values.
     */
    @Override
    protected byte[][] buildLookup(int[] rawPalette) {
        // There is one entry per possible source byte. Each entry holds all pixelsPerByte pixels
        // of that byte, already expanded.
        byte[][] table = new byte[256][];
        int step = (this.bytesPerPixel * this.pixelsPerByte);
        for (int i = 0; i < 256; ++i) {
            table[i] = new byte[step];
            int outIndex = 0;
            int startPixel = 0;
            for (int pixel = startPixel; pixel < (startPixel + this.pixelsPerByte); ++pixel) {
                // The leftmost pixel sits in the most significant bits of the source byte.
                int index = (i >> (8 - ((pixel + 1) * this.srcBitsPerPixel))) & this.sampleMask;
                int a8Value = rawPalette[index];
                // The palette value holds red in bits 16-23, green in 8-15 and blue in 0-7. The
                // top byte is ignored here.
                byte r = ((byte)((a8Value & 0xFF0000) >> 16));
                byte g = ((byte)((a8Value & 0xFF00) >> 8));
                byte b = ((byte)(a8Value & 0xFF));
                // Blue is written first, then green and red. Three bytes per pixel require
                // destBitsPerPixel of 24. For example 0xFF112233 becomes 0x33, 0x22, 0x11.
                table[i][outIndex++] = b; // blue
                table[i][outIndex++] = g; // green
                table[i][outIndex++] = r; // red
            }
        }
        return table;
    }
}
