package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Pixel converter that packs pixels to PixelFormats.Format16bppRgb555.
 */
public class Rgb555Packer extends PackedPixelConverter {
    /**
     * This is the largest 5-bit value, 31, and it also serves as the mask for each field.
     */
    private static final int maxFiveBit = 31;

    /**
     * Initializes a new instance of the Rgb555Packer class.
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
    public Rgb555Packer(int width, int height, int lineSize, PixelFormat2 srcFormat, IntRectangle sourceRect,
            PixelFormat2 destFormat, int destBitsPerPixel, ColorMap2 sourcePalette) {
        super(width, height, lineSize, srcFormat, sourceRect.copy(), destFormat, destBitsPerPixel, sourcePalette);
    }

    /**
     * Builds a lookup that maps packed pixel values to unpacked sample values.
     *
     * @param rawPalette
     *            The raw color table (high byte=alpha, low byte=blue).
     * @return A lookup that maps packed pixel values to unpacked sample values.
     */
    @Override
    protected byte[][] buildLookup(int[] rawPalette) {
        byte[][] table = new byte[256][];
        int step = (this.bytesPerPixel * this.pixelsPerByte);
        for (int i = 0; i < 256; ++i) {
            table[i] = new byte[step];
            int startPixel = 0;
            int outIndex = 0;
            for (int pixel = startPixel; pixel < (startPixel + this.pixelsPerByte); ++pixel) {
                int index = (i >> (8 - ((pixel + 1) * this.srcBitsPerPixel))) & this.sampleMask;
                int a8Value = rawPalette[index];
                int c = 0;
                // Each 0..255 channel is divided by 255/31 (about 8.226) and rounded, giving
                // 0..31. For example 255 becomes 31 and 128 becomes 16. Blue goes in bits 0-4,
                // green in 5-9 and red in 10-14; bit 15 stays 0.
                c |= maxFiveBit & ((int)(((a8Value & 0xff) / (255.0 / maxFiveBit)) + 0.5));
                c |= (maxFiveBit & ((int)((((a8Value & 0xff00) >> 8)
                                / (255.0 / maxFiveBit)) + 0.5))) << (5 * 1);
                c |= (maxFiveBit & ((int)((((a8Value & 0xff0000) >> 16)
                                / (255.0 / maxFiveBit)) + 0.5))) << (5 * 2);
                // The low byte is written first, so bytesPerPixel must be 2. Pure red, 31 << 10 =
                // 0x7C00, is stored as 0x00, 0x7C.
                table[i][outIndex++] = (byte)(c & 0xff);
                table[i][outIndex++] = (byte)((c & 0xff00) >> 8);
            }
        }
        return table;
    }
}
