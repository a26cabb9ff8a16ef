/*
 * Maps each three-byte source pixel to a palette index and packs the indices into destination
 * bytes, as many per byte as DestinationPixelSize allows. Each pixel becomes an opaque packed int,
 * DestinationPalette picks the nearest index, and indices above DestMask are replaced by
 * FallbackIndex. Each index is ORed into currentByte from the high bits down, and the byte is
 * written once it fills or the row ends.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

public class Rgb24PngToIndexedConverter extends RgbToIndexedConverter {
    private byte currentByte;

    public Rgb24PngToIndexedConverter(int sourceX, int sourceY, int sourceStride, PixelDataFormat sourceFormat,
            Rectangle area, PixelDataFormat destFormat, int destStride, IColorPalette palette, int initialBitShift) {
        super(sourceX, sourceY, sourceStride, sourceFormat, area.Clone(), destFormat, destStride, palette,
                initialBitShift);
    }

    @Override
    protected void convertToIndexed(byte[] sourceArray, int startIndex, int x, int y, int height, byte[] destArray,
            int startDestinationIndex, int destStride, int initialBitShift) {
        int sourceIndex;
        int offset;
        int curBitShift;
        int destinationIndex;
        int newColorIndex;
        int color;
        for (int i = 0; i < height; i++) {
            sourceIndex = startIndex + LineSize * i;
            offset = i * destStride + startDestinationIndex;
            curBitShift = initialBitShift;
            destinationIndex = sourceIndex;
            for (int j = 0; j < y; j++) {
                // The first source byte lands in bits 16 to 23, the second in 8 to 15 and the
                // third in 0 to 7, with 0xFF in the top byte.
                newColorIndex = 0xFF << 24
                        | (sourceArray[destinationIndex++] & 0xFF) << 16
                        | (sourceArray[destinationIndex++] & 0xFF) << 8
                        | (sourceArray[destinationIndex++] & 0xFF);

                color = DestinationPalette.getNearestColorIndex(newColorIndex);

                if (color > DestMask)
                    color = FallbackIndex;
                // The byte cast drops bits shifted past the low eight. Example with shift 4 and
                // pixel size 4: index 3 gives 0x30, then index 5 at shift 0 makes 0x35, the shift
                // drops to -4 and the byte is written.
                currentByte = (byte) ((currentByte & 0xFF) | ((byte) (color << curBitShift) & 0xFF));
                curBitShift -= DestinationPixelSize;
                // A partly filled byte is also written at row end, and currentByte is cleared, so
                // each row starts on a fresh byte.
                if (curBitShift < 0 || (j + 1) == y) {
                    curBitShift = InitialBitShift;
                    destArray[offset++] = currentByte;
                    currentByte = 0;
                }
            }
        }
    }
}
