package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap3;
import com.belvovio.editor.internal.c.a.i.internal.resample.CachedPalette;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Pixel converter that repacks palettized pixels with up to 8 bits per pixel
 * into the same format. No conversion of palettized to non-palettized pixels is
 * done.
 */
public final class IndexedPacker extends PixelConverter {
    private static final int lutSize = 256;
    private final byte[] lookup;

    /**
     * Initializes a new instance of the IndexedPacker class.
     *
     * @param width
     *            The width in pixels of the source image.
     * @param height
     *            The height in scan lines of the source image.
     * @param lineSize
     *            The number of bytes between successive elements of the same column
     *            in the source buffer.
     * @param sourcePalette
     *            The color table of the source pixels.
     * @param srcFormat
     *            The source pixel format.
     * @param sourceRect
     *            The region of the entire image to convert.
     * @param destBitsPerPixel
     *            The bits per pixel in the destination format.
     * @param destinationPalette
     *            The color table of the destination pixels.
     * @param method
     *            The palette mapping method.
     * @param conversionMatrix
     *            Lookup matrix used for palette conversion.
     * @param maxIndex
     *            The maximum valid index to use in the destination image.
     */
    public IndexedPacker(int width, int height, int lineSize, ColorMap2 sourcePalette,
            PixelFormat2 srcFormat, IntRectangle sourceRect, int destBitsPerPixel, ColorMap2 destinationPalette,
            int method, ColorMap3 conversionMatrix, int maxIndex) {
        // srcFormat is passed as the destination format too, because the packing layout is
        // unchanged and only index values are remapped.
        super(width, height, lineSize, srcFormat, sourceRect.copy(), srcFormat,
                destBitsPerPixel);
        if (sourcePalette == null) {
            throw new ArgumentNullException("sourcePalette");
        }
        if (destinationPalette == null) {
            throw new ArgumentNullException("destinationPalette");
        }
        // There is one output byte for each possible input byte. Each output byte keeps the mapped
        // indices in the same bit positions.
        this.lookup = new byte[lutSize];
        // For 4 bits per pixel this is 15, and maskSrcPixel uses the same value.
        int maxSourceIndex = ((int)(MathUtils.pow(2.0, this.srcBitsPerPixel))) - 1;
        ColorMap2 source = null;
        CachedPalette lookupPalette = null;
        int pixelsPerByte = 8 / this.srcBitsPerPixel;
        int maskSrcPixel = maxSourceIndex;
        // The destination has the same bit depth, so mapped indices above this value cannot be
        // stored and are replaced by maxIndex.
        int maxDestIndex = maxSourceIndex;
        // Method 2 maps through conversionMatrix. Every other value uses nearest-color matching
        // against destinationPalette.
        if (method == 2) {
            // This table has one entry per source index, maxSourceIndex + 1 entries in all.
            byte[] matrixLut = this.convertIndexed(conversionMatrix, srcFormat, srcFormat, maxSourceIndex + 1,
                    maxSourceIndex + 1);
            for (int i = 0; i < lutSize; ++i) {
                // The leftmost pixel is in the high bits. With 2 bits per pixel the shifts run 6,
                // 4, 2, 0.
                int destShift = 8 - this.srcBitsPerPixel;
                byte dest2 = 0;
                for (int pixel = 0; pixel < pixelsPerByte; ++pixel) {
                    int matrixIndex = (i >> destShift) & maskSrcPixel;
                    byte result = matrixLut[matrixIndex];
                    // The & 0xFF drops any bits of the shifted result that fall outside the byte.
                    dest2 = ((byte)((dest2 & 0xFF) | ((((result & 0xFF) << destShift) & 0xFF))));
                    destShift -= this.srcBitsPerPixel;
                }
                this.lookup[i] = dest2;
            }
        } else {
            // The palette is expanded so every index up to maxSourceIndex has a color.
            int[] sourceColors = this.expandPalette(sourcePalette, this.srcBitsPerPixel).getEntries();
            // Find the palette index to use in the palettized image that most closely
            // matches its corresponding entry.
            lookupPalette = new CachedPalette(destinationPalette);
            for (int i2 = 0; i2 < lutSize; ++i2) {
                int destShift2 = 8 - this.srcBitsPerPixel;
                byte dest2 = 0;
                for (int pixel2 = 0; pixel2 < pixelsPerByte; ++pixel2) {
                    int index = (i2 >> destShift2) & maskSrcPixel;
                    int a8Value = sourceColors[index];
                    int bestIndex = lookupPalette.findNearestIndex(a8Value);
                    // maxIndex is shifted into the same slot. Only & 0xFF masks it, so it must fit
                    // in srcBitsPerPixel bits or it overwrites the neighbouring sample.
                    int resultBestIndex = (bestIndex > maxDestIndex) ? maxIndex : bestIndex;
                    dest2 = ((byte)((dest2 & 0xFF) | (resultBestIndex << destShift2) & 0xFF));
                    destShift2 -= this.srcBitsPerPixel;
                }
                this.lookup[i2]= dest2;
            }
        }
    }

    /**
     * Converts a line of pixels to the output format.
     *
     * @param source
     *            Pointers to the source bitmap pixels.
     * @param sourceIndex
     *            The offset in elements of <paramref name="source"/> to the first
     *            source pixel.
     * @param left
     *            The horizontal position of the left edge of the source line.
     * @param count
     *            The number of pixels per scan line.
     * @param lines
     *            The number of lines to process.
     * @param result
     *            Pointer to the destination buffer.
     * @param resultIndex
     *            The offset in elements of <paramref name="result"/> to the
     *            first destination pixel.
     * @param stride
     *            The offset in elements between adjacent lines in <paramref
     *            name="result"/>.
     */
    @Override
    protected void convertLine(byte[] source, int sourceIndex, int left, int count, int lines, byte[] result,
            int resultIndex, int stride) {
        // left is a bit offset. byteCount counts every source byte touched by the span, including
        // partially covered ones at either end.
        int rightN = (left + (count * this.srcBitsPerPixel));
        int byteCount = ((rightN - 1) / 8) - (left / 8) + 1;
        for (int y = 0; y < lines; ++y) {
            int i0 = (sourceIndex + (this.lineSize * y));
            int j0 = ((stride * y) + resultIndex);
            for (int x = 0; x < byteCount; ++x) {
                // Each whole source byte maps to one output byte. Pixels outside left..left+count
                // that share an edge byte are remapped too.
                result[j0 + x] = this.lookup[source
                [i0 + x] & 0xFF
            ];
            }
        }
    }

}
