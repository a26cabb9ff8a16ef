/*
 * Integer conversions between three-channel values and four-channel CMYK values, each channel in
 * 0..255, written into caller-supplied arrays; rgb needs at least three elements and cmyk at least
 * four.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import java.util.Arrays;

/**
 * Helper class for conversions between CMYK and RGB.
 */
final class CmykConverter {
    private CmykConverter() {
    }

    /**
     * Converts RGB to CMYK.
     */
    static void rgbToCmyk(int[] rgb, int[] cmyk) {
        // k is 255 minus the brightest channel; for black it is 255 and the else branch zeroes c,
        // m and y, avoiding a division by 255 - k = 0.
        int k = Math.min(Math.min(255 - rgb[2], 255 - rgb[1]), 255 - rgb[0]);
        if (k < 255) {
            // Integer division truncates: rgb 200, 100, 50 gives k 55, c 0, m 127 from 127.5 and y
            // 191 from 191.25.
            int c = 255 * (255 - rgb[0] - k) / (255 - k);
            int m = 255 * (255 - rgb[1] - k) / (255 - k);
            int y = 255 * (255 - rgb[2] - k) / (255 - k);
            cmyk[0] = c;
            cmyk[1] = m;
            cmyk[2] = y;
        } else {
            Arrays.fill(cmyk, 0, 3, 0);
        }

        cmyk[3] = k;
    }

    /**
     * Converts CMYK to RGB.
     */
    static void cmykToRgb(int[] cmyk, int[] rgb) {
        // Each channel is (255 - ink) * (255 - k) / 255, rounded up when the remainder exceeds
        // 127; cmyk 0, 127, 191, 55 gives 51000, 25600 and 12800, hence 200, 100 and 50.
        rgb[0] = (255 - cmyk[0]) * (255 - cmyk[3]);

        int remainder = rgb[0] % 255;
        rgb[0] = rgb[0] / 255 + ((remainder > 127) ? 1 : 0);

        rgb[1] = (255 - cmyk[1]) * (255 - cmyk[3]);
        remainder = rgb[1] % 255;
        rgb[1] = rgb[1] / 255 + ((remainder > 127) ? 1 : 0);

        rgb[2] = (255 - cmyk[2]) * (255 - cmyk[3]);
        remainder = rgb[2] % 255;
        rgb[2] = rgb[2] / 255 + ((remainder > 127) ? 1 : 0);
    }
}
