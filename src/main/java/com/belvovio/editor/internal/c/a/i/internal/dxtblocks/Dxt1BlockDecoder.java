/*
 * Turns one 8-byte DXT1 block into up to sixteen ARGB pixels. The block holds two 16-bit RGB565
 * endpoints, then a 32-bit word of sixteen 2-bit palette indices. The endpoints expand to a
 * four-entry palette through Dxt1ColorInterpolator, and each in-bounds pixel gets the palette
 * entry its index selects.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxtblocks;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.dxt1.ByteStream;
import com.belvovio.editor.internal.c.a.i.internal.colors.ColorConverter2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;

public final class Dxt1BlockDecoder {
    public static void decodeBlock(ByteStream compressedData, int x, int y, Rectangle bounds, int[] pixels) {
        if (compressedData == null)
            throw new ArgumentNullException("compressedData");
        if (pixels == null)
            throw new ArgumentNullException("pixels");

        // The endpoints are read before the indices because both come from the same stream in that
        // order. All eight bytes are consumed even when the block lies partly outside bounds,
        // which keeps the next block aligned.
        Color[] palette = readEndpoints(compressedData);
        int[] indices = readIndices(compressedData);

        for (int i = 0; i < 16; ++i) {
            IntPoint position = BlockGeometry.getPixelPosition(x, y, i);
            if (position.getX() < bounds.getWidth() && position.getY() < bounds.getHeight()) {
                Color color = palette[indices[i]];
                int currentIndex = BlockGeometry.getPixelIndex(position, bounds.getWidth());
                pixels[currentIndex] = color.toArgb();
            }
        }
    }

    private static Color[] readEndpoints(ByteStream compressedData) {
        int colorValue0 = (int) compressedData.readUInt16();
        int colorValue1 = (int) compressedData.readUInt16();

        Color color0 = ColorConverter2.fromRgb565(colorValue0);
        Color color1 = ColorConverter2.fromRgb565(colorValue1);

        // Both values are compared as unsigned 16-bit numbers. For 0x0010 and 0x8000 the first is
        // smaller, so the block uses three colours plus a transparent fourth entry.
        boolean transparent = (colorValue0 & 0xFFFF) < (colorValue1 & 0xFFFF);

        Color low = new Color(), high = new Color();
        Color[] outLow = { low }, outHigh = { high };
        Dxt1ColorInterpolator.interpolate(transparent, color0, color1, outLow, outHigh);
        Color averageLow = outLow[0], averageHigh = outHigh[0];

        return new Color[] { color0, color1, averageLow, averageHigh };
    }

    private static int[] readIndices(ByteStream compressedData) {
        int indices = compressedData.readInt32();

        int[] output = new int[16];
        for (int i = 0; i < output.length; i++) {
            int shiftValue = 2 * i;
            // Pixel i takes bits 2i and 2i+1, so a word of 0xE4 gives pixels 0 to 3 the indices 0,
            // 1, 2 and 3. The mask keeps each result between 0 and 3 even when the sign bit shifts
            // in.
            output[i] = (indices >> shiftValue) & 3;
        }

        return output;
    }

    private Dxt1BlockDecoder() {
    }
}
