package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

/**
 * Helpers of the color management code.
 */
final class IccUtil {

    private IccUtil() {
    }

    /**
     * The value clipped to the unit range 0..1.
     */
    static float unitClip(float value) {
        if (value < 0.0f) {
            return 0.0f;
        }
        if (value > 1.0f) {
            return 1.0f;
        }
        return value;
    }

    /**
     * Clips every entry of the pixel to the unit range, in place.
     */
    static void unitClip(float[] pixel) {
        for (int i = 0; i < pixel.length; i++) {
            pixel[i] = unitClip(pixel[i]);
        }
    }
}
