/*
 * Converts single colours between packed ints, byte channels, RGB, XYZ, CIE L*a*b*, HSL, HSV and
 * CMYK, and builds per-bit-depth channel readers and writers. XYZ is handled on a 0..100 scale:
 * rgbToXyz multiplies by 100 and xyzToRgb divides by 100. The XYZ and Lab paths take a standard
 * index that selects a matrix or reference white from ColorMatrices. The CMYK and Lab byte
 * variants call rgbToCmyk or xyzToLab first and then scale the fractions to 0..255. Every member
 * is static, and no state is kept between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.ChannelMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.DrawingActions.PixelWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;

/**
 * Static colour-space conversions. Results go out through one-element arrays, and only index 0 is
 * written. Overloads without a standard argument pass 1 to the ColorMatrices lookups.
 */
public final class ColorConverter3 {
    public static final double EPSILON = 0.000001;

    /**
     * KAPPA is the slope of the linear branch for small ratios. labF uses it forward, and labToXyz
     * divides lightness by it for dark colours.
     */
    public static final double KAPPA = 903.3;

    /**
     * LAB_EPSILON is the cutoff between the cube and linear branches in decodeLab and labToXyz.
     * labF uses the same value as a literal.
     */
    public static final double LAB_EPSILON = 0.008856;

    /**
     * The private constructor blocks instances, since every member is static.
     */
    private ColorConverter3() {
    }

    public static void rgbToXyz(int r, int g, int b, double[] x, double[] y, double[] z) {
        ColorConverter3.rgbToXyz(r, g, b, x, y, z, 1);
    }

    /**
     * Channels are divided by 255, so inputs are expected in 0..255. Each channel is linearised by
     * gammaExpand, row i of the matrix is dotted with the result, and the sum is scaled by 100.
     * For example, white 255 gives 1.0, and gammaExpand turns that into (1.055/1.055)^2.4 = 1, so
     * x[0] is 100 times the sum of matrix row 0. Output arrays of length 0 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static void rgbToXyz(int r, int g, int b, double[] x, double[] y, double[] z, int standard) {
        double[][] rgb2xyz = ColorMatrices.getSrgbToXyzMatrix(standard);
        double var_R = (r / 255.0);
        double var_G = (g / 255.0);
        double var_B = (b / 255.0);
        double rl = ColorConverter3.gammaExpand(var_R);
        double gl = ColorConverter3.gammaExpand(var_G);
        double bl = ColorConverter3.gammaExpand(var_B);
        x[0] = (rl * rgb2xyz[0][0] + gl * rgb2xyz[0][1] + bl * rgb2xyz[0][2]) * 100.0;
        y[0] = (rl * rgb2xyz[1][0] + gl * rgb2xyz[1][1] + bl * rgb2xyz[1][2]) * 100.0;
        z[0] = (rl * rgb2xyz[2][0] + gl * rgb2xyz[2][1] + bl * rgb2xyz[2][2]) * 100.0;
    }

    public static void xyzToRgb(double x, double y, double z, byte[] r, byte[] g, byte[] b) {
        ColorConverter3.xyzToRgb(x, y, z, r, g, b, 1);
    }

    public static void xyzToRgb(double x, double y, double z, byte[] r, byte[] g, byte[] b, int standard) {
        // X, Y, Z are given in percent
        double var_X = x / 100;
        double var_Y = y / 100;
        double var_Z = z / 100;

        // The inverse matrix is applied to the 0..1 fractions, giving linear channel values that
        // can fall outside 0..1 for out-of-gamut XYZ.
        double[][] xyz2rgb = ColorMatrices.getXyzToSrgbMatrix(standard);


        double rl = var_X * xyz2rgb[0][0] + var_Y * xyz2rgb[0][1] + var_Z * xyz2rgb[0][2];
        double gl = var_X * xyz2rgb[1][0] + var_Y * xyz2rgb[1][1] + var_Z * xyz2rgb[1][2];
        double bl = var_X * xyz2rgb[2][0] + var_Y * xyz2rgb[2][1] + var_Z * xyz2rgb[2][2];

        // Reapplies the companding curve: 12.92 times the value at or below 0.0031308, and a 1/2.4
        // power above it. For example, rl = 1 gives 1.055 - 0.055 = 1.
        double var_R = (rl > 0.0031308) ? (1.055 * ExtendedMath.pow(rl, ((double) 1 / 2.4)) - 0.055) : (12.92 * rl);
        double var_G = (gl > 0.0031308) ? (1.055 * ExtendedMath.pow(gl, ((double) 1 / 2.4)) - 0.055) : (12.92 * gl);
        double var_B = (bl > 0.0031308) ? (1.055 * ExtendedMath.pow(bl, ((double) 1 / 2.4)) - 0.055) : (12.92 * bl);

        // Scaling here is by 256, so a full channel of 1.0 becomes 256. The branches below pull
        // that value, and any negative value, into 0..255.
        int ir = NumberConverter2.toInt32(var_R * 256.0);
        int ig = NumberConverter2.toInt32(var_G * 256.0);
        int ib = NumberConverter2.toInt32(var_B * 256.0);

        // The clamp has to come before the cast, because (byte) keeps only the low 8 bits of an
        // int. Without it, 256 would wrap to 0.
        if (ir < 0) {
            r[0] = (byte) 0x00;
        } else if (ir > 255) {
            r[0] = (byte) 0xFF;
        } else {
            r[0] = (byte) ir;
        }

        if (ig < 0) {
            g[0] = (byte) 0x00;
        } else if (ig > 255) {
            g[0] = (byte) 0xFF;
        } else {
            g[0] = (byte) ig;
        }

        if (ib < 0) {
            b[0] = (byte) 0x00;
        } else if (ib > 255) {
            b[0] = (byte) 0xFF;
        } else {
            b[0] = (byte) ib;
        }
    }

    public static void getWhitePoint(double[] x, double[] y, double[] z) {
        ColorConverter3.getWhitePoint(x, y, z, 1);
    }

    /**
     * Copies the three reference-white components into the caller's arrays, so the ColorMatrices
     * array itself is never handed out.
     */
    public static void getWhitePoint(double[] x, double[] y, double[] z, int standard) {
        double[] rvals = ColorMatrices.getReferenceWhite(standard);
        x[0] = rvals[0];
        y[0] = rvals[1];
        z[0] = rvals[2];
    }

    public static void rgbToHsl(byte r, byte g, byte b, double[] hue, double[] satur, double[] lum) {
        // Masking with 255 reads each byte as unsigned, so (byte) -1 becomes 255 and then 1.0.
        double var_R = (((int) r & 255) / 255.0);
        double var_G = (((int) g & 255) / 255.0);
        double var_B = (((int) b & 255) / 255.0);
        double var_Min = ExtendedMath.min(var_R, ExtendedMath.min(var_G, var_B));    // Min. value of RGB
        double var_Max = ExtendedMath.max(var_R, ExtendedMath.max(var_G, var_B));    // Max. value of RGB
        double del_Max = var_Max - var_Min;             // Delta RGB value

        hue[0] = 0.0;
        satur[0] = 0.0;
        // Lightness is the midpoint of max and min. For pure red (255, 0, 0), max is 1, min is 0
        // and lum is 0.5.
        lum[0] = ((var_Max + var_Min) / 2.0);

        // The grey branch skips the saturation division. Its denominator would be zero for black,
        // where lum is 0. For pure red, the chromatic branch gives 1 / (2 × 0.5) = 1.
        if (del_Max == 0) {
            hue[0] = 0;         //This is a gray, no chroma...
            satur[0] = 0;       //HSL results = 0 ... 1
        } else {
            //Chromatic data...
            if (lum[0] <= 0.5)
                satur[0] = (del_Max / (2.0 * lum[0]));
            else
                satur[0] = (del_Max / (2.0 * (1.0 - lum[0])));


            // The sector comes from whichever channel is largest, tested in the order R, B, G, so
            // ties go to the earlier channel. Yellow (255, 255, 0) takes the R branch: (1 - 0) / 1
            // = 1, which becomes 60°.
            if (var_R == var_Max) {
                hue[0] = ((var_G - var_B) / del_Max);
                // Adding 6 keeps the hue non-negative. For (255, 0, 128), the raw value is (0 -
                // 0.502) / 1 = -0.502, plus 6 gives 5.498, which is about 329.9°.
                if (var_G < var_B)
                    hue[0] += 6.0;
            } else if (var_B == var_Max) {
                // Blue (0, 0, 255) gives 4 + 0 = 4, which becomes 240°.
                hue[0] = (4.0 + (var_R - var_G) / del_Max);
            } else if (var_G == var_Max) {
                hue[0] = (2.0 + (var_B - var_R) / del_Max);
            }
        }

        // Grey inputs keep a hue and saturation of 0 after this scaling.
        hue[0] *= 60.0;          // Hue to degrees around wheel
        satur[0] *= 100.0;         // Saturation to percent
        lum[0] *= 100.0;         // Lightness to percent
    }

    public static void hslToRgb(double hue, double satur, double lum, byte[] r, byte[] g, byte[] b) {
        double var_R;
        double var_G;
        double var_B;

        double var_1;
        double var_2;
        // Inputs are degrees and percent, the same units rgbToHsl produces.
        double var_H = hue / 360.0;
        double var_S = satur / 100.0;
        double var_L = lum / 100.0;

        // var_2 is the upper level of the hue curve and var_1 = 2L - var_2 is the lower level.
        if (var_L < 0.5)
            var_2 = var_L * (1.0 + var_S);
        else
            var_2 = (var_L + var_S) - (var_S * var_L);

        var_1 = 2.0 * var_L - var_2;

        // Each channel samples the same curve, with R a third of the circle ahead of the hue and B
        // a third behind.
        var_R = var_H + 1.0 / 3.0;
        var_G = var_H;
        var_B = var_H - 1.0 / 3.0;

        double[] vars = new double[3];
        vars[0] = var_R;
        vars[1] = var_G;
        vars[2] = var_B;
        // Each value is wrapped into 0..1 and then mapped piecewise: a ramp up below 1/6, flat at
        // var_2 until 1/2, a ramp down until 2/3, and var_1 after that. Trace hue 0, sat 100, lum
        // 50: var_2 is 1 and var_1 is 0. R = 1/3 lands on the flat part and gives 1. G = 0 lands
        // on the ramp and gives 0. B = -1/3 wraps to 2/3 and gives var_1 = 0. The result is (255,
        // 0, 0).
        for (int i = 0; i < 3; i++) {
            if (vars[i] < 0.0) {
                vars[i] += 1.0;
            }

            if (vars[i] > 1.0) {
                vars[i] -= 1.0;
            }

            if (vars[i] < (1.0 / 6.0)) {
                vars[i] = var_1 + ((var_2 - var_1) * 6.0 * vars[i]);
            } else if ((vars[i] >= 1.0 / 6) && (vars[i] < 0.5)) {
                vars[i] = var_2;
            } else if ((vars[i] >= 0.5) && (vars[i] < 2.0 / 3.0)) {
                vars[i] = var_1 + ((var_2 - var_1) * (2.0 / 3.0 - vars[i]) * 6.0);
            } else {
                vars[i] = var_1;
            }
        }

        var_R = vars[0];
        var_G = vars[1];
        var_B = vars[2];

        // Fractions are scaled by 255 and rounded with roundToEven before TypeHelper.toByte.
        r[0] = TypeHelper.toByte((ExtendedMath.roundToEven(var_R * 255.0)));
        g[0] = TypeHelper.toByte((ExtendedMath.roundToEven(var_G * 255.0)));
        b[0] = TypeHelper.toByte((ExtendedMath.roundToEven(var_B * 255.0)));
    }

    public static void decodeLab(byte l, byte a, byte b, double[] x, double[] y, double[] z) {
        // Bytes are read unsigned. The L byte is divided by 2.56, giving about 0..99.6. The a and
        // b bytes have 128 subtracted, so byte 128 means 0. All three pass through toInt32, so the
        // formulas see whole numbers.
        double var_LG = ((int) l) & 0x00FF;
        double var_AG = ((int) a) & 0x00FF;
        double var_BG = ((int) b) & 0x00FF;
        double var_LG2 = var_LG / 2.56;
        double var_AG2 = var_AG / 1.00 - 128.0;
        double var_BG2 = var_BG / 1.00 - 128.0;
        int var_LG3 = NumberConverter2.toInt32(var_LG2);
        int var_AG3 = NumberConverter2.toInt32(var_AG2);
        int var_BG3 = NumberConverter2.toInt32(var_BG2);


        // Results are ratios: unlike labToXyz, they are not multiplied by a reference white. For
        // example, L byte 0 with a and b at 128 gives y = 16/116 ≈ 0.138. Its cube, about 0.0026,
        // is below LAB_EPSILON, so the linear branch runs.
        y[0] = (var_LG3 + 16.0) / 116.0;
        x[0] = (var_AG3 / 500.0) + y[0];
        z[0] = y[0] - (var_BG3 / 200.0);

        // Each component is tested on its own cube. Above LAB_EPSILON the cube is kept; otherwise
        // the linear fallback divides by 7.787.
        if (ExtendedMath.pow(y[0], 3.0) > LAB_EPSILON) {
            y[0] = ExtendedMath.pow(y[0], 3.0);
        } else {
            y[0] = (y[0] - 0.13793103396892548) / 7.787;
        }

        if (ExtendedMath.pow(x[0], 3.0) > LAB_EPSILON) {
            x[0] = ExtendedMath.pow(x[0], 3.0);
        } else {
            x[0] = (x[0] - 0.13793103396892548) / 7.787;
        }

        if (ExtendedMath.pow(z[0], 3.0) > LAB_EPSILON) {
            z[0] = ExtendedMath.pow(z[0], 3.0);
        } else {
            z[0] = (z[0] - 0.13793103396892548) / 7.787;
        }
    }

    /**
     * Maps hue linearly and downward: 0 maps to 650, and 240 maps to 650 - 175 = 475.
     */
    public static double getLinearHue(double hue) {
        return 650.0 - 175.0 / 240.0 * hue;
    }

    /**
     * Reverses getLinearHue: 475 gives 175 × 240 / 175 = 240. The subtraction is already a double,
     * so the int literals cause no integer truncation.
     */
    public static double getLinearHueInverse(double linearHue) {
        return (650.0 - linearHue) * 240 / 175;
    }

    /**
     * The top byte is ignored. For example, 0x11223344 gives r 0x22, g 0x33 and b 0x44.
     */
    public static void splitRgb(int c, byte[] r, byte[] g, byte[] b) {
        r[0] = (byte) ((c >> 16) & 0xff);
        g[0] = (byte) ((c >> 8) & 0xff);
        b[0] = (byte) (c & 0xff);
    }

    /**
     * Alpha comes from the top byte, so the same 0x11223344 gives a = 0x11.
     */
    public static void splitArgb(int c, byte[] r, byte[] g, byte[] b, byte[] a) {
        r[0] = (byte) ((c >> 16) & 0xFF);
        g[0] = (byte) ((c >> 8) & 0xFF);
        b[0] = (byte) (c & 0xFF);
        a[0] = (byte) ((c >> 24) & 0xFF);
    }

    /**
     * The caller's arrays go straight to rgbToCmyk, which fills them with fractions. Those
     * fractions are then rescaled in place to 0..100.
     */
    public static void rgbToCmykPercent(byte r, byte g, byte b, double[] c, double[] m, double[] y, double[] k) {
        rgbToCmyk(r, g, b, c, m, y, k);
        k[0] *= 100;
        c[0] *= 100;
        m[0] *= 100;
        y[0] *= 100;
    }

    /**
     * Inputs are percentages, and each channel is 255 × (1 - ink) × (1 - K). c = 100 gives r = 0,
     * k = 100 makes every channel 0, and all zeros give 255 each.
     */
    public static void cmykToRgb(double c, double m, double y, double k, byte[] r, byte[] g, byte[] b) {
        double var_K = k / 100;
        double var_C = c / 100;
        double var_M = m / 100;
        double var_Y = y / 100;

        r[0] = NumberConverter2.toByte(255 * (1 - var_C) * (1 - var_K));
        g[0] = NumberConverter2.toByte(255 * (1 - var_M) * (1 - var_K));
        b[0] = NumberConverter2.toByte(255 * (1 - var_Y) * (1 - var_K));
    }

    /**
     * Inks are read as unsigned bytes and turned into fractions of 255, then the same formula is
     * applied, so a K byte of 255 yields black.
     */
    public static void cmykToRgb(byte c, byte m, byte y, byte k, byte[] r, byte[] g, byte[] b) {
        double var_K = ((int) k & 255) / 255.0;
        double var_C = ((int) c & 255) / 255.0;
        double var_M = ((int) m & 255) / 255.0;
        double var_Y = ((int) y & 255) / 255.0;

        r[0] = NumberConverter2.toByte(255 * ((1 - var_C) * (1 - var_K)));
        g[0] = NumberConverter2.toByte(255 * (1 - var_M) * (1 - var_K));
        b[0] = NumberConverter2.toByte(255 * ((1 - var_Y) * (1 - var_K)));
    }

    /**
     * The one-element arrays carry rgbToCmyk's fractions back. Each fraction is scaled by 255, so
     * full ink of 1.0 becomes 255.
     */
    public static void rgbToCmykBytes(byte r, byte g, byte b, byte[] c, byte[] m, byte[] y, byte[] k) {
        final double inv = 255.0;

        double dc = 0.0;
        double dm = 0.0;
        double dy = 0.0;
        double dk = 0.0;

        double[] var_C = new double[]{dc};
        double[] var_M = new double[]{dm};
        double[] var_Y = new double[]{dy};
        double[] var_K = new double[]{dk};

        ColorConverter3.rgbToCmyk(r, g, b, var_C, var_M, var_Y, var_K);

        dc = var_C[0];
        dm = var_M[0];
        dy = var_Y[0];
        dk = var_K[0];

        c[0] = NumberConverter2.toByte(dc * inv);
        m[0] = NumberConverter2.toByte(dm * inv);
        y[0] = NumberConverter2.toByte(dy * inv);
        k[0] = NumberConverter2.toByte(dk * inv);
    }

    /**
     * Returns five bytes with alpha unchanged. Each ink is inverted as (1 - x) × 255, so no ink
     * becomes 255 and full ink becomes 0. Opaque white 0xFFFFFFFF gives zero inks, so every ink
     * byte is 255.
     */
    public static byte[] argbToCmykBytes(int color) {
        byte a = (byte) (color >> 24 & 0xFF);
        byte r = (byte) (color >> 16 & 0xFF);
        byte g = (byte) (color >> 8 & 0xFF);
        byte b = (byte) (color & 0xFF);

        final double inv = 255.0;

        double dc = 0.0;


        double dm = 0.0;

        double dy = 0.0;

        double dk = 0.0;

        double[] var_C = new double[]{dc};

        double[] var_M = new double[]{dm};

        double[] var_Y = new double[]{dy};

        double[] var_K = new double[]{dk};

        ColorConverter3.rgbToCmyk(r, g, b, var_C, var_M, var_Y, var_K);

        dc = var_C[0];
        dm = var_M[0];
        dy = var_Y[0];
        dk = var_K[0];

        // The byte order is alpha, C, M, Y, K.
        return new byte[]{
                a,
                NumberConverter2.toByte((1 - dc) * inv),
                NumberConverter2.toByte((1 - dm) * inv),
                NumberConverter2.toByte((1 - dy) * inv),
                NumberConverter2.toByte((1 - dk) * inv)
        };
    }

    /**
     * The top byte is ignored. Four bytes are returned in C, M, Y, K order, scaled directly and
     * not inverted, unlike argbToCmykBytes.
     */
    public static byte[] rgbIntToCmykBytes(int color) {
        byte r = (byte) (color >> 16 & 0xFF);
        byte g = (byte) (color >> 8 & 0xFF);
        byte b = (byte) (color & 0xFF);

        final double inv = 255.0;

        double dc = 0.0;
        double dm = 0.0;
        double dy = 0.0;
        double dk = 0.0;

        double[] var_C = new double[]{dc};
        double[] var_M = new double[]{dm};
        double[] var_Y = new double[]{dy};
        double[] var_K = new double[]{dk};

        ColorConverter3.rgbToCmyk(r, g, b, var_C, var_M, var_Y, var_K);

        dc = var_C[0];
        dm = var_M[0];
        dy = var_Y[0];
        dk = var_K[0];

        return new byte[]{
                NumberConverter2.toByte(dc * inv),
                NumberConverter2.toByte(dm * inv),
                NumberConverter2.toByte(dy * inv),
                NumberConverter2.toByte(dk * inv)
        };
    }

    public static void rgbToCmyk(byte r, byte g, byte b, double[] c, double[] m, double[] y, double[] k) {
        double var_R = (((int) r & 255) / 255.0);
        double var_G = (((int) g & 255) / 255.0);
        double var_B = (((int) b & 255) / 255.0);

        // K is 1 minus the largest channel. For (255, 128, 0), max is 1, so k = 0, c = 0, m ≈
        // 0.498 and y = 1.
        k[0] = 1 - ExtendedMath.max(var_B, ExtendedMath.max(var_R, var_G));
        // When k is within 0.00001 of 1, the 1 - k divisor would be zero, so this branch uses 1 -
        // channel instead. Black (0, 0, 0) gives c = m = y = 1 with k = 1.
        if (ExtendedMath.abs(k[0] - 1.0) < 0.00001) {
            c[0] = 1 - var_R;
            m[0] = 1 - var_G;
            y[0] = 1 - var_B;
        } else {
            c[0] = (1 - var_R - k[0]) / (1 - k[0]);
            m[0] = (1 - var_G - k[0]) / (1 - k[0]);
            y[0] = (1 - var_B - k[0]) / (1 - k[0]);
        }
    }

    /**
     * Alpha 255 makes the colour opaque. For example, (0x12, 0x34, 0x56) packs to 0xFF123456.
     */
    public static int packRgb(byte r, byte g, byte b) {
        return ColorConverter3.packArgb(r, g, b, (byte) 255);
    }

    public static int packArgb(byte r, byte g, byte b, byte a) {
        // Masking with 255 stops sign extension. Without it, (byte) 0x80 would widen to 0xFFFFFF80
        // and set every higher bit.
        return ((int) a & 255) << 24
                | ((int) r & 255) << 16
                | ((int) g & 255) << 8
                | ((int) b & 255);
    }

    /**
     * In this layout, g sits in bits 24-31, b in bits 16-23, a in bits 8-15 and r in bits 0-7.
     */
    public static int packAbgr(byte a, byte b, byte g, byte r) {
        return ((int) a & 255) << 8
                | ((int) b & 255) << 16
                | ((int) g & 255) << 24
                | ((int) r & 255);
    }

    public static void hsvToRgb(double hue, double satur, double value, byte[] red, byte[] green, byte[] blue) {
        // Hi is the 60° sector index, and hue 360 floors to 6, which wraps to 0 like hue 0. A
        // negative hue leaves a negative remainder, because Java's % keeps the sign. No case then
        // matches, and every channel stays 0.
        int Hi = NumberConverter2.toInt(ExtendedMath.floor(hue / 60.0)) % 6;

        // f is the position within the sector. P, Q and T are the low, falling and rising levels.
        double f = (hue / 60.0 - ExtendedMath.floor(hue / 60.0));

        double V = (value / 100.0);
        double S = (satur / 100.0);
        double P = (V * (1 - S));
        double Q = (V * (1 - f * S));
        double T = (V * (1 - (1 - f) * S));

        double r = 0;
        double g = 0;
        double b = 0;

        // Example: hue 120, sat 100, value 100. Hi is 2 and f is 0, so P = 0 and T = 0, giving (0,
        // 1, 0), which is green.
        switch (Hi) {
            case 0:
                r = V;
                g = T;
                b = P;
                break;
            case 1:
                r = Q;
                g = V;
                b = P;
                break;
            case 2:
                r = P;
                g = V;
                b = T;
                break;
            case 3:
                r = P;
                g = Q;
                b = V;
                break;
            case 4:
                r = T;
                g = P;
                b = V;
                break;
            case 5:
                r = V;
                g = P;
                b = Q;
                break;
            default:
                break;
        }

        red[0] = NumberConverter2.toByte(r * 255.0);
        green[0] = NumberConverter2.toByte(g * 255.0);
        blue[0] = NumberConverter2.toByte(b * 255.0);
    }

    public static void rgbToHsv(byte r, byte g, byte b, double[] hue, double[] satur, double[] value) {
        byte min = ExtendedMath.min(r, ExtendedMath.min(g, b));    //Min. value of RGB
        byte max = ExtendedMath.max(r, ExtendedMath.max(g, b));    //Max. value of RGB
        double delMax = (((int) max) & 255) - (((int) min) & 255) + 0.0;     //Delta RGB value

        hue[0] = 0.0;
        satur[0] = 0.0;
        // Value is the largest channel as a percentage, so a max of 255 gives 100.
        value[0] = (((int) max) & 255) / 255.0 * 100.0;

        // This test also catches black (0, 0, 0), so the division by max below never sees zero.
        if (ExtendedMath.abs(delMax) < 1.0E-4) {     //This is a gray, no chroma...
            hue[0] = 0.0;
            satur[0] = 0.0;
        } else {                                    //Chromatic data...
            // Saturation is delMax over max. For (255, 0, 0), that is 255 / 255, giving 100.
            satur[0] = delMax / (((int) max) & 255) * 100.0;

            // The sector is tested in the order R, G, B, unlike rgbToHsl. Equal bytes compare
            // equal whether read signed or not. (0, 0, 255) gives 4, which becomes 240°.
            if (r == max) {
                hue[0] = ((((int) g) & 255) - (((int) b) & 255)) / delMax;
                if ((((int) g) & 255) < (((int) b) & 255)) {
                    hue[0] += 6;
                }
            } else if (g == max) {
                hue[0] = 2 + ((((int) b) & 255) - (((int) r) & 255)) / delMax;
            } else if (b == max) {
                hue[0] = 4 + ((((int) r) & 255) - (((int) g) & 255)) / delMax;
            }

            hue[0] *= 60;              //Hue to degrees around wheel
        }
    }

    /**
     * The top byte is ignored, and the low three bytes are passed on as r, g and b.
     */
    public static void intToHsv(int lval, double[] hue, double[] satur, double[] value) {
        byte r = (byte) (lval >> 16 & 0xFF);
        byte g = (byte) (lval >> 8 & 0xFF);
        byte b = (byte) (lval & 0xFF);
        rgbToHsv(r, g, b, hue, satur, value);
    }

    /**
     * Copies four bytes starting at off so BitConverter2 can read from offset 0, then applies the
     * same curve as readGammaByte. xb must hold at least off + 4 bytes, or arraycopy throws
     * IndexOutOfBoundsException.
     */
    public static byte decodeFloatByte(byte[] xb, int off) {
        byte[] ribuff = new byte[4];
        System.arraycopy(xb, off, ribuff, 0, 4);
        return TypeHelper.toByte(255 * ExtendedMath.pow((double) BitConverter2.toSingle(ribuff, 0), 0.4547069271758437));
    }

    public static void labToXyz(double l, double a, double b, double[] x, double[] y, double[] z) {
        ColorConverter3.labToXyz(l, a, b, x, y, z, 1);
    }

    public static void labToXyz(double l, double a, double b, double[] x, double[] y, double[] z, int standard) {

        // fx and fz take the cube or the linear fallback, while y is chosen by testing L directly,
        // using l / KAPPA below the cutoff. Every result is scaled by the reference white.
        double fy = (l + 16.0) / 116.0;
        double fx = a / 500.0 + fy;
        double fz = fy - b / 200.0;
        double[] rvals = ColorMatrices.getReferenceWhite(standard);

        double fx3 = fx * fx * fx;
        double fz3 = fz * fz * fz;
        x[0] = rvals[0] * (fx3 > LAB_EPSILON ? fx3 : (fx - 16.0 / 116.0) / 7.787);

        // Example: L = 100 with a = b = 0 makes fx, fy and fz all 1. Every factor is then 1, so
        // the result is exactly the reference white. L = 0 gives y = 0 / KAPPA = 0.
        y[0] = rvals[1] * ((l > 7.9996247999999985) ? ExtendedMath.pow((l + 16) / 116, 3) : (l / KAPPA));
        z[0] = rvals[2] * (fz3 > LAB_EPSILON ? fz3 : (fz - 16.0 / 116.0) / 7.787);
    }

    /**
     * Converts a 0..1 channel to linear light: a plain division at or below 0.04045, and ((v +
     * 0.055) / 1.055)^2.4 above it. So 0 maps to 0 and 1 maps to 1.
     */
    private static double gammaExpand(double val) {
        double ret;
        if (val <= 0.04045) {
            ret = val / 12.9232102;
        } else {
            ret = ExtendedMath.pow((val + 0.055) / 1.055, 2.4);
        }
        return ret;
    }

    /**
     * Takes the cube root above 0.008856 and uses the linear (KAPPA·v + 16) / 116 below it. v = 0
     * gives 16/116, which makes L = 116 × 16/116 - 16 = 0.
     */
    private static double labF(double val) {
        if (val > 0.008856) {
            return ExtendedMath.pow(val, ((double) 1 / 3));
        } else {
            return (KAPPA * val + 16.0) / 116.0;
        }
    }

    public static void xyzToLab(double x, double y, double z, double[] l, double[] a, double[] b) {
        ColorConverter3.xyzToLab(x, y, z, l, a, b, 1);
    }

    /**
     * Each component is divided by the matching reference-white component. XYZ equal to the white
     * gives every f = 1, so L = 100, a = 0 and b = 0. L is floored at 0.
     */
    public static void xyzToLab(double x, double y, double z, double[] l, double[] a, double[] b, int standard) {
        double[] rvals = ColorMatrices.getReferenceWhite(standard);
        double fx = labF(x / rvals[0]);
        double fy = labF(y / rvals[1]);
        double fz = labF(z / rvals[2]);
        l[0] = ExtendedMath.max(0.0, 116.0 * fy - 16);
        a[0] = 500.0 * (fx - fy);
        b[0] = 200.0 * (fy - fz);
    }

    public static void xyzToLabBytes(double x, double y, double z, byte[] l, byte[] a, byte[] b) {
        ColorConverter3.xyzToLabBytes(x, y, z, l, a, b, 1);
    }

    public static void xyzToLabBytes(double x, double y, double z, byte[] l, byte[] a, byte[] b, int standard) {
        double dl = 0.0;
        double da = 0.0;
        double db = 0.0;

        double[] L = new double[]{dl};
        double[] A = new double[]{da};
        double[] B = new double[]{db};

        ColorConverter3.xyzToLab(x, y, z, L, A, B, standard);

        dl = L[0];
        da = A[0];
        db = B[0];

        // L in 0..100 is scaled to 0..255, while a and b are shifted by 128. Each is clamped to
        // 0..255 before toByte, so a = -20 gives 108 and a = 200 gives 328, which clamps to 255.
        l[0] = NumberConverter2.toByte(ExtendedMath.min(255.0, (ExtendedMath.max(0.0, dl / 100.0 * 255.0))));
        a[0] = NumberConverter2.toByte(ExtendedMath.min(255.0, (ExtendedMath.max(0.0, da + 128.0))));
        b[0] = NumberConverter2.toByte(ExtendedMath.min(255.0, (ExtendedMath.max(0.0, db + 128.0))));
    }

    /*spliting in the reversed order of ABGR : RGBA*/
    public static void splitIntBytesReversed(int g, byte[] a, byte[] b, byte[] v, byte[] r) {
        // Reads the same bit positions packAbgr writes, so splitting a packAbgr result returns a,
        // b, v (the g byte) and r unchanged.
        a[0] = (byte) (g >> 8 & 0xFF);
        b[0] = (byte) (g >> 16 & 0xFF);
        v[0] = (byte) (g >> 24 & 0xFF);
        r[0] = (byte) (g & 0xFF);
    }

    /**
     * A depth of 32 reads a float through readGammaByte, 16 reads two bytes, and any other depth
     * returns the raw byte. The boxed offset is unboxed on each call, so a null offset throws
     * NullPointerException.
     */
    public static ChannelMapper<byte[], Integer, Byte> createByteReader(int bitsPerChannel) {
        if (bitsPerChannel == 32) { // 32-bit floating
            return new ChannelMapper<byte[], Integer, Byte>() {
                @Override
                public Byte map(byte[] data, Integer offset) {
                    return readGammaByte(data, offset);
                }
            };
        }
        if (bitsPerChannel == 16) {
            return new ChannelMapper<byte[], Integer, Byte>() {
                @Override
                public Byte map(byte[] data, Integer offset) {
                    return readNormalizedShort(data, offset);
                }
            };
        }

        return new ChannelMapper<byte[], Integer, Byte>() {
            @Override
            public Byte map(byte[] data, Integer offset) {
                return readByte(data, offset);
            }
        };
    }

    /**
     * A depth of 16 writes two bytes. Every other depth, including 32, writes one byte.
     */
    public static PixelWriter<byte[], Double, Integer> createDoubleWriter(int bitsPerChannel) {
        if (bitsPerChannel == 16) {
            return new PixelWriter<byte[], Double, Integer>() {
                @Override
                public void write(byte[] data, Double value, Integer offset) {
                    writeClampedShort(data, value, offset);
                }
            };
        }

        return new PixelWriter<byte[], Double, Integer>() {
            @Override
            public void write(byte[] data, Double value, Integer offset) {
                writeClampedByte(data, value, offset);
            }
        };
    }

    /**
     * Reads a float at the offset, raises it to a fixed exponent and scales by 255.
     */
    private static byte readGammaByte(byte[] data, int size) {
        double val = BitConverter2.toSingle(data, size);
        return TypeHelper.toByte(255 * ExtendedMath.pow(val, 0.4547069271758437));
    }

    /**
     * data[size + 1] is the whole part and data[size] / 255 the fraction, the layout
     * writeClampedShort produces. For example, a high byte of 100 with a low byte of 0 reads as
     * 100. The result is rounded and clamped to 0..255, and size + 1 must be inside the array.
     */
    private static byte readNormalizedShort(byte[] data, int size) {
        return TypeHelper.toByte(
                ExtendedMath.min(
                        255.0,
                        ExtendedMath.max(
                                0.0,
                                ExtendedMath.roundToEven((((int) data[size + 1]) & 255) + (((int) data[size]) & 255) / 255.0)
                        )));
    }


    /**
     * The byte is returned unchanged and signed.
     */
    private static byte readByte(byte[] data, int size) {
        return data[size];
    }

    /**
     * The value is clamped to 0..255, so -3 becomes 0 and 300 becomes 255. The low byte at size
     * holds the fractional part × 255, rounded, and the high byte at size + 1 holds the value
     * converted through TypeHelper.toByte.
     */
    private static void writeClampedShort(byte[] data, double value, int size) {
        double val = value;
        val = (val < 0) ? 0.0 : Math.min(val, 255);
        byte hb = TypeHelper.toByte(val);
        byte lb = TypeHelper.toByte(ExtendedMath.roundToEven((val % 1.0) * 255));
        data[size] = lb;
        data[size + 1] = hb;
    }

    /**
     * Uses the same clamp as writeClampedShort but writes a single byte, leaving any fraction to
     * TypeHelper.toByte.
     */
    private static void writeClampedByte(byte[] data, double value, int size) {
        double val = value;
        val = (val < 0) ? 0.0 : Math.min(val, 255);
        byte sb = TypeHelper.toByte(val);
        data[size] = sb;
    }
}
