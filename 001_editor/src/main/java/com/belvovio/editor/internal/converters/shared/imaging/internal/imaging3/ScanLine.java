/*
 * Static color-space arithmetic for image conversion, plus factories that turn PSD channel bytes
 * of a given bit depth into 8-bit samples and back. Most conversions return their results through
 * single-element arrays: each call writes index 0 of every output array, so callers pass arrays of
 * length at least one and read them afterwards. The XYZ and Lab routines take an illuminant code,
 * and their shorter overloads pass 1, which selects matrices and white points from
 * ColorSpaceMatrices. RGB, HSL, HSV and CMYK conversions need no shared state, and no call order
 * matters.
 */
package com.belvovio.editor.internal.converters.shared.imaging.internal.imaging3;

import com.belvovio.editor.internal.converters.shared.imaging.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.converters.shared.imaging.internal.io.binary.ByteArrayReader;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdLayerWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Has only a private constructor, so it is never instantiated and every member is used statically.
 */
public final class ScanLine {
    public static final double SMALL_EPSILON = 1.0E-6;
    public static final double CIE_EPSILON = 0.008856;
    public static final double CIE_KAPPA = 903.3;

    private ScanLine() {
    }

    /**
     * Delegates with illuminant code 1. The results land in x[0], y[0] and z[0].
     */
    public static void rgbToXyz(int red, int green, int blue, double[] x, double[] y, double[] z) {
        rgbToXyz(red, green, blue, x, y, z, 1);
    }

    /**
     * Takes 0..255 channel ints and returns XYZ scaled so the white point's Y is near 100. Each
     * channel is divided by 255 and linearized by srgbToLinear, then multiplied by the
     * illuminant's 3x3 matrix one row at a time.
     */
    public static void rgbToXyz(int red, int green, int blue, double[] x, double[] y, double[] z, int illuminant) {
        double[][] matrix = ColorSpaceMatrices.rgbToXyzMatrix(illuminant);
        double linearRed = srgbToLinear((double) red / 255.0D);
        double linearGreen = srgbToLinear((double) green / 255.0D);
        double linearBlue = srgbToLinear((double) blue / 255.0D);
        // Scaling by 100 puts XYZ on the same 0..100 scale that xyzToRgb divides back out and that
        // xyzToLab divides by the white point.
        x[0] = (linearRed * matrix[0][0] + linearGreen * matrix[0][1] + linearBlue * matrix[0][2]) * 100.0D;
        y[0] = (linearRed * matrix[1][0] + linearGreen * matrix[1][1] + linearBlue * matrix[1][2]) * 100.0D;
        z[0] = (linearRed * matrix[2][0] + linearGreen * matrix[2][1] + linearBlue * matrix[2][2]) * 100.0D;
    }

    /**
     * Delegates with illuminant code 1. Each channel comes back as a byte in red[0], green[0] and
     * blue[0].
     */
    public static void xyzToRgb(double x, double y, double z, byte[] red, byte[] green, byte[] blue) {
        xyzToRgb(x, y, z, red, green, blue, 1);
    }

    /**
     * Runs rgbToXyz in reverse: divide by 100, apply the inverse matrix for the illuminant,
     * gamma-encode each channel, then scale and clamp into a byte.
     */
    public static void xyzToRgb(double x, double y, double z, byte[] red, byte[] green, byte[] blue, int illuminant) {
        double xValue = x / 100.0D;
        double yValue = y / 100.0D;
        double zValue = z / 100.0D;
        double[][] matrix = ColorSpaceMatrices.xyzToRgbMatrix(illuminant);
        // These linear values can fall below 0 or above 1 for colors outside the RGB gamut. The
        // clamp further down absorbs that.
        double linearRed = xValue * matrix[0][0] + yValue * matrix[0][1] + zValue * matrix[0][2];
        double linearGreen = xValue * matrix[1][0] + yValue * matrix[1][1] + zValue * matrix[1][2];
        double linearBlue = xValue * matrix[2][0] + yValue * matrix[2][1] + zValue * matrix[2][2];
        double gammaRed;
        // The gamma encoding is piecewise: above 0.0031308 it uses a power curve with offset, and
        // at or below it a straight 12.92 slope. All three channels repeat the same test.
        if (linearRed > 0.0031308D) {
            gammaRed = 1.055D * MathUtils.pow(linearRed, 0.4166666666666667D) - 0.055D;
        } else {
            gammaRed = 12.92D * linearRed;
        }

        double gammaGreen;
        if (linearGreen > 0.0031308D) {
            gammaGreen = 1.055D * MathUtils.pow(linearGreen, 0.4166666666666667D) - 0.055D;
        } else {
            gammaGreen = 12.92D * linearGreen;
        }

        double gammaBlue;
        if (linearBlue > 0.0031308D) {
            gammaBlue = 1.055D * MathUtils.pow(linearBlue, 0.4166666666666667D) - 0.055D;
        } else {
            gammaBlue = 12.92D * linearBlue;
        }

        // For example, an encoded value of 1.0 gives 256, which the next check clamps to the byte
        // -1, read as 255 unsigned.
        int redValue = TypeHelper.toInt(gammaRed * 256.0D);
        int greenValue = TypeHelper.toInt(gammaGreen * 256.0D);
        int blueValue = TypeHelper.toInt(gammaBlue * 256.0D);
        // Out-of-range values are clamped rather than wrapped. Negative values become 0, and
        // anything over 255 becomes byte -1, which is 0xFF.
        if (redValue < 0) {
            red[0] = 0;
        } else if (redValue > 255) {
            red[0] = -1;
        } else {
            red[0] = (byte) redValue;
        }

        if (greenValue < 0) {
            green[0] = 0;
        } else if (greenValue > 255) {
            green[0] = -1;
        } else {
            green[0] = (byte) greenValue;
        }

        if (blueValue < 0) {
            blue[0] = 0;
        } else if (blueValue > 255) {
            blue[0] = -1;
        } else {
            blue[0] = (byte) blueValue;
        }
    }

    public static void whitePoint(double[] x, double[] y, double[] z) {
        whitePoint(x, y, z, 1);
    }

    /**
     * Copies the three components of the illuminant's white point from ColorSpaceMatrices into the
     * output holders.
     */
    public static void whitePoint(double[] x, double[] y, double[] z, int illuminant) {
        double[] white = ColorSpaceMatrices.whitePoint(illuminant);
        x[0] = white[0];
        y[0] = white[1];
        z[0] = white[2];
    }

    /**
     * Returns hue in degrees and saturation and lightness in percent. Bytes are masked with 255 so
     * they count as unsigned 0..255. Example: (255,0,0) gives r=1, min 0, max 1, delta 1,
     * lightness 0.5, saturation 1/(2*0.5)=1 and hue 0, so the output is 0, 100, 50.
     */
    public static void rgbToHsl(byte red, byte green, byte blue, double[] hue, double[] saturation, double[] lightness) {
        double r = (double) (red & 255) / 255.0D;
        double g = (double) (green & 255) / 255.0D;
        double b = (double) (blue & 255) / 255.0D;
        double min = MathUtils.min(r, MathUtils.min(g, b));
        double max = MathUtils.max(r, MathUtils.max(g, b));
        double delta = max - min;
        hue[0] = 0.0D;
        saturation[0] = 0.0D;
        // Lightness is set before the gray test because grays still need it. Hue and saturation
        // stay 0 for them.
        lightness[0] = (max + min) / 2.0D;
        double hueValue;
        // When delta is 0 the color is gray. Skipping the division here avoids dividing by zero
        // both in the saturation formula and in the hue terms.
        if (delta == 0.0D) {
            hue[0] = 0.0D;
            saturation[0] = 0.0D;
        } else {
            // The saturation denominator depends on which half of the lightness range the color is
            // in, and it stays positive whenever delta is non-zero.
            if (lightness[0] <= 0.5D) {
                saturation[0] = delta / (2.0D * lightness[0]);
            } else {
                saturation[0] = delta / (2.0D - 2.0D * lightness[0]);
            }

            // Red is tested first, so a tie for the maximum favors red. The +6 keeps a red-sector
            // hue non-negative before it is scaled by 60.
            if (r == max) {
                double redHue = (g - b) / delta;
                if (g < b) {
                    redHue += 6.0D;
                }

                hue[0] = redHue;
            } else if (b == max) {
                hueValue = 4.0D + (r - g) / delta;
                hue[0] = hueValue;
            } else if (g == max) {
                hueValue = 2.0D + (b - r) / delta;
                hue[0] = hueValue;
            }
        }

        // Hue here is in sixths of the color circle, so multiplying by 60 gives degrees in 0..360.
        // The other two values are scaled from 0..1 to percent.
        hue[0] *= 60.0D;
        saturation[0] *= 100.0D;
        lightness[0] *= 100.0D;
    }

    /**
     * Inverse of rgbToHsl: hue in degrees, saturation and lightness in percent. Example: hue 120,
     * saturation 100, lightness 50 gives q=1 and p=0. Green at h=1/3 takes q, and red and blue
     * take p, so the result is (0,255,0).
     */
    public static void hslToRgb(double hue, double saturation, double lightness, byte[] red, byte[] green, byte[] blue) {
        double h = hue / 360.0D;
        double s = saturation / 100.0D;
        double l = lightness / 100.0D;
        double q;
        // q is the upper bound of the channel range and p the lower bound. Their average is always
        // the lightness l.
        if (l < 0.5D) {
            q = l * (1.0D + s);
        } else {
            q = l + s - l * s;
        }

        double p = 2.0D * l - q;
        // Red, green and blue sample the same hue curve one third of a turn apart.
        double[] channels = new double[]{h + 0.3333333333333333D, h, h - 0.3333333333333333D};

        // Each sample is first wrapped into 0..1. It then rises from p to q in the first sixth,
        // holds q until one half, falls back to p by two thirds, and stays at p after that.
        for (int i = 0; i < 3; ++i) {
            if (channels[i] < 0.0D) {
                channels[i] += 1.0D;
            }

            if (channels[i] > 1.0D) {
                channels[i] -= 1.0D;
            }

            if (channels[i] < 0.16666666666666666D) {
                channels[i] = p + (q - p) * 6.0D * channels[i];
            } else if (channels[i] >= 0.16666666666666666D && channels[i] < 0.5D) {
                channels[i] = q;
            } else if (channels[i] >= 0.5D && channels[i] < 0.6666666666666666D) {
                channels[i] = p + (q - p) * (0.6666666666666666D - channels[i]) * 6.0D;
            } else {
                channels[i] = p;
            }
        }

        // Each 0..1 channel is scaled to 0..255, rounded, and narrowed to a byte by TypeHelper.
        red[0] = TypeHelper.toByte(MathUtils.round(channels[0] * 255.0D));
        green[0] = TypeHelper.toByte(MathUtils.round(channels[1] * 255.0D));
        blue[0] = TypeHelper.toByte(MathUtils.round(channels[2] * 255.0D));
    }

    /**
     * Decodes an 8-bit Lab triple into XYZ ratios. The results are not multiplied by any white
     * point.
     */
    public static void labBytesToXyz(byte lByte, byte aByte, byte bByte, double[] x, double[] y, double[] z) {
        double lValue = (double) (lByte & 255);
        double aValue = (double) (aByte & 255);
        double bValue = (double) (bByte & 255);
        // The lightness byte is scaled from 0..255 down to 0..100 and made an integer. a and b are
        // offset by 128 so that byte 128 means zero.
        lValue /= 2.56D;
        lValue = TypeHelper.toInt(lValue);
        aValue = TypeHelper.toInt(aValue - 128.0D);
        bValue = TypeHelper.toInt(bValue - 128.0D);
        // Example: lightness byte 128 gives 50.0, so fy=66/116, about 0.569. Its cube, about
        // 0.184, is above the threshold, so y becomes 0.184.
        y[0] = (lValue + 16.0D) / 116.0D;
        x[0] = y[0] + aValue / 500.0D;
        z[0] = y[0] - bValue / 200.0D;
        // Each component is cubed when the cube is above 0.008856. Otherwise it switches to the
        // linear segment of the curve. Note that the test uses the cube, not the raw value.
        if (MathUtils.pow(y[0], 3.0D) > 0.008856D) {
            y[0] = MathUtils.pow(y[0], 3.0D);
        } else {
            y[0] = (y[0] - 0.13793103396892548D) / 7.787D;
        }

        if (MathUtils.pow(x[0], 3.0D) > 0.008856D) {
            x[0] = MathUtils.pow(x[0], 3.0D);
        } else {
            x[0] = (x[0] - 0.13793103396892548D) / 7.787D;
        }

        if (MathUtils.pow(z[0], 3.0D) > 0.008856D) {
            z[0] = MathUtils.pow(z[0], 3.0D);
        } else {
            z[0] = (z[0] - 0.13793103396892548D) / 7.787D;
        }
    }

    /**
     * Maps percent linearly onto wavelength with slope 175/240. Percent 0 gives 650 and percent
     * 240 gives 475.
     */
    public static double percentToWavelength(double percent) {
        return 650.0D - percent * 0.7291666666666666D;
    }

    /**
     * Exact algebraic inverse of percentToWavelength. Wavelength 475 gives back (650-475)*240/175
     * = 240.
     */
    public static double wavelengthToPercent(double wavelength) {
        return (650.0D - wavelength) * 240.0D / 175.0D;
    }

    /**
     * Shifting first and then masking with 255 isolates each byte, so the sign bit of a negative
     * int does not leak into any output.
     */
    public static void splitRgb(int color, byte[] red, byte[] green, byte[] blue) {
        red[0] = (byte) (color >> 16 & 255);
        green[0] = (byte) (color >> 8 & 255);
        blue[0] = (byte) (color & 255);
    }

    /**
     * Alpha is taken from the top byte, bits 24..31.
     */
    public static void splitArgb(int color, byte[] red, byte[] green, byte[] blue, byte[] alpha) {
        red[0] = (byte) (color >> 16 & 255);
        green[0] = (byte) (color >> 8 & 255);
        blue[0] = (byte) (color & 255);
        alpha[0] = (byte) (color >> 24 & 255);
    }

    /**
     * Same as rgbToCmyk with all four components scaled from 0..1 to percent.
     */
    public static void rgbToCmykPercent(byte red, byte green, byte blue, double[] cyan, double[] magenta, double[] yellow, double[] black) {
        rgbToCmyk(red, green, blue, cyan, magenta, yellow, black);
        black[0] *= 100.0D;
        cyan[0] *= 100.0D;
        magenta[0] *= 100.0D;
        yellow[0] *= 100.0D;
    }

    /**
     * Uses rgbToCmyk through temporary holders and scales each 0..1 component to 0..255 before
     * HexParser narrows it to a byte.
     */
    public static void rgbToCmykBytes(byte red, byte green, byte blue, byte[] cyan, byte[] magenta, byte[] yellow, byte[] black) {
        double[] cyanHolder = new double[]{0.0D};
        double[] magentaHolder = new double[]{0.0D};
        double[] yellowHolder = new double[]{0.0D};
        double[] blackHolder = new double[]{0.0D};
        rgbToCmyk(red, green, blue, cyanHolder, magentaHolder, yellowHolder, blackHolder);
        double c = cyanHolder[0];
        double m = magentaHolder[0];
        double y = yellowHolder[0];
        double k = blackHolder[0];
        cyan[0] = HexParser.toByte(Double.valueOf(c * 255.0D));
        magenta[0] = HexParser.toByte(Double.valueOf(m * 255.0D));
        yellow[0] = HexParser.toByte(Double.valueOf(y * 255.0D));
        black[0] = HexParser.toByte(Double.valueOf(k * 255.0D));
    }

    /**
     * Takes CMYK as 0..255 bytes. Each RGB channel is 255*(1-ink)*(1-black), so a black byte of
     * 255 gives 0 on every channel.
     */
    public static void cmykBytesToRgb(byte cyan, byte magenta, byte yellow, byte black, byte[] red, byte[] green, byte[] blue) {
        double c = (double) (cyan & 255) / 255.0D;
        double m = (double) (magenta & 255) / 255.0D;
        double y = (double) (yellow & 255) / 255.0D;
        double k = (double) (black & 255) / 255.0D;
        red[0] = HexParser.toByte(Double.valueOf(255.0D * ((1.0D - c) * (1.0D - k))));
        green[0] = HexParser.toByte(Double.valueOf(255.0D * (1.0D - m) * (1.0D - k)));
        blue[0] = HexParser.toByte(Double.valueOf(255.0D * ((1.0D - y) * (1.0D - k))));
    }

    /**
     * Percent version of cmykBytesToRgb. Example: (0,100,100,0) gives red 255*1*1=255, and green
     * and blue both 0.
     */
    public static void cmykToRgb(double cyan, double magenta, double yellow, double black, byte[] red, byte[] green, byte[] blue) {
        double c = cyan / 100.0D;
        double m = magenta / 100.0D;
        double y = yellow / 100.0D;
        double k = black / 100.0D;
        red[0] = HexParser.toByte(Double.valueOf(255.0D * (1.0D - c) * (1.0D - k)));
        green[0] = HexParser.toByte(Double.valueOf(255.0D * (1.0D - m) * (1.0D - k)));
        blue[0] = HexParser.toByte(Double.valueOf(255.0D * (1.0D - y) * (1.0D - k)));
    }

    /**
     * Packs with alpha byte -1, which is 255 once masked, so the result is fully opaque ARGB.
     */
    public static int packRgb(byte red, byte green, byte blue) {
        return packArgb(red, green, blue, (byte) -1);
    }

    /**
     * Masking each byte with 255 keeps a negative byte from sign-extending over the higher fields.
     */
    public static int packArgb(byte red, byte green, byte blue, byte alpha) {
        return (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | blue & 255;
    }

    /**
     * The layout is reversed compared with packArgb: red in bits 24..31, green in 16..23, blue in
     * 8..15, alpha in 0..7. Example: blue 1, green 2, red 3, alpha 4 gives 3<<24 | 2<<16 | 1<<8 |
     * 4. splitBgra unpacks this layout.
     */
    public static int packBgra(byte blue, byte green, byte red, byte alpha) {
        return (blue & 255) << 8 | (green & 255) << 16 | (red & 255) << 24 | alpha & 255;
    }

    /**
     * Takes hue in degrees and saturation and value in percent. Example: hue 90, saturation 100,
     * value 100 gives sector 1, fraction 0.5, p=0 and q=t=0.5, so r=0.5*255, g=255 and b=0 before
     * narrowing.
     */
    public static void hsvToRgb(double hue, double saturation, double value, byte[] red, byte[] green, byte[] blue) {
        // The sector picks which of the six color-circle segments the hue falls in, and fraction
        // is the position within that segment.
        int sector = HexParser.toInt(Double.valueOf(MathUtils.floor(hue / 60.0D))) % 6;
        double fraction = hue / 60.0D - MathUtils.floor(hue / 60.0D);
        value /= 100.0D;
        saturation /= 100.0D;
        double p = value * (1.0D - saturation);
        double q = value * (1.0D - fraction * saturation);
        double t = value * (1.0D - (1.0D - fraction) * saturation);
        double r = 0.0D;
        double g = 0.0D;
        double b = 0.0D;
        // A sector outside 0..5, which Java's % yields for a negative integer, matches no case, so
        // r, g and b all stay 0.
        switch (sector) {
            case 0:
                r = value;
                g = t;
                b = p;
                break;
            case 1:
                r = q;
                g = value;
                b = p;
                break;
            case 2:
                r = p;
                g = value;
                b = t;
                break;
            case 3:
                r = p;
                g = q;
                b = value;
                break;
            case 4:
                r = t;
                g = p;
                b = value;
                break;
            case 5:
                r = value;
                g = p;
                b = q;
        }

        red[0] = HexParser.toByte(Double.valueOf(r * 255.0D));
        green[0] = HexParser.toByte(Double.valueOf(g * 255.0D));
        blue[0] = HexParser.toByte(Double.valueOf(b * 255.0D));
    }

    /**
     * Returns hue in degrees and saturation and value in percent. Example: (0,100,0) gives max 100
     * and delta 100, so value is about 39.2, saturation is 100, and the green branch gives hue
     * 2*60 = 120.
     */
    public static void rgbToHsv(byte red, byte green, byte blue, double[] hue, double[] saturation, double[] value) {
        byte min = MathUtils.min(red, MathUtils.min(green, blue));
        byte max = MathUtils.max(red, MathUtils.max(green, blue));
        // Delta is computed from the unsigned channel values, so it lies between 0 and 255.
        double delta = (double) (max & 255) - (double) (min & 255) + 0.0D;
        hue[0] = 0.0D;
        saturation[0] = 0.0D;
        value[0] = (double) (max & 255) / 255.0D * 100.0D;
        // A gray color, including black with max 0, takes this branch. That keeps the saturation
        // division by max from ever seeing zero.
        if (MathUtils.abs(delta) < 1.0E-4D) {
            hue[0] = 0.0D;
            saturation[0] = 0.0D;
        } else {
            // Red is tested first, so ties for the maximum favor red, then green. The +6 keeps a
            // red-sector hue non-negative.
            saturation[0] = delta / (double) (max & 255) * 100.0D;
            if (red == max) {
                hue[0] = ((double) (green & 255) - (double) (blue & 255)) / delta;
                if ((green & 255) < (blue & 255)) {
                    hue[0] += 6.0D;
                }
            } else if (green == max) {
                hue[0] = 2.0D + ((double) (blue & 255) - (double) (red & 255)) / delta;
            } else if (blue == max) {
                hue[0] = 4.0D + ((double) (red & 255) - (double) (green & 255)) / delta;
            }

            hue[0] *= 60.0D;
        }
    }

    /**
     * Uses only the low three bytes of the color; alpha is ignored.
     */
    public static void argbIntToHsv(int color, double[] hue, double[] saturation, double[] value) {
        rgbToHsv((byte) (color >> 16 & 255), (byte) (color >> 8 & 255), (byte) (color & 255), hue, saturation, value);
    }

    /**
     * Copies 4 bytes starting at offset, so offset+4 must not exceed data.length or arraycopy
     * throws. The float read from them goes through a power curve and is scaled to 0..255.
     */
    public static byte readScaledFloat(byte[] data, int offset) {
        byte[] buffer = new byte[4];
        System.arraycopy(data, offset, buffer, 0, buffer.length);
        return TypeHelper.toByte(255.0D * MathUtils.pow(ByteConverter2.toFloat(buffer, 0), 0.4547069271758437D));
    }

    public static void labToXyz(double lightness, double a, double b, double[] x, double[] y, double[] z) {
        labToXyz(lightness, a, b, x, y, z, 1);
    }

    /**
     * Inverse of xyzToLab. Example: L=100 and a=b=0 give fx=fy=fz=1, so every ratio is 1 and the
     * output equals the white point.
     */
    public static void labToXyz(double lightness, double a, double b, double[] x, double[] y, double[] z, int illuminant) {
        double fy = (lightness + 16.0D) / 116.0D;
        double fx = fy + a / 500.0D;
        double fz = fy - b / 200.0D;
        // The ratios below are relative to white. The white point's components turn them back into
        // absolute XYZ.
        double[] white = ColorSpaceMatrices.whitePoint(illuminant);
        double xRatio = fx * fx * fx;
        if (xRatio <= 0.008856D) {
            xRatio = (fx - 0.13793103448275862D) / 7.787D;
        }

        double zRatio = fz * fz * fz;
        if (zRatio <= 0.008856D) {
            zRatio = (fz - 0.13793103448275862D) / 7.787D;
        }

        // 7.9996248 is 0.008856*903.3, so Y switches to the linear branch at the same point where
        // xyzToLabPivot switches.
        double yRatio = lightness > 7.9996247999999985D ? MathUtils.pow((lightness + 16.0D) / 116.0D, 3.0D) : lightness / 903.3D;
        x[0] = white[0] * xRatio;
        y[0] = white[1] * yRatio;
        z[0] = white[2] * zRatio;
    }

    public static void xyzToLab(double x, double y, double z, double[] lightness, double[] a, double[] b) {
        xyzToLab(x, y, z, lightness, a, b, 1);
    }

    /**
     * Divides XYZ by the white point, then sends each ratio through xyzToLabPivot. L comes from Y
     * alone, a from X-Y, and b from Y-Z.
     */
    public static void xyzToLab(double x, double y, double z, double[] lightness, double[] a, double[] b, int illuminant) {
        double[] white = ColorSpaceMatrices.whitePoint(illuminant);
        x /= white[0];
        y /= white[1];
        z /= white[2];
        x = xyzToLabPivot(x);
        y = xyzToLabPivot(y);
        z = xyzToLabPivot(z);
        // L is clamped at 0 because a very small Y would otherwise give a slightly negative value.
        lightness[0] = MathUtils.max(0.0D, 116.0D * y - 16.0D);
        a[0] = 500.0D * (x - y);
        b[0] = 200.0D * (y - z);
    }

    public static void xyzToLabBytes(double x, double y, double z, byte[] lightness, byte[] a, byte[] b) {
        xyzToLabBytesWithWhite(x, y, z, lightness, a, b, 1);
    }

    /**
     * Runs xyzToLab, then encodes the result as bytes. L goes from 0..100 to 0..255, and a and b
     * are offset by 128. All three are clamped to 0..255. Example: L=50 gives 127.5 and a=-20
     * gives 108.
     */
    public static void xyzToLabBytesWithWhite(double x, double y, double z, byte[] lightness, byte[] a, byte[] b, int illuminant) {
        double[] lightnessHolder = new double[]{0.0D};
        double[] aHolder = new double[]{0.0D};
        double[] bHolder = new double[]{0.0D};
        xyzToLab(x, y, z, lightnessHolder, aHolder, bHolder, illuminant);
        // The x, y and z parameters are reused here to hold L, a and b.
        x = lightnessHolder[0];
        y = aHolder[0];
        z = bHolder[0];
        lightness[0] = HexParser.toByte(Double.valueOf(MathUtils.min(255.0D, MathUtils.max(0.0D, x / 100.0D * 255.0D))));
        a[0] = HexParser.toByte(Double.valueOf(MathUtils.min(255.0D, MathUtils.max(0.0D, y + 128.0D))));
        b[0] = HexParser.toByte(Double.valueOf(MathUtils.min(255.0D, MathUtils.max(0.0D, z + 128.0D))));
    }

    /**
     * Returns a 5-byte array in the order alpha, cyan, magenta, yellow, black.
     */
    public static byte[] argbToAcmykBytes(int color) {
        byte alpha = (byte) (color >> 24 & 255);
        byte red = (byte) (color >> 16 & 255);
        byte green = (byte) (color >> 8 & 255);
        byte blue = (byte) (color & 255);
        double[] cyanHolder = new double[]{0.0D};
        double[] magentaHolder = new double[]{0.0D};
        double[] yellowHolder = new double[]{0.0D};
        double[] blackHolder = new double[]{0.0D};
        rgbToCmyk(red, green, blue, cyanHolder, magentaHolder, yellowHolder, blackHolder);
        double c = cyanHolder[0];
        double m = magentaHolder[0];
        double y = yellowHolder[0];
        double k = blackHolder[0];
        // Each ink is stored inverted as (1-ink)*255. No ink therefore becomes 255, unlike
        // rgbIntToCmykBytes, where no ink becomes 0.
        return new byte[]{alpha, HexParser.toByte(Double.valueOf((1.0D - c) * 255.0D)), HexParser.toByte(Double.valueOf((1.0D - m) * 255.0D)), HexParser.toByte(Double.valueOf((1.0D - y) * 255.0D)), HexParser.toByte(Double.valueOf((1.0D - k) * 255.0D))};
    }

    /**
     * Returns 4 non-inverted bytes, C, M, Y, K, each ink scaled from 0..1 to 0..255. Alpha is
     * ignored.
     */
    public static byte[] rgbIntToCmykBytes(int color) {
        byte red = (byte) (color >> 16 & 255);
        byte green = (byte) (color >> 8 & 255);
        byte blue = (byte) (color & 255);
        double[] cyanHolder = new double[]{0.0D};
        double[] magentaHolder = new double[]{0.0D};
        double[] yellowHolder = new double[]{0.0D};
        double[] blackHolder = new double[]{0.0D};
        rgbToCmyk(red, green, blue, cyanHolder, magentaHolder, yellowHolder, blackHolder);
        double c = cyanHolder[0];
        double m = magentaHolder[0];
        double y = yellowHolder[0];
        double k = blackHolder[0];
        return new byte[]{HexParser.toByte(Double.valueOf(c * 255.0D)), HexParser.toByte(Double.valueOf(m * 255.0D)), HexParser.toByte(Double.valueOf(y * 255.0D)), HexParser.toByte(Double.valueOf(k * 255.0D))};
    }

    /**
     * Returns each ink as a 0..1 fraction. Example: (255,0,0) gives black 0, cyan 0, and magenta
     * and yellow 1.
     */
    public static void rgbToCmyk(byte red, byte green, byte blue, double[] cyan, double[] magenta, double[] yellow, double[] black) {
        double r = (double) (red & 255) / 255.0D;
        double g = (double) (green & 255) / 255.0D;
        double b = (double) (blue & 255) / 255.0D;
        // Black is one minus the brightest channel, so the other inks only need to cover what
        // black does not.
        black[0] = 1.0D - MathUtils.max(b, MathUtils.max(r, g));
        // For pure black, 1-black is 0 and the general formula would divide by zero. This branch
        // returns cyan, magenta and yellow of 1 instead.
        if (MathUtils.abs(black[0] - 1.0D) < 1.0E-5D) {
            cyan[0] = 1.0D - r;
            magenta[0] = 1.0D - g;
            yellow[0] = 1.0D - b;
        } else {
            cyan[0] = (1.0D - r - black[0]) / (1.0D - black[0]);
            magenta[0] = (1.0D - g - black[0]) / (1.0D - black[0]);
            yellow[0] = (1.0D - b - black[0]) / (1.0D - black[0]);
        }
    }

    /**
     * Unpacks the packBgra layout: red from the top byte, alpha from the bottom byte.
     */
    public static void splitBgra(int color, byte[] blue, byte[] green, byte[] red, byte[] alpha) {
        blue[0] = (byte) (color >> 8 & 255);
        green[0] = (byte) (color >> 16 & 255);
        red[0] = (byte) (color >> 24 & 255);
        alpha[0] = (byte) (color & 255);
    }

    /**
     * A depth of 32 reads a float per sample and 16 reads a two-byte value. Any other depth falls
     * through to plain single-byte reads.
     */
    public static PsdPixelLoader.ByteReader createPixelReader(int bitsPerChannel) {
        if (bitsPerChannel == 32) {
            return new PsdPixelLoader.ByteReader() {
                @Override
                public byte readByte(byte[] data, int offset) {
                    return ScanLine.readPixel32(data, offset);
                }
            };
        } else {
            return bitsPerChannel == 16 ? new PsdPixelLoader.ByteReader() {
                @Override
                public byte readByte(byte[] data, int offset) {
                    return ScanLine.readPixel16(data, offset);
                }
            } : new PsdPixelLoader.ByteReader() {
                @Override
                public byte readByte(byte[] data, int offset) {
                    return ScanLine.readPixel8(data, offset);
                }
            };
        }
    }

    /**
     * Only 16 gets the two-byte writer. Every other depth writes one byte per sample.
     */
    public static PsdLayerWriter.ChannelFiller createPixelWriter(int bitsPerChannel) {
        return bitsPerChannel == 16 ? new PsdLayerWriter.ChannelFiller() {
            @Override
            public void fillChannel(byte[] data, double value, int offset) {
                ScanLine.writePixel16(data, value, offset);
            }
        } : new PsdLayerWriter.ChannelFiller() {
            @Override
            public void fillChannel(byte[] data, double value, int offset) {
                ScanLine.writePixel8(data, value, offset);
            }
        };
    }

    /**
     * Values up to 0.04045 take the linear segment, and values above it take the 2.4 power curve.
     */
    private static double srgbToLinear(double value) {
        return value <= 0.04045D ? value / 12.9232102D : MathUtils.pow((value + 0.055D) / 1.055D, 2.4D);
    }

    /**
     * Ratios above 0.008856 get a cube root. Smaller ratios take a linear formula.
     */
    private static double xyzToLabPivot(double value) {
        return value > 0.008856D ? MathUtils.pow(value, 0.3333333333333333D) : (903.3D * value + 16.0D) / 116.0D;
    }

    /**
     * Reads a float at offset and maps it onto 0..255 with the same power curve as
     * readScaledFloat, but without the intermediate copy.
     */
    private static byte readPixel32(byte[] data, int offset) {
        double value = ByteArrayReader.readFloat(data, offset);
        return TypeHelper.toByte(255.0D * MathUtils.pow(value, 0.4547069271758437D));
    }

    // The high byte holds the integer part, the low byte the fraction scaled to 0..255.
    private static byte readPixel16(byte[] data, int offset) {
        // Example: high byte 10 and low byte 64 give 10 + 64/255, about 10.25. The sum is rounded
        // and clamped to 0..255.
        return TypeHelper.toByte(MathUtils.min(255.0D, MathUtils.max(0.0D, MathUtils.round((double) (data[offset + 1] & 255) + (double) (data[offset] & 255) / 255.0D))));
    }

    /**
     * The byte is returned unchanged, so 8-bit data needs no conversion.
     */
    private static byte readPixel8(byte[] data, int offset) {
        return data[offset];
    }

    // Stores the fraction in the low byte and the integer part in the high byte.
    private static void writePixel16(byte[] data, double value, int offset) {
        // The clamp to 0..255 keeps the integer part within a single byte.
        value = value < 0.0D ? 0.0D : Math.min(value, 255.0D);
        byte integerPart = TypeHelper.toByte(value);
        // Example: for 10.25 the low byte gets round(255*0.25) = round(63.75). readPixel16 divides
        // it by 255 again to get the fraction back.
        data[offset] = TypeHelper.toByte(MathUtils.round(255.0D * (value % 1.0D)));
        data[offset + 1] = integerPart;
    }

    /**
     * Clamps to 0..255 before narrowing, so out-of-range inputs saturate instead of wrapping.
     */
    private static void writePixel8(byte[] data, double value, int offset) {
        data[offset] = TypeHelper.toByte(value < 0.0D ? 0.0D : Math.min(value, 255.0D));
    }
}
