package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Pixel converter that unpacks packed palettized pixels to 24-bit grayscale
 * pixels.
 */
class GrayscaleUnpacker extends PackedPixelConverter {
    /**
     * Initializes a new instance of the GrayscaleUnpacker class.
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
    public GrayscaleUnpacker(int width, int height, int lineSize, PixelFormat2 srcFormat,
            IntRectangle sourceRect, PixelFormat2 destFormat, int destBitsPerPixel, ColorMap2 sourcePalette) {
        super(width, height, lineSize, srcFormat, sourceRect.copy(), destFormat, destBitsPerPixel,
                sourcePalette);
    }

    /**
     * Builds a lookup that maps packed pixel values to unpacked sample values.
     *
     * @param rawPalette
     *            The color table of a palettized image.
     * @return A lookup that maps packed pixel values to unpacked sample values.
     */
    @Override
    protected byte[][] buildLookup(int[] rawPalette) {
        // There is one entry per possible source byte value. Each entry holds pixelsPerByte output
        // pixels of bytesPerPixel bytes each.
        byte[][] table = new byte[256][];
        int step = (this.bytesPerPixel * this.pixelsPerByte);
        for (int i = 0; i < 256; ++i) {
            table[i] = new byte[step];
            int outIndex = 0;
            int startPixel = 0;
            for (int pixel = startPixel; pixel < (startPixel + this.pixelsPerByte); ++pixel) {
                // Samples are taken from the most significant bits first. With 2 bits per pixel
                // the shifts are 6, 4, 2 and 0 for pixels 0 to 3.
                int index = (i >> (8 - ((pixel + 1) * this.srcBitsPerPixel))) & this.sampleMask;
                int a8Value = rawPalette[index];
                // The weights sum to 1.0, so white stays near 255. The cast truncates: pure red
                // gives 0.2126 * 255 = 54.2, which becomes 54.
                byte gray = ((byte)(((0.2126 * (((byte)((a8Value & 0xFF0000) >> 16)) & 0xFF)) + (0.7152 * (((byte)((a8Value & 0xFF00) >> 8)) & 0xFF))) + (0.0722 * (((byte)(a8Value & 0xFF)) & 0xFF))));
                // The same gray value is written to all three components
                table[i][outIndex++] = gray;
                // Three bytes are written per pixel, so destBitsPerPixel must be 24 for each row
                // to exactly fill step.
                table[i][outIndex++] = gray;
                table[i][outIndex++] = gray;
            }
        }
        return table;
    }
}
