/*
 * Static in-place filters on packed ARGB int pixels, plus an Otsu threshold search over pixel
 * luminance. Each filter unpacks red, green and blue from bits 16, 8 and 0, changes them, clamps
 * them to 0..255 and repacks them with alpha unchanged. The methods share no state.
 */
package com.belvovio.editor.internal.imaging.pixels2;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ColorFilters {
    /**
     * Applies a gamma correction filter to the given array of colors.
     *
     * @param colors the array of colors to apply the filter to.
     * @param ar     the gamma correction value for the red channel.
     * @param ag     the gamma correction value for the green channel.
     * @param ab     the gamma correction value for the blue channel.
     */
    public static void applyGammaCorrection(final int[] colors, final float ar, final float ag, final float ab) {
        // Precomputes a 256-entry table per channel so each pixel needs only three lookups; e.g.
        // with gamma 2, input 64 gives 255 * sqrt(64 / 255) + 0.5, about 128.3, stored as 128.
        final byte[] gammaR = new byte[256];
        final byte[] gammaG = new byte[256];
        final byte[] gammaB = new byte[256];

        for (int i = 0; i < 256; i++) {
            // Adding 0.5 rounds before conversion, and the min keeps each entry at 255 or below; a
            // gamma of 1 gives the identity table.
            gammaR[i] = (byte) MathUtils.min(255, TypeHelper.toInt((255.0 * MathUtils.pow(i / 255.0, 1.0 / ar)) + 0.5));
            gammaG[i] = (byte) MathUtils.min(255, TypeHelper.toInt((255.0 * MathUtils.pow(i / 255.0, 1.0 / ag)) + 0.5));
            gammaB[i] = (byte) MathUtils.min(255, TypeHelper.toInt((255.0 * MathUtils.pow(i / 255.0, 1.0 / ab)) + 0.5));
        }

        for (int i = 0; i < colors.length; i++) {
            int color = colors[i];
            int a = color & 0xFF000000;
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = color & 0xFF;

            // Masking with 0xFF undoes sign extension of the byte, so table values above 127 come
            // back as 128..255.
            r = gammaR[r] & 0xFF;
            g = gammaG[g] & 0xFF;
            b = gammaB[b] & 0xFF;

            colors[i] = a | (r << 16) | (g << 8) | (b);
        }
    }

    /**
     * Adds one offset, clamped to -255..255, to red, green and blue; e.g. value 50 turns red 230
     * into 255 and red 10 into 60.
     */
    public static void adjustBrightness(int[] pixels, int value) {
        if (value < -255) {
            value = -255;
        }

        if (value > 255) {
            value = 255;
        }

        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int a = pixel & 0xFF000000;
            int r = (pixel >> 16) & 0xFF;
            int g = (pixel >> 8) & 0xFF;
            int b = pixel & 0xFF;

            r += value;
            if (r < 0) {
                r = 0;
            }
            if (r > 255) {
                r = 255;
            }

            g += value;
            if (g < 0) {
                g = 0;
            }
            if (g > 255) {
                g = 255;
            }

            b += value;
            if (b < 0) {
                b = 0;
            }
            if (b > 255) {
                b = 255;
            }

            pixels[i] = a | (r << 16) | (g << 8) | b;
        }
    }

    public static void adjustContrast(int[] pixels, float value) {
        if (value < -100) {
            value = -100;
        }

        if (value > 100) {
            value = 100;
        }

        // Factor is ((100 + value) / 100) squared after value is clamped to -100..100: -100 gives
        // 0, so every channel collapses to mid-grey, 0 gives 1, and 100 gives 4.
        float c = (100.0f + value) / 100.0f;
        c *= c;

        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int a = pixel & 0xFF000000;
            int r = (pixel >> 16) & 0xFF;
            int g = (pixel >> 8) & 0xFF;
            int b = pixel & 0xFF;

            float pixelValue;

            // Each channel is scaled about the midpoint 0.5; e.g. with factor 4, red 200 becomes
            // ((200 / 255 - 0.5) * 4 + 0.5) * 255, about 417, which is clamped to 255 below.
            pixelValue = r / 255.0f;
            pixelValue -= 0.5f;
            pixelValue *= c;
            pixelValue += 0.5f;
            pixelValue *= 255;
            r = TypeHelper.toInt(pixelValue);

            pixelValue = g / 255.0f;
            pixelValue -= 0.5f;
            pixelValue *= c;
            pixelValue += 0.5f;
            pixelValue *= 255;

            g = TypeHelper.toInt(pixelValue);

            pixelValue = b / 255.0f;
            pixelValue -= 0.5f;
            pixelValue *= c;
            pixelValue += 0.5f;
            pixelValue *= 255;
            b = TypeHelper.toInt(pixelValue);

            if (r < 0) {
                r = 0;
            }

            if (r > 255) {
                r = 255;
            }

            if (g < 0) {
                g = 0;
            }

            if (g > 255) {
                g = 255;
            }

            if (b < 0) {
                b = 0;
            }

            if (b > 255) {
                b = 255;
            }

            pixels[i] = a | (r << 16) | (g << 8) | b;
        }
    }

    public static byte computeOtsuThreshold(final int[] pixels) {
        int[] stats = new int[256];

        for (int pixel : pixels) {
            // The luminance weights sum to 1, so y falls within the 256 histogram bins.
            int y = TypeHelper.toInt((0.2126 * ((pixel >> 16) & 0xFF)) + (0.7152 * ((pixel >> 8) & 0xFF)) + (0.0722 * (pixel & 0xFF)));
            stats[y]++;
        }

        // An empty array leaves every bin at zero, so the sweep skips every level and 0 is
        // returned.
        final int total = pixels.length;
        float sum = 0;
        for (int t = 0; t < 256; t++) {
            sum += t * stats[t];
        }

        float sumB = 0;
        int wB = 0;
        int wF;
        float varMax = 0;
        int threshold = 0;
        // Each level t is tried as the top of the background class: wB and sumB accumulate counts
        // and weighted levels up to t, and the foreground takes the rest; levels with an empty
        // background are skipped, and the sweep stops once the foreground is empty.
        for (int t = 0; t < 256; t++) {
            wB += stats[t];
            if (wB == 0) {
                continue;
            }

            wF = total - wB;
            if (wF == 0) {
                break;
            }

            sumB += (t * stats[t]);
            float mB = sumB / wB;
            float mF = (sum - sumB) / wF;
            float varBetween = (float) wB * wF * (mB - mF) * (mB - mF);

            // The strict comparison keeps the lowest level among equal maxima; if every pixel has
            // the same luminance, the sweep stops before any update and returns 0.
            if (varBetween > varMax) {
                varMax = varBetween;
                threshold = t;
            }
        }

        // The cast to byte makes levels above 127 negative, so callers need & 0xFF to recover
        // 0..255.
        return (byte) threshold;
    }
}
