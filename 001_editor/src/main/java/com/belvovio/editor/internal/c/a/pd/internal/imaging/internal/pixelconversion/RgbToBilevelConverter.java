/*
 * Packs three-byte R, G, B pixels into palette indices of destinationBitsPerPixel bits each, one
 * or more per output byte, high bits first. packRow walks each row and asks the palette for the
 * index of the opaque colour. It replaces indices above maxIndex with defaultIndex and gathers the
 * bits in bitBuffer until a byte is full or the row ends. The shift, size and palette fields it
 * reads come from PackedIndexConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class RgbToBilevelConverter extends PackedIndexConverter {
    /**
     * Bits gathered for the current output byte. It is written out and cleared to 0 at the end of
     * every non-empty row, so no bits carry over from one row or call to the next.
     */
    private byte bitBuffer;

    public RgbToBilevelConverter(
            int sourceStride,
            int sourceX,
            int sourceY,
            PixelFormat2 sourcePixelFormat,
            Rectangle2 sourceRect,
            PixelFormat2 destinationPixelFormat,
            int destinationStride,
            PaletteSource palette,
            int defaultIndex) {
        super(
                sourceStride,
                sourceX,
                sourceY,
                sourcePixelFormat,
                sourceRect.getLineSize(),
                destinationPixelFormat,
                destinationStride,
                palette,
                defaultIndex);
    }

    /**
     * Each row restarts at initialBitShift, so the first byte of a row may begin part-way through;
     * every later byte in the row begins at startBitShift.
     */
    @Override
    protected void packRow(byte[] source, int sourceOffset, int sourceBitOffset, int sourceWidth, int sourceHeight, byte[] destination, int destinationOffset, int destinationStride, int initialBitShift) {
        for (int y = 0; y < sourceHeight; y++) {
            int sourceLineOffset = sourceOffset + sourceLineSize * y;
            int destinationLineOffset = destinationOffset + destinationStride * y;
            int bitShift = initialBitShift;
            int inputOffset = sourceLineOffset;
            for (int x = 0; x < sourceWidth; x++) {
                byte red = source[inputOffset++];
                byte green = source[inputOffset++];
                byte blue = source[inputOffset++];

                // The lookup key is the source colour as opaque ARGB: red in bits 16 to 23, green
                // in bits 8 to 15 and blue in bits 0 to 7.
                int paletteIndex = palette.getEntryIndex(0xFF000000 | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF));
                // Any index the palette returns above maxIndex is replaced by defaultIndex before
                // packing.
                if (paletteIndex > maxIndex) {
                    paletteIndex = this.defaultIndex;
                }

                // With 1 bit per pixel and a shift of 7, pixels fill bits 7 down to 0; the & 0xFF
                // drops any bits shifted above the byte.
                bitBuffer |= (byte)((paletteIndex << bitShift) & 0xFF);
                bitShift -= destinationBitsPerPixel;
                // A byte is flushed when its bits are used up or the row ends. With 1 bit per
                // pixel and shifts of 7, a 10-pixel row writes one full byte and then a second
                // byte holding two pixels in bits 7 and 6.
                if (bitShift < 0 || x + 1 == sourceWidth) {
                    bitShift = startBitShift;

                    // Assign the bits buffer to the pixel.
                    destination[destinationLineOffset++] = bitBuffer;

                    // Reset bits buffer.
                    bitBuffer = 0;
                }
            }
        }
    }
}
