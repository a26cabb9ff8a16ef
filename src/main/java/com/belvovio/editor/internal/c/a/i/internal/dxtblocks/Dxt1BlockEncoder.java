/*
 * Builds one DXT1 block from up to sixteen ARGB pixels. It gathers the in-bounds pixel values,
 * picks two endpoint colours from the smallest and largest of them, and expands those to a
 * four-entry palette with Dxt1ColorInterpolator. It then maps each pixel to its nearest entry and
 * writes the two endpoints as RGB565, followed by the 32-bit index word, which is the order
 * Dxt1BlockDecoder reads, eight bytes per block.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxtblocks;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.dxt1.ByteStream;
import com.belvovio.editor.internal.c.a.i.internal.colors.ColorConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;

public final class Dxt1BlockEncoder {
    public static void encodeBlock(ByteStream compressedData, int x, int y, Rectangle bounds, int[] pixels) {
        if (compressedData == null)
            throw new ArgumentNullException("compressedData");
        if (pixels == null)
            throw new ArgumentNullException("pixels");

        // The palette must be computed first because buildIndices measures each pixel against all
        // four of its entries.
        Color[] palette = findEndpoints(x, y, bounds, pixels);
        int indices = buildIndices(x, y, bounds, pixels, palette);

        compressedData.writeUInt16(ColorConverter2.toRgb565(palette[0]));
        compressedData.writeUInt16(ColorConverter2.toRgb565(palette[1]));
        compressedData.writeInt32(indices);
    }

    private static Color[] findEndpoints(int x, int y, Rectangle bounds, int[] pixels) {
        IntList rawList = collectLuminance(x, y, bounds, pixels);

        // A pixel value of exactly 0, which is fully transparent black in ARGB, switches the block
        // to three-colour mode with a transparent fourth entry.
        boolean transparent = rawList.contains(0);

        int[] rawMin = { 0 }, rawMax = { 0 };
        findExtremeIndices(rawList, rawMin, rawMax);

        int epMin = transparent ? MathUtils.min(rawMin[0], rawMax[0]) : MathUtils.max(rawMin[0], rawMax[0]);
        int epMax = transparent ? MathUtils.max(epMin, rawMax[0]) : MathUtils.min(epMin, rawMax[0]);

        // The endpoints are turned back from RGB565 into Color, so the palette holds the colours
        // that the written 16-bit values stand for.
        Color endpointMin = ColorConverter2.fromRgb565(epMin);
        Color endpointMax = ColorConverter2.fromRgb565(epMax);

        Color low = new Color(), high = new Color();
        Color[] outLow = { low }, outHigh = { high };
        Dxt1ColorInterpolator.interpolate(transparent, endpointMin, endpointMax, outLow, outHigh);
        Color averageLow = outLow[0], averageHigh = outHigh[0];

        return new Color[] { endpointMin, endpointMax, averageLow, averageHigh };
    }

    private static int buildIndices(int x, int y, Rectangle bounds, int[] pixels, Color[] palette) {
        int indices = 0;
        // 16 pixels per 4x4 block
        for (int i = 0; i < 16; ++i) {
            IntPoint position = BlockGeometry.getPixelPosition(x, y, i);
            if (position.getX() < bounds.getWidth() && position.getY() < bounds.getHeight()) {
                int currIndex = BlockGeometry.getPixelIndex(position, bounds.getWidth());
                int sourcePixel = pixels[currIndex];
                Color color = ColorConverter2.toColor(sourcePixel);
                int index = nearestIndex(palette, color);
                // Pixel i lands in bits 2i and 2i+1, so pixel 15 is shifted by 30. Pixels outside
                // bounds leave their bits at 00, which selects the first endpoint.
                indices |= index << (i * 2);
            }
        }
        return indices;
    }

    /**
     * Gathers the raw ARGB values of the block's in-bounds pixels, in the order the block
     * positions are visited.
     */
    private static IntList collectLuminance(int x, int y, Rectangle bounds, int[] pixels) {
        IntList items = new IntList();
        for (int i = 0; i < 16; ++i) {
            IntPoint position = BlockGeometry.getPixelPosition(x, y, i);
            if (position.getX() < bounds.getWidth() && position.getY() < bounds.getHeight()) {
                int currIndex = BlockGeometry.getPixelIndex(position, bounds.getWidth());
                items.add(pixels[currIndex]);
            }
        }
        return items;
    }

    /**
     * Sorts rawList in place by signed int value, then converts the first and last entries to
     * RGB565 through Color.
     */
    private static void findExtremeIndices(IntList rawList, int[] min, int[] max) {
        rawList.sort();
        min[0] = ColorConverter2.toRgb565(ColorConverter2.toColor(rawList.get(0)));
        max[0] = ColorConverter2.toRgb565(ColorConverter2.toColor(rawList.get(rawList.size() - 1)));
    }

    /**
     * A tie keeps the earlier entry, because only a strictly smaller distance replaces it. The
     * result is a palette position from 0 to 3 when any distance is below Integer.MAX_VALUE;
     * otherwise it is -1.
     */
    private static int nearestIndex(Color[] colors, Color color) {
        int index = -1;
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < colors.length; i++) {
            int currDistance = ColorConverter2.distance(color, colors[i]);
            if (currDistance < minDistance) {
                minDistance = currDistance;
                index = i;
            }
        }
        return index;
    }

    private Dxt1BlockEncoder() {
    }
}
