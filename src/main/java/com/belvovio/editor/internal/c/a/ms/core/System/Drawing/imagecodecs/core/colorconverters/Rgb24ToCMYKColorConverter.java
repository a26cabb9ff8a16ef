/*
 * Converts three-byte source pixels to four output bytes. Each byte is inverted to a 0..1
 * fraction, and the smallest inverted value becomes the fourth output. Each of the other three
 * outputs is that fraction's excess over the minimum, divided by one minus the minimum. The first
 * three outputs derive from the third, second and first source bytes, in that order.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgb24ToCMYKColorConverter extends ColorConverter {
    public Rgb24ToCMYKColorConverter(int sourceX, int sourceY, int sourceStride, PixelDataFormat sourceFormat,
            Rectangle area, PixelDataFormat destFormat, int destStride) {
        super(sourceX, sourceY, sourceStride, sourceFormat, area.Clone(), destFormat, destStride);
    }

    @Override
    protected void convert(byte[] sourceArray, int startIndex, int x, int y, int height, byte[] destArray,
            int startDestinationIndex, int destStride) {
        int sourceIndex;
        int offset;
        int destinationIndex;
        double red;
        double green;
        double blue;
        double black;
        double cyan;
        double magenta;
        double yellow;

        for (int i = 0; i < height; i++) {
            sourceIndex = startIndex + LineSize * i;
            offset = i * destStride + startDestinationIndex;
            destinationIndex = sourceIndex;

            for (int j = 0; j < y; j++) {
                red = 1.0 - ((sourceArray[destinationIndex++] & 0xff) / 255.0);
                green = 1.0 - ((sourceArray[destinationIndex++] & 0xff) / 255.0);
                blue = 1.0 - ((sourceArray[destinationIndex++] & 0xff) / 255.0);

                black = msMath.min(msMath.min(msMath.min(1.0, blue), green), red);

                // If all three source bytes are 0, the minimum is 1 and 1 - black would be zero.
                // The first three outputs are therefore forced to 0. Even a byte of 1 gives 0.996,
                // outside the 0.001 tolerance.
                if (msMath.abs(black - 1.0) < 0.001) {
                    cyan = 0.0;
                    magenta = 0.0;
                    yellow = 0.0;
                } else {
                    cyan = (blue - black) / (1.0 - black);
                    magenta = (green - black) / (1.0 - black);
                    yellow = (red - black) / (1.0 - black);
                }

                // Each value is clamped to 0..255 and then truncated. Source 255, 0, 0 yields 255,
                // 255, 0, 0, and source 0, 0, 0 yields 0, 0, 0, 255.
                destArray[offset++] = (byte) (int) msMath.max(0.0, msMath.min(255.0, 255.0 * cyan));
                destArray[offset++] = (byte) (int) msMath.max(0.0, msMath.min(255.0, 255.0 * magenta));
                destArray[offset++] = (byte) (int) msMath.max(0.0, msMath.min(255.0, 255.0 * yellow));
                destArray[offset++] = (byte) (int) msMath.max(0.0, msMath.min(255.0, 255.0 * black));
            }
        }
    }
}
