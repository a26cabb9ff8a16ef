/*
 * Packs palette indices like Rgb24PngToIndexedConverter, but builds the color int with the source
 * bytes in reversed positions. Each pixel becomes an opaque int, and DestinationPalette returns
 * the nearest index. An index above DestMask falls back to FallbackIndex. Each index is ORed into
 * currentByte from the high bits down, and the byte is written once full or at row end.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

public class Rgb24ToIndexedConverter extends RgbToIndexedConverter {
    /**
     * Persists across calls, but it is cleared after every write, and every row ends with a write.
     */
    private byte currentByte;

    public Rgb24ToIndexedConverter(int sourceX, int sourceY, int sourceStride, PixelDataFormat sourceFormat,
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
        byte red;
        byte green;


        for (int i = 0; i < height; i++) {
            sourceIndex = startIndex + LineSize * i;
            offset = i * destStride + startDestinationIndex;
            curBitShift = initialBitShift;
            destinationIndex = sourceIndex;

            for (int j = 0; j < y; j++) {
                red = sourceArray[destinationIndex++];
                green = sourceArray[destinationIndex++];
                // The first source byte lands in bits 0 to 7, the second in 8 to 15 and the third
                // in 16 to 23, with 0xFF on top. For example, 10, 20, 30 becomes 0xFF1E140A.
                newColorIndex = 0xFF << 24
                        | (sourceArray[destinationIndex++] & 0xFF) << 16
                        | (green & 0xFF) << 8
                        | red & 0xFF;

                color = DestinationPalette.getNearestColorIndex(newColorIndex);

                if (color > DestMask)
                    color = FallbackIndex;
                currentByte = (byte) ((currentByte & 0xFF) | ((byte) (color << curBitShift) & 0xFF));
                // With pixel size 1 and starting shift 7, eight pixels fill a byte before the
                // shift goes negative and triggers the write.
                curBitShift -= DestinationPixelSize;
                if (curBitShift < 0 || (j + 1) == y) {
                    curBitShift = InitialBitShift;
                    destArray[offset++] = currentByte;
                    currentByte = 0;
                }
            }
        }
    }
}
