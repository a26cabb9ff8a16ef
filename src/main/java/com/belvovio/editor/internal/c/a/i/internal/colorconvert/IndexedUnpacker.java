package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap3;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Pixel converter that repacks palettized pixels with up to 8 bits per pixel
 * into a format with fewer bits per pixel. No conversion of palettized to
 * non-palettized pixels is done.
 */
public class IndexedUnpacker extends IndexedPaletteConverter {
    /**
     * This is a field, so a byte built from several source bytes can span calls. It is cleared
     * after each write.
     */
    private byte pendingByte;

    /**
     * Initializes a new instance of the IndexedUnpacker class.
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
    public IndexedUnpacker(int width, int height, int lineSize, ColorMap2 sourcePalette,
            PixelFormat2 srcFormat, IntRectangle sourceRect, int destBitsPerPixel,
            ColorMap2 destinationPalette, PixelFormat2 destinationFormat, int method, ColorMap3 conversionMatrix, int maxIndex) {
        super(width, height, lineSize, sourcePalette, srcFormat, sourceRect.copy(),
                destBitsPerPixel, destinationPalette, destinationFormat, method, conversionMatrix,
                maxIndex);
    }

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
     * @param stride
     *            The offset in elements between adjacent lines in <paramref
     *            name="destination"/>.
     */
    @Override
    protected void convertLine(byte[] pixels, int index, int left, int count, int lines,
            byte[] destination, int destinationIndex, int stride) {
        int rightN = (left + (count * this.srcBitsPerPixel));
        int byteCount = ((rightN - 1) / 8) - (left / 8) + 1;
        // This is the number of source bytes combined into one output byte. For 8 to 4 bits it is
        // 2, and shiftLeft is 4.
        int entriesPerPackedPixel = (this.srcBitsPerPixel / this.destBitsPerPixel);
        int groupBits = 8 * entriesPerPackedPixel;
        int shiftLeft = 8 / entriesPerPackedPixel;
        // This is the slot of the output byte that the first source byte fills. With left 8 bits
        // it is slot 1.
        int groupLeft = (left % groupBits) / 8;
        // The final byte in the destination row is written only if the final
        // source pixel in the row is unpacked.
        boolean lastReferencedByte = ((rightN - 1) / 8) == ((this.sourceRect.getWidth() * this.srcBitsPerPixel) - 1) / 8;
        for (int y = 0; y < lines; ++y) {
            int i0 = (index + (this.lineSize * y));
            int outIndex = ((stride * y) + destinationIndex);
            int groupLeft2 = groupLeft;
            for (int x = 0; x < byteCount; ++x) {
                byte src = pixels[i0++];
                // The constructor leaves each pixel in the high bits of the first sub-table entry.
                // The shift moves it down to its slot: slot 0 stays high, slot 1 moves down 4.
                byte destShifted = (byte)((this.packedLut [src & 0xFF
                                ]
                                 & 0xFF) >> (shiftLeft * groupLeft2));
                this.pendingByte = ((byte)((this.pendingByte & 0xFF) | (destShifted & 0xFF)));
                if (++groupLeft2 == entriesPerPackedPixel) {
                    groupLeft2 = 0;
                    destination[outIndex++]=this.pendingByte;
                    this.pendingByte = 0;
                }
            }
            // A partly filled byte is flushed only at the right edge of the region. Otherwise it
            // stays in pendingByte.
            if (lastReferencedByte && (groupLeft2 > 0)) {
                destination[outIndex]=this.pendingByte;
                this.pendingByte = 0;
            }
        }
    }

}
