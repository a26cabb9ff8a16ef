/*
 * Encodes one block of pixels into an endpoint pair and a 32-bit word of palette indices, the
 * fields Dxt1BlockDecoder reads back. It gathers the ARGB values inside the bounds, sorts them and
 * takes the first and last as RGB565 endpoints. It orders the endpoints so that a block containing
 * transparent black (ARGB 0) picks three-colour mode, and rebuilds the palette with the same
 * interpolator the decoder uses. Each in-bounds pixel then gets the index of its nearest palette
 * entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxt;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compression2.ByteCursor;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.color.ColorConversions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class Dxt1BlockEncoder {
    public static void encode(ByteCursor byteCursor, int blockX, int blockY, Rectangle2 bounds, int[] pixels) {
        if (byteCursor == null) {
            throw new ArgumentNullException("compressedData");
        } else if (pixels == null) {
            throw new ArgumentNullException("pixels");
        } else {
            Color2[] findEndpoints = findEndpoints(blockX, blockY, bounds, pixels);
            int computeIndices = computeIndices(blockX, blockY, bounds, pixels, findEndpoints);
            // Endpoints go first and the index word last, the order in which Dxt1BlockDecoder
            // reads them.
            byteCursor.writeInt(ColorConversions.toRgb565(findEndpoints[0]));
            byteCursor.writeInt(ColorConversions.toRgb565(findEndpoints[1]));
            byteCursor.writeIntRaw(computeIndices);
        }
    }

    private static Color2[] findEndpoints(int blockX, int blockY, Rectangle2 bounds, int[] pixels) {
        IntSet collectUniqueColors = collectUniqueColors(blockX, blockY, bounds, pixels);
        // ARGB 0 is fully transparent black; its presence selects three-colour mode, whose index 3
        // is a fully transparent colour.
        boolean contains = collectUniqueColors.contains(0);
        int[] firstOut = new int[]{0};
        int[] lastOut = new int[]{0};
        findEndpointIndices(collectUniqueColors, firstOut, lastOut);
        int first = firstOut[0];
        int last = lastOut[0];
        // The order of the two endpoints tells the decoder which colour mode the block uses.
        int color0 = contains ? ExtendedMath.minUnsigned(first, last) : ExtendedMath.maxUnsigned(first, last);
        int color1 = contains ? ExtendedMath.maxUnsigned(color0, last) : ExtendedMath.minUnsigned(color0, last);
        Color2 rgb565ToColor = ColorConversions.rgb565ToColor(color0);
        Color2 rgb565ToColor2 = ColorConversions.rgb565ToColor(color1);
        Color2[] color2Arr = new Color2[]{new Color2()};
        Color2[] color2Arr2 = new Color2[]{new Color2()};
        Dxt1ColorInterpolator.interpolate(contains, rgb565ToColor, rgb565ToColor2, color2Arr, color2Arr2);
        Color2 color2 = color2Arr[0];
        Color2 color22 = color2Arr2[0];
        return new Color2[]{rgb565ToColor, rgb565ToColor2, color2, color22};
    }

    // Packs a 2-bit palette index for each of the 16 pixels of the block.
    private static int computeIndices(int blockX, int blockY, Rectangle2 bounds, int[] pixels, Color2[] palette) {
        int indices = (Integer) TypeHelper.createDefault(int.class);
        for (int n = 0; n < 16; n++) {
            IntPoint blockPoint = Block2.getBlockPoint(blockX, blockY, n);
            if (blockPoint.getX() < bounds.getWidth() && blockPoint.getY() < bounds.getHeight()) {
                // Pixel n occupies bits 2n and 2n+1, e.g. pixel 3 nearest to entry 2 adds 2 << 6 =
                // 128; pixels outside the bounds keep zero bits.
                indices |= findNearestIndex(palette, ColorConversions.argbToColor(pixels[Block2.getPixelIndex(blockPoint, bounds.getWidth())])) << (n * 2);
            }
        }
        return indices;
    }

    /**
     * Gathers the ARGB values of the block's in-bounds pixels for endpoint selection.
     */
    private static IntSet collectUniqueColors(int blockX, int blockY, Rectangle2 bounds, int[] pixels) {
        IntSet intSet = new IntSet();
        for (int n = 0; n < 16; n++) {
            IntPoint blockPoint = Block2.getBlockPoint(blockX, blockY, n);
            if (blockPoint.getX() < bounds.getWidth() && blockPoint.getY() < bounds.getHeight()) {
                intSet.add(pixels[Block2.getPixelIndex(blockPoint, bounds.getWidth())]);
            }
        }
        return intSet;
    }

    /**
     * Sorting orders the ARGB integers, and the two ends are converted to RGB565 only after being
     * picked, so the choice follows ARGB order, not 565 order.
     */
    private static void findEndpointIndices(IntSet intSet, int[] firstOut, int[] lastOut) {
        intSet.sort();
        firstOut[0] = ColorConversions.toRgb565(ColorConversions.argbToColor(intSet.get(0)));
        lastOut[0] = ColorConversions.toRgb565(ColorConversions.argbToColor(intSet.get(intSet.size() - 1)));
    }

    /**
     * Linear scan with a strict comparison, so on equal distances the lower palette index is kept.
     */
    private static int findNearestIndex(Color2[] palette, Color2 color) {
        int best = Integer.MAX_VALUE;
        int bestIndex = -1;
        for (int n = 0; n < palette.length; n++) {
            int colorDistance = ColorConversions.colorDistance(color, palette[n]);
            if (colorDistance < best) {
                bestIndex = n;
                best = colorDistance;
            }
        }
        return bestIndex;
    }

    private Dxt1BlockEncoder() {
    }
}
