/*
 * Decodes one compressed block into ARGB pixels. Each call consumes eight bytes from the cursor:
 * two RGB565 endpoints followed by a 32-bit word of 2-bit indices. It builds a four-entry palette
 * from the endpoints with Dxt1ColorInterpolator, then writes each pixel's palette colour into the
 * pixel array at the index Block2 computes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxt;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compression2.ByteCursor;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.color.ColorConversions;

public final class Dxt1BlockDecoder {
    public static void decode(ByteCursor byteCursor, int blockX, int blockY, Rectangle2 bounds, int[] pixels) {
        if (byteCursor == null) {
            throw new ArgumentNullException("compressedData");
        } else if (pixels == null) {
            throw new ArgumentNullException("pixels");
        } else {
            Color2[] readEndpoints = readEndpoints(byteCursor);
            int[] readIndices = readIndices(byteCursor);
            for (int n = 0; n < 16; n++) {
                IntPoint blockPoint = Block2.getBlockPoint(blockX, blockY, n);
                // Pixels of an edge block that fall beyond the bounds' width or height are
                // skipped, but the block's bytes were already read in full, keeping the cursor
                // aligned for the next block.
                if (blockPoint.getX() < bounds.getWidth() && blockPoint.getY() < bounds.getHeight()) {
                    Color2 color2 = readEndpoints[readIndices[n]];
                    pixels[Block2.getPixelIndex(blockPoint, bounds.getWidth())] = color2.toArgb();
                }
            }
        }
    }

    private static Color2[] readEndpoints(ByteCursor byteCursor) {
        int uInt16 = byteCursor.readUInt16();
        int uInt162 = byteCursor.readUInt16();
        Color2 rgb565ToColor = ColorConversions.rgb565ToColor(uInt16);
        Color2 rgb565ToColor2 = ColorConversions.rgb565ToColor(uInt162);
        // Masking compares the endpoints as unsigned 16-bit values. If the first is smaller, e.g.
        // 0x0000 against 0xFFFF, the block uses three colours plus transparent black at index 3.
        boolean threeColorMode = (uInt16 & 0xffff) < (uInt162 & 0xffff);
        // One-element arrays act as out parameters for the interpolator.
        Color2[] color2Arr = new Color2[]{new Color2()};
        Color2[] color2Arr2 = new Color2[]{new Color2()};
        Dxt1ColorInterpolator.interpolate(threeColorMode, rgb565ToColor, rgb565ToColor2, color2Arr, color2Arr2);
        Color2 color2 = color2Arr[0];
        Color2 color22 = color2Arr2[0];
        return new Color2[]{rgb565ToColor, rgb565ToColor2, color2, color22};
    }

    // Unpacks the 2-bit palette index of each of the 16 pixels.
    private static int[] readIndices(ByteCursor byteCursor) {
        int readInt32 = byteCursor.readInt32();
        int[] indices = new int[16];
        for (int n = 0; n < 16; n++) {
            indices[n] = (readInt32 >> (n * 2)) & 3;
        }
        return indices;
    }

    private Dxt1BlockDecoder() {
    }
}
