package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap3;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Pixel converter that packs palettized pixels with up to 8 bits per pixel.
 * No conversion of palettized to non-palettized pixels is done.
 */
public class IndexedPaletteConverter extends PixelConverter {
    private static final int lutSize = 256;
    /**
     * This holds lutCount sub-tables of 256 entries. Sub-table k, at offset k * 256, holds output
     * byte k produced from a source byte.
     */
    protected final byte[] packedLut;
    private final int entryBits;
    private int lutCount;

    /**
     * Initializes a new instance of the IndexedPaletteConverter class.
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
     * @param destinationFormat
     *            The destination pixel format.
     * @param method
     *            The palette mapping method.
     * @param conversionMatrix
     *            Lookup matrix used for palette conversion.
     * @param maxIndex
     *            The maximum valid index to use in the destination image.
     */
    public IndexedPaletteConverter(int width, int height, int lineSize, ColorMap2 sourcePalette,
            PixelFormat2 srcFormat, IntRectangle sourceRect, int destBitsPerPixel,
            ColorMap2 destinationPalette, PixelFormat2 destinationFormat, int method, ColorMap3 conversionMatrix, int maxIndex) {
        super(width, height, lineSize, srcFormat, sourceRect.copy(), destinationFormat, destBitsPerPixel);
        if (sourcePalette == null) {
            throw new ArgumentNullException("sourcePalette");
        }
        if (destinationPalette == null) {
            throw new ArgumentNullException("destinationPalette");
        }
        // This is the number of source indices, not the largest one. The mask below is one less.
        int maxSrcIndex = ((int)(MathUtils.pow(2.0, this.srcBitsPerPixel)));
        int srcPixelsPerByte = 8 / this.srcBitsPerPixel;
        int srcMask = maxSrcIndex - 1;
        // destValsPerSrc is the number of source pixels packed into each
        // destination byte.
        int maxDestIndex = ((int)(MathUtils.pow(2.0, this.destBitsPerPixel))) - 1;
        int destPixelsPerByte = 8 / this.destBitsPerPixel;
        // This is the number of output bytes per source byte. For 4 to 8 bits it is 2. It is 0
        // when the destination packs more pixels per byte, so 1 is used instead.
        this.lutCount = (srcPixelsPerByte / destPixelsPerByte);
        int destValsPerSrc = destPixelsPerByte;
        if (this.lutCount == 0) {
            this.lutCount = 1;
            destValsPerSrc = srcPixelsPerByte;
        }
        // This is the number of source bits covered by each output byte. For 4 to 8 bits it is 4,
        // and for 1 to 8 bits it is 1.
        this.entryBits = 8 / this.lutCount;
        this.packedLut = new byte[lutSize * this.lutCount];
        // Method 1 matches colors, method 0 copies indices, and any other value maps through
        // conversionMatrix.
        if (method == 1) {
            int[] sourcePaletteTable = this.expandPalette(sourcePalette, this.srcBitsPerPixel).getEntries();
            // Find the palette index to use in the destination image that most closely
            // matches its corresponding entry.
            for (int row = 0; row < lutSize; ++row) {
                int srcPos = 8 - this.srcBitsPerPixel;
                int key = 0;
                // Each pass builds one output byte from destValsPerSrc consecutive source pixels,
                // leftmost pixel in the high bits.
                for (int subRow = 0; subRow < srcPixelsPerByte; subRow += destValsPerSrc) {
                    byte result = 0;
                    int keyShift = 8 - this.destBitsPerPixel;
                    for (int subCol = 0; subCol < destValsPerSrc; ++subCol) {
                        int srcIndex = (row >> srcPos) & srcMask;
                        int a8Value = sourcePaletteTable
                            [srcIndex
                        ];
                        int bestIndex = destinationPalette.findNearestIndex(a8Value);
                        // The replacement maxIndex is not masked to destBitsPerPixel, so it must
                        // fit there.
                        int resultBestIndex = (bestIndex > maxDestIndex) ? maxIndex : bestIndex;
                        result = ((byte)((result & 0xFF) | (resultBestIndex << keyShift) & 0xFF));
                        srcPos -= this.srcBitsPerPixel;
                        keyShift -= this.destBitsPerPixel;
                    }
                    // key steps by lutSize, so successive output bytes go into successive
                    // sub-tables.
                    this.packedLut[row + key] = result;
                    key += lutSize;
                }
            }
        } else if (method == 0) {
            for (int row2 = 0; row2 < lutSize; ++row2) {
                int srcPos2 = 8 - this.srcBitsPerPixel;
                int key2 = 0;
                for (int subRow2 = 0; subRow2 < srcPixelsPerByte; subRow2 += destValsPerSrc) {
                    byte result2 = 0;
                    int keyShift2 = 8 - this.destBitsPerPixel;
                    for (int subCol2 = 0; subCol2 < destValsPerSrc; ++subCol2) {
                        int srcIndex2 = (row2 >> srcPos2) & srcMask;
                        // Source indices beyond the destination range map to maxIndex.
                        int resultSrcIndex2 = (srcIndex2 > maxDestIndex) ? maxIndex : srcIndex2;
                        result2 = ((byte)((result2 & 0xFF) | (resultSrcIndex2 << keyShift2) & 0xFF));
                        srcPos2 -= this.srcBitsPerPixel;
                        keyShift2 -= this.destBitsPerPixel;
                    }
                    this.packedLut[row2 + key2] = result2;
                    key2 += lutSize;
                }
            }
        } else {
            // This table has one entry per source index and covers maxDestIndex + 1 destination
            // colors.
            byte[] mappedColorLut = this.convertIndexed(conversionMatrix, srcFormat, destinationFormat, maxSrcIndex, maxDestIndex+1);
            for (int index = 0; index < lutSize; ++index) {
                int srcPos3 = 8 - this.srcBitsPerPixel;
                int i = 0;
                for (int subRow3 = 0; subRow3 < srcPixelsPerByte; subRow3 += destValsPerSrc) {
                    byte src = 0;
                    int keyShift3 = 8 - this.destBitsPerPixel;
                    for (int subCol3 = 0; subCol3 < destValsPerSrc; ++subCol3) {
                        int filled = mappedColorLut
                            [(index >> srcPos3) & srcMask
                        ] & 0xFF;
                        src = ((byte)((src & 0xFF) | (filled << keyShift3) & 0xFF));
                        srcPos3 -= this.srcBitsPerPixel;
                        keyShift3 -= this.destBitsPerPixel;
                    }
                    this.packedLut[index+i] = src;
                    i+=lutSize;
                }
            }
        }
    }

    /**
     * Converts a line of pixels to the output format.
     *
     * @param pixels
     *            Pointers to the source bitmap pixels.
     * @param pixelsPerSlice
     *            The offset in elements of <paramref name="pixels"/> to the first
     *            source pixel.
     * @param left
     *            The horizontal position of the left edge of the source line.
     * @param count
     *            The number of pixels per scan line.
     * @param lines
     *            The number of lines to process.
     * @param destination
     *            Pointer to the destination buffer.
     * @param destinationIndex
     *            The offset in elements of <paramref name="destination"/> to the
     *            first destination pixel.
     * @param stride
     *            The offset in elements between adjacent lines in <paramref
     *            name="destination"/>.
     */
    @Override
    protected void convertLine(byte[] pixels, int pixelsPerSlice, int left, int count, int lines,
            byte[] destination, int destinationIndex, int stride) {
        // left is a bit offset. outLeft and outRight are output byte positions scaled by lutCount.
        int countBits = count * this.srcBitsPerPixel;
        int byteCount = ((left + countBits - 1) / 8) - (left / 8) + 1;
        int outLeft = left * this.lutCount / 8;
        int outRight = (((countBits + left) * this.lutCount) - 1) / 8;
        int outWidth = outRight - outLeft + 1;
        // This picks the sub-table where the first pixel falls. With 4 to 8 bits, left 4 and count
        // 3: byteCount 2, outWidth 3, lutColumn 1.
        int lutColumn = (left / this.entryBits) % this.lutCount;
        for (int y = 0; y < lines; ++y) {
            int i0 = (pixelsPerSlice + (this.lineSize * y));
            int m = ((stride * y) + destinationIndex);
            int outIndex = 0;
            int lutOffset = lutSize * lutColumn;
            int lutStart = lutColumn;
            for (int x = 0; x < byteCount; ++x) {
                byte src = pixels[i0++];
                // Copy lutCount bytes to each packed destination value.
                int bytesToCopy = MathUtils.min(MathUtils.min(this.lutCount,
                        this.lutCount - (lutStart)), outWidth - (outIndex));
                for (int i = 0; i < bytesToCopy; ++i) {
                    byte dest = this.packedLut[lutOffset + (src & 0xFF)];
                    destination
                    [m + (outIndex++)]
                     = dest;
                    // Advance to the next sub-table.
                    lutOffset += lutSize;
                }
                // Every source byte after the first starts from sub-table 0.
                lutOffset = 0;
                lutStart = 0;
            }
        }
    }

}
