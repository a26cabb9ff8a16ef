package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Base class for pixel converters that convert tightly-packed pixels with not
 * more than 8 bits per pixel to formats with at least that many bits per pixel.
 */
public abstract class PackedPixelConverter extends PixelConverter {
    /**
     * A value used to mask source pixels from a packed byte.
     */
    protected final int sampleMask;

    /**
     * The number of pixels packed in a byte in the source image.
     */
    protected final int pixelsPerByte;

    /**
     * The number of bytes per pixel in the destination image.
     */
    protected final int bytesPerPixel;

    /**
     * The ratio of destination bits per pixel to source bits per pixel.
     */
    protected final int samplesPerPixel;

    /**
     * The color table of a palettized image.
     */
    protected final ColorMap2 sourcePalette;

    /**
     * The table is built on the first convertLine call and reused afterwards, so later changes to
     * sourcePalette are not picked up.
     */
    private byte[][] lookupTable;

    /**
     * Initializes a new instance of the PackedPixelConverter class.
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
    protected PackedPixelConverter(int width, int height, int lineSize, PixelFormat2 srcFormat,
            IntRectangle sourceRect, PixelFormat2 destFormat, int destBitsPerPixel, ColorMap2 sourcePalette)
            {
        super(width, height, lineSize, srcFormat, sourceRect.copy(), destFormat,
                destBitsPerPixel);
        // The check comes after super because Java requires the super call to come first.
        if (sourcePalette == null) {
            throw new ArgumentNullException("sourcePalette");
        }
        this.sourcePalette = sourcePalette;
        // A 4-bit source gives a mask of 15. The pixelsPerByte division below requires
        // srcBitsPerPixel to be non-zero and to divide 8 (1, 2, 4 or 8).
        this.sampleMask = ((int)(MathUtils.pow(2.0, this.srcBitsPerPixel)) - 1);
        this.pixelsPerByte = (8 / this.srcBitsPerPixel);
        this.samplesPerPixel = (this.destBitsPerPixel / this.srcBitsPerPixel);
        // Only whole bytes are counted, so 24 bits gives 3. A destination under 8 bits would give
        // 0.
        this.bytesPerPixel = (this.destBitsPerPixel / 8);
    }

    /**
     * Builds a lookup that maps packed pixel values to unpacked sample values.
     *
     * @param rawPalette
     *            The raw color table (high byte=alpha, low byte=blue).
     * @return A lookup that maps packed pixel values to unpacked sample values.
     */
    protected abstract byte[][] buildLookup(int[] rawPalette);

    /**
     * Converts a line of pixels to the output format.
     *
     * @param pixels
     *            Pointers to the source bitmap pixels.
     * @param index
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
     * @param destinationStride
     *            The offset in elements between adjacent lines in <paramref
     *            name="destination"/>.
     */
    @Override
    protected void convertLine(byte[] pixels, int index, int left, int count, int lines,
            byte[] destination, int destinationIndex, int destinationStride) {
        if (this.lookupTable == null) {
            // The palette is expanded to srcBitsPerPixel, so colors() has an entry for every index
            // up to sampleMask.
            this.lookupTable = this.buildLookup(this.expandPalette(this.sourcePalette, this.srcBitsPerPixel)
                            .getEntries());
        }
        for (int y = 0; y < lines; ++y) {
            // Here left is a bit offset in the line, and rightN is the bit just past the last
            // pixel. With 4 bits per pixel, left 4 and count 3: rightN is 16 and byteCount is 2.
            int rightN = (left + (count * this.srcBitsPerPixel));
            int byteCount = ((rightN - 1) / 8) - (left / 8) + 1;
            int index2 = left;
            // This skips the table bytes of pixels before left in the first source byte. For left
            // 4, 4 bits per pixel and 3 bytes per pixel it is 3.
            int groupLeft = ((left % 8) / this.srcBitsPerPixel) * this.bytesPerPixel;
            int outIndex = 0;
            for (int x = 0; x < byteCount; ++x) {
                // The source byte is read from index + lineSize * y + x, so index must already
                // point at the byte that holds bit left.
                byte[] table = this.lookupTable
                    [pixels[(x + (this.lineSize * y)) + index] & 0xFF
                ];
                // groupRight clips the copy at rightN, so the last byte copies only pixels up to
                // rightN. In the example the first byte copies 1 pixel (3 bytes) and the second
                // copies 2 pixels (6 bytes).
                int rightPixel = ((index2 + 8) / 8) * 8;
                int groupRight = MathUtils.min(rightPixel, rightN);
                int entryCount = (groupRight - index2) / this.srcBitsPerPixel;
                int entryCount2 = entryCount * this.bytesPerPixel;
                System.arraycopy(table, groupLeft, destination, (destinationIndex + outIndex), entryCount2);
                index2 += entryCount * this.srcBitsPerPixel;
                // Only the first source byte can start partway into its table entry.
                groupLeft = 0;
                outIndex += entryCount2;
            }
            // outIndex restarts at 0 each row, so rows are spaced only by destinationStride.
            destinationIndex += destinationStride;
        }
    }
}
