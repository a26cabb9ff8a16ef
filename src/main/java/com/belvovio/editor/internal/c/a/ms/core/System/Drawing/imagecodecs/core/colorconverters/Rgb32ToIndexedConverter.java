package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

/**
 * Converts a color from Rgb32 format to indexed with an index length.
 */
public class Rgb32ToIndexedConverter extends RgbToIndexedConverter {

    /**
     * Holds the partly filled output byte between pixels; it is reset to 0 after every write, so
     * each row starts from an empty byte.
     */
    private byte currentByte;

    /**
     * Initializes a new instance of the Rgb32ToIndexedConverter class
     *
     * @param sourceOffset The source offset.
     * @param destinationOffset The destination offset.
     * @param destinationLineSize Size of the destination line.
     * @param sourceDataFormat Color converter's source pixel data.
     * @param sourceRectangle Color converter's source rectangle.
     * @param destinationDataFormat Color converter's destination pixel data.
     * @param sourceLineSize Converter's source line size.
     * @param destinationPalette The destination palette.
     * @param fallbackIndex Index of the fallback.
     */
    public Rgb32ToIndexedConverter(int sourceOffset, int destinationOffset, int destinationLineSize, PixelDataFormat sourceDataFormat, Rectangle sourceRectangle, PixelDataFormat destinationDataFormat, int sourceLineSize, IColorPalette destinationPalette, int fallbackIndex) {
        super(sourceOffset, destinationOffset, destinationLineSize, sourceDataFormat, sourceRectangle.Clone(), destinationDataFormat, sourceLineSize, destinationPalette, fallbackIndex);
    }

    @Override
    protected void convertToIndexed(byte[] source, int sourceOffset, int sourceLineSize, int sourceStride, int sourceRectangleHeight, byte[] destination, int destinationOffset, int destinationLineSize, int initialBitShift) {
        for (int currentRowIndex = 0; currentRowIndex < sourceRectangleHeight; currentRowIndex++) {
            int currentRowSourceOffset = sourceOffset + LineSize * currentRowIndex;
            int currentRowDestOffset = destinationOffset + currentRowIndex * destinationLineSize;
            int bitShift = initialBitShift;
            for (int currentColumnIndex = 0; currentColumnIndex < sourceStride; currentColumnIndex++) {
                // SampleSize comes from the base class as SourcePixelSize / 8, which is 4 for
                // 32-bit pixels.
                int sourceIndex = SampleSize * currentColumnIndex + currentRowSourceOffset;
                byte b = source[sourceIndex++];
                byte g = source[sourceIndex++];
                byte r = source[sourceIndex++];

                // Packed as ARGB, with the fourth source byte as alpha in the top 8 bits, before
                // the palette lookup.
                int val = ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF) | ((source[sourceIndex] & 0xFF) << 24);
                int color = DestinationPalette.getNearestColorIndex(val);
                // An index that does not fit in DestinationPixelSize bits is replaced by
                // FallbackIndex; with 4-bit output, anything above 15 falls back.
                if (color > DestMask) {
                    color = FallbackIndex;
                }
                // Pixels are packed from the high bits down; the byte cast and 0xFF mask keep only
                // the bits of this pixel that land inside the byte.
                currentByte = (byte) ((currentByte & 0x000000FF) | ((byte) (color << bitShift) & 0x000000FF));
                bitShift -= DestinationPixelSize;
                // The byte is written when full or at the last pixel of a row, so rows never share
                // a byte. With 4-bit output the shifts run 4, 0, then -4 triggers the write; later
                // bytes restart at InitialBitShift, not at the row's initialBitShift.
                if (bitShift < 0 || currentColumnIndex + 1 == sourceStride) {
                    bitShift = InitialBitShift;
                    destination[currentRowDestOffset++] = currentByte;
                    currentByte = 0;
                }
            }
        }
    }
}
