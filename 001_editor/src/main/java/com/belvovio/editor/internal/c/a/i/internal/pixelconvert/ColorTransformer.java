/*
 * Maps an 8-bit gray value to a 3-byte colour by passing it through a ColorTransform built from a
 * source profile and a destination profile. Results are memoised per gray value in a ColorCache,
 * so each distinct input runs the transform once. The constructor must add the two profiles in
 * source-then-destination order before any getColor call.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.cache.ColorCache;
import com.belvovio.editor.internal.c.a.i.internal.color.ColorTransform;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ColorTransformer {

    /**
     * One-element input and three-element output buffers are reused on every cache miss, so a miss
     * allocates only the cached byte[3].
     */
    private double[] luminanceInput = new double[1];
    private double[] colorOutput = new double[3];
    private ColorTransform transformer;
    /**
     * Keyed by the gray byte; each value is the byte[3] filled on the first miss for that key.
     */
    private final ColorCache<byte[]> colorCache = new ColorCache<byte[]>();

    public ColorTransformer(Stream sourceProfile, Stream destinationProfile, boolean useDpc, boolean useDefaultBpc) {
        transformer = new ColorTransform(true, useDpc, useDefaultBpc);
        transformer.addProfile(sourceProfile);
        transformer.addProfile(destinationProfile);
    }

    public void getColor(byte gray, byte[] rgb) {

        // One-slot holder so tryGet can hand back the cached array through its argument.
        byte[][] color = new byte[1][];

        boolean cacheMiss = !colorCache.tryGet(gray, color);

        color[0] = (cacheMiss) ? new byte[3] : color[0];

        if (cacheMiss) {

            // Scales the unsigned gray value to 0..1, for example 128 becomes 128/255, about
            // 0.502.
            luminanceInput[0] = ((float) (gray & 0xff)) / 0xff;

            transformer.transform(luminanceInput, colorOutput);

            int r = TypeHelper.round(colorOutput[0] * 0xff + 0.5);
            int g = TypeHelper.round(colorOutput[0] * 0xff + 0.5);
            int b = TypeHelper.round(colorOutput[0] * 0xff + 0.5);

            // Each channel is clamped to 0..255 before the cast, so an out-of-range transform
            // result cannot wrap around to a wrong byte.
            if (r > 0xff) {
                color[0][0] = (byte) 0xff;
            } else if (r < 0) {
                color[0][0] = 0;
            } else {
                color[0][0] = (byte) r;
            }

            if (g > 0xff) {
                color[0][1] = (byte) 0xff;
            } else if (g < 0) {
                color[0][1] = 0;
            } else {
                color[0][1] = (byte) g;
            }

            if (b > 0xff) {
                color[0][2] = (byte) 0xff;
            } else if (b < 0) {
                color[0][2] = 0;
            } else {
                color[0][2] = (byte) b;
            }

            // The same array is both cached and read below; it is never handed to the caller.
            colorCache.put(gray, color[0]);
        }

        // Bytes are copied into the caller's rgb array, so later changes to rgb do not alter the
        // cached entry.
        rgb[0] = color[0][0];
        rgb[1] = color[0][1];
        rgb[2] = color[0][2];
    }
}
