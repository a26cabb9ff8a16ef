package com.belvovio.editor.internal.c.a.pd.internal.imaging4;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Performs auto-correction operations on raw 32-bit ARGB pixel arrays.
 */
public class PixelTransforms {

    /**
     * Applies per-channel gamma correction to the pixel data.
     *
     * @param pixels     the 32-bit ARGB pixel data, modified in place
     * @param redGamma   gamma value for the red channel
     * @param greenGamma gamma value for the green channel
     * @param blueGamma  gamma value for the blue channel
     */
    public static void applyGamma(int[] pixels, float redGamma, float greenGamma, float blueGamma) {
        // Build lookup tables for each channel
        byte[] redLut = new byte[256];
        byte[] greenLut = new byte[256];
        byte[] blueLut = new byte[256];

        // The tables are built once per call, so each pixel costs three lookups instead of three
        // pow calls. The exponent is 1/gamma, so gamma above 1 lifts mid-tones. With gamma 2.2,
        // level 128 maps to 255 * 0.502^0.4545 + 0.5, about 186. Adding 0.5 rounds to nearest, and
        // min caps the result at 255.
        for (int i = 0; i < 256; i++) {
            redLut[i] = TypeHelper.toByte(Integer.valueOf(MathUtil.min(255,
                    TypeHelper.toInt(Double.valueOf(255.0 * MathUtil.pow(i / 255.0, 1.0 / redGamma) + 0.5), 14))), 9);
            greenLut[i] = TypeHelper.toByte(Integer.valueOf(MathUtil.min(255,
                    TypeHelper.toInt(Double.valueOf(255.0 * MathUtil.pow(i / 255.0, 1.0 / greenGamma) + 0.5), 14))), 9);
            blueLut[i] = TypeHelper.toByte(Integer.valueOf(MathUtil.min(255,
                    TypeHelper.toInt(Double.valueOf(255.0 * MathUtil.pow(i / 255.0, 1.0 / blueGamma) + 0.5), 14))), 9);
        }

        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // Alpha is extracted only to be put back unchanged; the corrections never touch it.
            int alpha = (pixel >> 24) & 0xFF;
            int red = (pixel >> 16) & 0xFF;
            int green = (pixel >> 8) & 0xFF;
            int blue = pixel & 0xFF;

            pixels[i] = (alpha << 24) | (TypeHelper.toInt(redLut[red], 6) << 16) |
                    (TypeHelper.toInt(greenLut[green], 6) << 8) | TypeHelper.toInt(blueLut[blue], 6);
        }
    }

    /**
     * Adjusts the brightness of the pixel data by the given amount.
     *
     * @param pixels   the 32-bit ARGB pixel data, modified in place
     * @param brightness the brightness adjustment, clamped to [-255, 255]
     */
    public static void adjustBrightness(int[] pixels, int brightness) {
        // The amount is clamped first, so any value beyond 255 acts like a full shift to black or
        // white.
        if (brightness < -255) brightness = -255;
        if (brightness > 255) brightness = 255;

        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int alpha = (pixel >> 24) & 0xFF;
            int red = (pixel >> 16) & 0xFF;
            int green = (pixel >> 8) & 0xFF;
            int blue = pixel & 0xFF;

            // Each channel saturates instead of wrapping, so 200 + 100 gives 255, not 44.
            red += brightness;
            if (red < 0) red = 0;
            if (red > 255) red = 255;

            green += brightness;
            if (green < 0) green = 0;
            if (green > 255) green = 255;

            blue += brightness;
            if (blue < 0) blue = 0;
            if (blue > 255) blue = 255;

            pixels[i] = (alpha << 24) | (red << 16) | (green << 8) | blue;
        }
    }

    /**
     * Adjusts the contrast of the pixel data.
     *
     * @param pixels  the 32-bit ARGB pixel data, modified in place
     * @param contrast the contrast adjustment, clamped to [-100, 100]
     */
    public static void adjustContrast(int[] pixels, float contrast) {
        if (contrast < -100) contrast = -100;
        if (contrast > 100) contrast = 100;

        // The factor is ((100 + c) / 100) squared. It is 0 at c = -100, which turns every channel
        // into mid-gray, 2.25 at c = 50, and 4 at c = 100.
        float factor = (100.0f + contrast) / 100.0f;
        factor *= factor; // squared

        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int alpha = (pixel >> 24) & 0xFF;
            int red = (pixel >> 16) & 0xFF;
            int green = (pixel >> 8) & 0xFF;
            int blue = pixel & 0xFF;

            float r = red / 255.0f;
            float g = green / 255.0f;
            float b = blue / 255.0f;

            // Scaling is done around 0.5, so a mid-gray channel stays where it is and others move
            // away from it or toward it.
            r = ((r - 0.5f) * factor + 0.5f) * 255.0f;
            g = ((g - 0.5f) * factor + 0.5f) * 255.0f;
            b = ((b - 0.5f) * factor + 0.5f) * 255.0f;

            // Values are clamped to 0..255 before the byte conversion, because stronger factors
            // push them far outside a byte's range.
            if (r < 0) r = 0;
            if (r > 255) r = 255;
            if (g < 0) g = 0;
            if (g > 255) g = 255;
            if (b < 0) b = 0;
            if (b > 255) b = 255;

            pixels[i] = (alpha << 24) |
                    (TypeHelper.toInt(TypeHelper.toByte(Float.valueOf(r), 13), 6) << 16) |
                    (TypeHelper.toInt(TypeHelper.toByte(Float.valueOf(g), 13), 6) << 8) |
                    (TypeHelper.toInt(TypeHelper.toByte(Float.valueOf(b), 13), 6));
        }
    }

    /**
     * Computes the optimal binarization threshold using Otsu's method.
     *
     * @param pixels the 32-bit ARGB pixel data
     * @return the threshold value (0-255)
     */
    public static byte computeOtsuThreshold(int[] pixels) {
        int[] histogram = new int[256];

        // Build grayscale histogram
        for (int pixel : pixels) {
            // Alpha is ignored when building the histogram. The luma weights add up to 1.0, so
            // gray stays within 0..255.
            int red = (pixel >> 16) & 0xFF;
            int green = (pixel >> 8) & 0xFF;
            int blue = pixel & 0xFF;
            // Luminance formula
            int gray = TypeHelper.toInt(0.2126 * red + 0.7152 * green + 0.0722 * blue, 14);
            histogram[gray]++;
        }

        // With an empty array no level ever gets weight, every step is skipped, and the result is
        // 0.
        int totalPixels = pixels.length;
        float sum = 0;
        for (int i = 0; i < 256; i++) {
            sum += i * histogram[i];
        }

        float sumBackground = 0;
        int weightBackground = 0;
        int weightForeground = 0;
        float varianceMax = 0;
        int threshold = 0;

        // Each t splits the levels into background 0..t and foreground t+1..255. Empty leading
        // levels are skipped, and the loop stops once the foreground is empty. An image with a
        // single gray level therefore returns 0.
        for (int t = 0; t < 256; t++) {
            weightBackground += histogram[t];
            if (weightBackground == 0) continue;

            weightForeground = totalPixels - weightBackground;
            if (weightForeground == 0) break;

            sumBackground += t * histogram[t];

            float meanBackground = sumBackground / weightBackground;
            float meanForeground = (sum - sumBackground) / weightForeground;

            // The weights are converted to float before multiplying, so the product of two pixel
            // counts cannot overflow int.
            float varianceBetween = TypeHelper.toFloat(weightBackground, 9) * weightForeground *
                    (meanBackground - meanForeground) * (meanBackground - meanForeground);

            // The strict comparison keeps the lowest t among equal maxima.
            if (varianceBetween > varianceMax) {
                varianceMax = varianceBetween;
                threshold = t;
            }
        }

        // The result is a Java byte, which is signed; callers wanting 0..255 must mask with 0xFF.
        return TypeHelper.toByte(Integer.valueOf(threshold), 9);
    }
}
