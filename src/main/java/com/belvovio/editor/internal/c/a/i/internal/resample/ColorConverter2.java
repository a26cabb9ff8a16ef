/*
 * Converts colours between RGB and CMYK in two ways: fixed integer arithmetic on 0..255 channels,
 * and profile-based transforms through ColorTransform2 fed with channels scaled to 0..1. The
 * arithmetic methods take black as the smallest inverted channel and scale the other channels
 * against it. The reverse direction multiplies each inverted colour channel by the inverted black.
 * The profile methods build a ColorTransform2 from a source and a target profile stream, and the
 * Default variants supply the RSWOP and system profiles from ColorProfiles in the order that
 * matches the direction.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.imaging.CmykColor;
import com.belvovio.editor.internal.c.a.i.internal.icc2.ColorTransform2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ColorConverter2 {
    /**
     * Reads red from the low byte and blue from bits 16-23 of each int; the first CMYK component
     * is derived from that blue byte and the third from the red byte.
     */
    public static CmykColor[] rgbArrayToCmyk(int[] rgb) {
        CmykColor[] result = (CmykColor[]) (CmykColor[]) ArrayHelper2
                .toArray(ArrayHelper2.newArray(TypeHelper.typeOf(CmykColor.class), rgb.length));
        for (int i = 0; i < rgb.length; ++i) {
            int r = rgb[i] & 0xFF;
            int g = rgb[i] >> 8 & 0xFF;
            int b = rgb[i] >> 16 & 0xFF;
            // Example: r=200, g=100, b=50 gives inverted values 55, 155 and 205, so black is 55.
            // The components are then 255*150/200=191, 255*100/200=127 and 255*0/200=0.
            int black = MathUtils.min(MathUtils.min(255 - r, 255 - g), 255 - b);
            // the array holds preallocated values, so the converted color is copied into them
            if (black < 255) {
                CmykColor.fromCmyk(255 * (255 - b - black) / (255 - black), 255 * (255 - g - black)
                        / (255 - black), 255 * (255 - r - black) / (255 - black), black).copyTo(result[i]);
            } else {
                CmykColor.fromCmyk(0, 0, 0, black).copyTo(result[i]);
            }
        }

        return result;
    }

    /**
     * Uses the same formula as rgbArrayToCmyk but reads channels through Color2 getters and stores
     * new CmykColor instances instead of copying into preallocated ones.
     */
    public static CmykColor[] colorArrayToCmyk(Color2[] rgb) {
        CmykColor[] result = new CmykColor[rgb.length];
        for (int i = 0; i < rgb.length; ++i) {
            int r = rgb[i].getRed() & 0xFF;
            int g = rgb[i].getGreen() & 0xFF;
            int b = rgb[i].getBlue() & 0xFF;
            int black = MathUtils.min(MathUtils.min(255 - r, 255 - g), 255 - b);
            if (black < 255) {
                result[i] = CmykColor
                        .fromCmyk(255 * (255 - b - black) / (255 - black), 255 * (255 - g - black) / (255 - black), 255
                                * (255 - r - black) / (255 - black), black);
            } else {
                result[i] = CmykColor.fromCmyk(0, 0, 0, black);
            }
        }

        return result;
    }

    /**
     * Uses the same byte layout and formula as rgbArrayToCmyk for a single packed value.
     */
    public static CmykColor rgbToCmyk(int rgb) {
        int r = rgb & 0xFF;
        int g = rgb >> 8 & 0xFF;
        int b = rgb >> 16 & 0xFF;
        int black = MathUtils.min(MathUtils.min(255 - r, 255 - g), 255 - b);
        return black < 255
                ? CmykColor.fromCmyk(255 * (255 - b - black) / (255 - black), 255 * (255 - g - black)
                / (255 - black), 255 * (255 - r - black) / (255 - black), black)
                : CmykColor.fromCmyk(0, 0, 0, black);
    }

    public static Color2[] cmykArrayToRgb(CmykColor[] cmyk) {
        Color2[] result = new Color2[cmyk.length];
        for (int i = 0; i < cmyk.length; ++i) {
            // Each channel is (255 - colour) * (255 - black) / 255. For example, cyan 0 with black
            // 128 gives 255*127/255 = 127, and cyan 255 gives 0 whatever the black.
            result[i] = Color2.fromRgb((255 - (cmyk[i].getCyan() & 0xFF)) * (255 - (cmyk[i].getBlack() & 0xFF)) / 255,
                    (255 - (cmyk[i].getMagenta() & 0xFF)) * (255 - (cmyk[i].getBlack() & 0xFF)) / 255,
                    (255 - (cmyk[i].getYellow() & 0xFF)) * (255 - (cmyk[i].getBlack() & 0xFF)) / 255);
        }

        return result;
    }

    public static int[] cmykArrayToArgb(CmykColor[] cmyk) {
        int[] result = new int[cmyk.length];
        for (int i = 0; i < cmyk.length; ++i) {
            // Division binds tighter than the shift, so each channel is computed first and then
            // moved into place. Alpha is forced to 0xFF, with red at bits 16-23 taken from cyan.
            result[i] = 0xFF000000 | (255 - (cmyk[i].getCyan() & 0xFF)) * (255 - (cmyk[i].getBlack() & 0xFF)) / 255
                    << 16
                    | (255 - (cmyk[i].getMagenta() & 0xFF)) * (255 - (cmyk[i].getBlack() & 0xFF)) / 255 << 8
                    | (255 - (cmyk[i].getYellow() & 0xFF)) * (255 - (cmyk[i].getBlack() & 0xFF)) / 255;
        }

        return result;
    }

    public static Color2 cmykToRgb(CmykColor cmyk) {
        return Color2.fromRgb((255 - (cmyk.getCyan() & 0xFF)) * (255 - (cmyk.getBlack() & 0xFF)) / 255,
                (255 - (cmyk.getMagenta() & 0xFF)) * (255 - (cmyk.getBlack() & 0xFF)) / 255, (255 - (cmyk.getYellow()
                        & 0xFF))
                        * (255 - (cmyk.getBlack() & 0xFF)) / 255);
    }

    /**
     * Builds a new transform on every call. The four-element outputArgb actually carries the
     * input: the packed value's bytes from bits 24-31 down to the low byte, each divided by 255.
     * The transform writes three values into inputCmyk, which are scaled by 255 and cut to their
     * low eight bits.
     */
    public static Color2 cmykToRgbWithProfiles(CmykColor c, Stream source, Stream target) {
        ColorTransform2 transform2 = new ColorTransform2(source, target);
        double[] inputCmyk = new double[3];
        double[] outputArgb = new double[4];
        long ul = c.getPacked();
        outputArgb[0] = (double) (ul >> 24 & 255L) / 255.0;
        outputArgb[1] = (double) (ul >> 16 & 255L) / 255.0;
        outputArgb[2] = (double) (ul >> 8 & 255L) / 255.0;
        outputArgb[3] = (double) (ul & 255L) / 255.0;
        transform2.transform(outputArgb, inputCmyk);
        return Color2.fromRgb(TypeHelper.toInt(inputCmyk[0] * 255.0) & 255, TypeHelper.toInt(inputCmyk[1] * 255.0)
                & 255, TypeHelper.toInt(inputCmyk[2] * 255.0) & 255);
    }

    public static Color2[] cmykArrayToRgbDefault(CmykColor[] c) {
        // For CMYK to RGB, the RSWOP profile is the source and the system profile is the target.
        return cmykArrayToRgbWithProfiles(c, ColorProfiles.loadRswopProfile().getStream(),
                ColorProfiles.loadSystemProfile().getStream());
    }

    public static Color2 cmykToRgbDefault(CmykColor c) {
        // Passes a copy of c rather than c itself; the array variant passes the array as given.
        return cmykToRgbWithProfiles(c.copy(), ColorProfiles.loadRswopProfile().getStream(),
                ColorProfiles.loadSystemProfile().getStream());
    }

    public static Color2[] cmykArrayToRgbWithProfiles(CmykColor[] c, Stream source, Stream target) {
        // The transform and both buffers are built once and refilled for each element, so a single
        // profile setup serves the whole array.
        ColorTransform2 transform2 = new ColorTransform2(source, target);
        double[] inputCmyk = new double[3];
        double[] outputArgb = new double[4];
        Color2[] rgb = new Color2[c.length];

        for (int i = 0; i < c.length; ++i) {
            long ul = c[i].getPacked();
            outputArgb[0] = (double) (ul >> 24 & 255L) / 255.0;
            outputArgb[1] = (double) (ul >> 16 & 255L) / 255.0;
            outputArgb[2] = (double) (ul >> 8 & 255L) / 255.0;
            outputArgb[3] = (double) (ul & 255L) / 255.0;
            transform2.transform(outputArgb, inputCmyk);
            rgb[i] = Color2.fromRgb(TypeHelper.toInt(inputCmyk[0] * 255.0) & 255, TypeHelper.toInt(inputCmyk[1]
                    * 255.0) & 255, TypeHelper.toInt(inputCmyk[2] * 255.0) & 255);
        }

        return rgb;
    }

    public static CmykColor[] rgbArrayToCmykDefault(Color2[] c) {
        // The profile order is reversed from the CMYK-to-RGB defaults: the system profile is the
        // source and RSWOP is the target.
        return rgbArrayToCmykWithProfiles(c, ColorProfiles.loadSystemProfile().getStream(),
                ColorProfiles.loadRswopProfile().getStream());
    }

    public static CmykColor rgbToCmykDefault(Color2 c) {
        return rgbToCmykWithProfiles(c.copy(), ColorProfiles.loadSystemProfile().getStream(),
                ColorProfiles.loadRswopProfile().getStream());
    }

    /**
     * Unpacks getArgb with red at bits 16-23, green at 8-15 and blue in the low byte, each scaled
     * to 0..1. All four transform outputs become C, M, Y and K, each cut to eight bits.
     */
    public static CmykColor rgbToCmykWithProfiles(Color2 c, Stream source, Stream target) {
        ColorTransform2 transform2 = new ColorTransform2(source, target);
        double[] inputArgb = new double[3];
        double[] outputCmyk = new double[4];
        int argb = c.getArgb();
        inputArgb[0] = (double) (argb >> 16 & 255) / 255.0;
        inputArgb[1] = (double) (argb >> 8 & 255) / 255.0;
        inputArgb[2] = (double) (argb & 255) / 255.0;
        transform2.transform(inputArgb, outputCmyk);
        return CmykColor.fromCmyk(TypeHelper.toInt(255.0 * outputCmyk[0]) & 255, TypeHelper.toInt(255.0
                * outputCmyk[1]) & 255, TypeHelper.toInt(255.0 * outputCmyk[2]) & 255, TypeHelper.toInt(255.0
                * outputCmyk[3]) & 255);
    }

    /**
     * Takes a transform built by the caller, so one ColorTransform2 can serve many calls. The r, g
     * and b values are divided by 255 and so are expected in 0..255.
     */
    public static CmykColor argbToCmykWithProfile(int a, int r, int g, int b, ColorTransform2 colorTransform) {
        double[] inputRgb = new double[3];
        inputRgb[0] = (double) r / 255.0;
        inputRgb[1] = (double) g / 255.0;
        inputRgb[2] = (double) b / 255.0;
        // a transform with other than three output channels yields four components
        boolean hasAlpha = colorTransform.getOutputSize() != 3;
        double[] outputData = hasAlpha ? new double[4] : new double[3];
        colorTransform.transform(inputRgb, outputData);
        int c = TypeHelper.toInt(255.0 * outputData[0]) & 255;
        int m = TypeHelper.toInt(255.0 * outputData[1]) & 255;
        int y = TypeHelper.toInt(255.0 * outputData[2]) & 255;
        // With four outputs, the values map directly onto C, M, Y and K.
        if (hasAlpha) {
            int k = TypeHelper.toInt(255.0 * outputData[3]) & 255;
            return CmykColor.fromCmyk(c, m, y, k);
        } else {
            // With three outputs, the values are repacked as an opaque colour and passed through
            // the arithmetic rgbToCmyk to derive a black component.
            int argb = Color2.fromArgb(255, c, m, y).getArgb();
            return rgbToCmyk(argb);
        }
    }

    /**
     * Follows the pattern of cmykArrayToRgbWithProfiles, with one transform and reused buffers,
     * but in the RGB-to-CMYK direction.
     */
    public static CmykColor[] rgbArrayToCmykWithProfiles(Color2[] c, Stream source, Stream target) {
        ColorTransform2 transform2 = new ColorTransform2(source, target);
        double[] inputArgb = new double[3];
        double[] outputCmyk = new double[4];
        CmykColor[] cmyk = new CmykColor[c.length];

        for (int i = 0; i < c.length; ++i) {
            int argb = c[i].getArgb();
            inputArgb[0] = (double) (argb >> 16 & 255) / 255.0;
            inputArgb[1] = (double) (argb >> 8 & 255) / 255.0;
            inputArgb[2] = (double) (argb & 255) / 255.0;
            transform2.transform(inputArgb, outputCmyk);
            cmyk[i] = CmykColor.fromCmyk(TypeHelper.toInt(255.0 * outputCmyk[0]) & 255, TypeHelper.toInt(255.0
                    * outputCmyk[1]) & 255, TypeHelper.toInt(255.0 * outputCmyk[2]) & 255, TypeHelper.toInt(255.0
                    * outputCmyk[3]) & 255);
        }

        return cmyk;
    }
}
