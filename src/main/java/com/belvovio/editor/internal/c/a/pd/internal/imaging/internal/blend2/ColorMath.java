/*
 * Color helpers used by the hue, saturation and luminosity modes. Luminance is a weighted RGB sum
 * and saturation is the largest channel minus the smallest. setSaturation rescales the channels to
 * a target spread, and setLuminosity shifts every channel by a luminance difference and then lets
 * clipColor pull out-of-range values back toward the luminance. Packed colors are unpacked through
 * ColorConverter3, with one-element arrays acting as out-parameters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;

/// Implements basic color math operations.
public final class ColorMath {
    private ColorMath() {
    }

    /// Calculates luminance of RGB components.
    public static float luminance(int red, int green, int blue) {
        // The weights sum to 1.0, so a gray (v,v,v) gives v, and in-range inputs give results
        // within 0..255.
        return 0.3f * red + .59f * green + .11f * blue;
    }

    /// Calculates luminance of an ARGB color.
    public static float luminanceOf(int color) {
        byte red = 0;
        byte green = 0;
        byte blue = 0;
        // One-element arrays let splitRgb write the channels back; the initial zeros are
        // overwritten.
        byte[] temp_byte_red = new byte[]{red};
        byte[] temp_byte_green = new byte[]{green};
        byte[] temp_byte_blue = new byte[]{blue};
        ColorConverter3.splitRgb(color, temp_byte_red, temp_byte_green, temp_byte_blue);
        red = temp_byte_red[0];
        green = temp_byte_green[0];
        blue = temp_byte_blue[0];
        // Masking to unsigned matters, since a channel above 127 would otherwise count as
        // negative.
        return luminance((int) red & 255, (int) green & 255, (int) blue & 255);
    }

    /// Calculates saturation of an RGB color.
    public static byte saturation(byte red, byte green, byte blue) {
        return (byte) ((ExtendedMath.max(ExtendedMath.max(red, green), blue) & 255) - (ExtendedMath.min(ExtendedMath.min(red, green), blue) & 255));
    }

    /// Calculates saturation of an ARGB color.
    public static byte saturationOf(int color) {
        byte red = 0;
        byte green = 0;
        byte blue = 0;
        byte[] temp_byte_red = new byte[]{red};
        byte[] temp_byte_green = new byte[]{green};
        byte[] temp_byte_blue = new byte[]{blue};
        ColorConverter3.splitRgb(color, temp_byte_red, temp_byte_green, temp_byte_blue);
        red = temp_byte_red[0];
        green = temp_byte_green[0];
        blue = temp_byte_blue[0];
        return saturation(red, green, blue);
    }

    /// Applies saturation value to an ARGB color.
    public static int setSaturation(int color, byte saturation) {
        byte k = 0;
        byte[] rgb = new byte[3];
        byte[] temp_byte_red = new byte[]{rgb[0]};
        byte[] temp_byte_green = new byte[]{rgb[1]};
        byte[] temp_byte_blue = new byte[]{rgb[2]};
        byte[] temp_byte_alpha = new byte[]{k};
        // The out-parameters are filled in order red, green, blue, alpha, and alpha is kept in k
        // so the result can reuse it.
        ColorConverter3.splitArgb(color, temp_byte_red, temp_byte_green, temp_byte_blue, temp_byte_alpha);
        rgb[0] = temp_byte_red[0];
        rgb[1] = temp_byte_green[0];
        rgb[2] = temp_byte_blue[0];
        k = temp_byte_alpha[0];
        // Each entry pairs the original channel index with its value, so channels can be put back
        // in place after sorting.
        byte[][] comp = new byte[][]{
                new byte[]{0, rgb[0]},
                new byte[]{1, rgb[1]},
                new byte[]{2, rgb[2]}};
        // sort color components by their value in increasing order
        for (int i = 0; i < comp.length; i++) {
            byte min = comp[i][1];
            int idx = i;
            for (int j = i + 1; j < comp.length; j++) {
                if ((comp[j][1] & 255) < (min & 255)) {
                    min = comp[j][1];
                    idx = j;
                }
            }
            // Swapping whole entries keeps each index attached to its value.
            byte[] c = comp[idx];
            comp[idx] = comp[i];
            comp[i] = c;
        }
        // scale the middle component so that max - min equals the requested saturation
        if ((comp[2][1] & 255) > (comp[0][1] & 255)) {
            // Example: channels 50, 100, 200 with saturation 60 give a middle of (100-50)*60/150 =
            // 20, so the result is 0, 20, 60.
            byte c1Sat = NumberConverter2.castToByte(((comp[1][1] & 255) - (comp[0][1] & 255)) *
                    (saturation & 255)
                    / ((comp[2][1] & 255) - (comp[0][1] & 255)));
            comp[1][1] = c1Sat;
            comp[2][1] = saturation;
        } else {
            // When all channels are equal there is no spread to scale, so every channel becomes 0
            // and the division is skipped.
            comp[1][1] = comp[2][1] = 0;
        }
        // The smallest channel always becomes 0, which changes luminance. Hue and saturation modes
        // therefore call setLuminosity afterwards.
        comp[0][1] = 0;
        // repack sorted color components
        for (int i = 0; i < 3; i++) {
            // Each value is written back to the channel slot recorded before sorting.
            rgb[(int) comp[i][0] & 255] = comp[i][1];
        }
        return ColorConverter3.packArgb(rgb[0], rgb[1], rgb[2], k);
    }

    /// Applies luminosity value to an ARGB color.
    public static int setLuminosity(int color, float luminosity) {
        // Because the weights sum to 1, adding the same delta to each channel moves luminance by
        // exactly delta. For example, gray 100 with target 150 becomes gray 150.
        float delta = luminosity - luminanceOf(color);
        // The shifted channels can fall outside 0..255, which clipColor handles.
        return clipColor(
                (int) NumberConverter2.toInt(((color >> 16) & 255) + delta),
                (int) NumberConverter2.toInt(((color >> 8) & 255) + delta),
                (int) NumberConverter2.toInt((color & 255) + delta),
                (byte) ((color >> 24) & 255));
    }

    /// Clips an ARGB color to [0-255] range.
    public static int clipColor(int red, int green, int blue, byte alpha) {
        float lum = luminance(red, green, blue);
        int min = ExtendedMath.min(ExtendedMath.min(red, green), blue);
        int max = Math.max(Math.max(red, green), blue);
        // A negative channel is handled by scaling every channel toward lum so the minimum lands
        // on 0 while luminance stays the same. Example: (-20, 100, 100) has lum 64 and factor
        // 64/84, and red becomes 64 - 84*64/84 = 0.
        if ((int) min < 0) {
            red = (int) NumberConverter2.toInt(lum + (float) (red - lum) * lum / (float) (lum - (float) min));
            green = (int) NumberConverter2.toInt(lum + (float) (green - lum) * lum / (float) (lum - (float) min));
            blue = (int) NumberConverter2.toInt(lum + (float) (blue - lum) * lum / (float) (lum - (float) min));
        }
        // Likewise, a channel above 255 is handled by scaling toward lum so the maximum lands on
        // 255.
        if ((int) max > 255) {
            red = (int) NumberConverter2.toInt(lum + (float) (red - lum) * (255.0f - lum) / (float) (max - lum));
            green = (int) NumberConverter2.toInt(lum + (float) (green - lum) * (255.0f - lum) / (float) (max - lum));
            blue = (int) NumberConverter2.toInt(lum + (float) (blue - lum) * (255.0f - lum) / (float) (max - lum));
        }
        // The final clamp catches any value still slightly outside the range after rounding.
        return ColorConverter3.packArgb(
                (byte) ExtendedMath.max(0, ExtendedMath.min(255, red)),
                (byte) ExtendedMath.max(0, ExtendedMath.min(255, green)),
                (byte) ExtendedMath.max(0, ExtendedMath.min(255, blue)),
                (byte) alpha);
    }
}
