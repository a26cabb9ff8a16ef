/*
 * Turns packed pixel bytes in a CMX color model into 4-byte pixels written through a LongHandle.
 * convertPixels is the entry point. A 24-bit model-1 run is copied through with an opaque alpha
 * byte. Any other whole-byte depth is decoded by a PixelConverter chosen through mapColorModel and
 * then getConverter. Each converter reads up to four bytes at startIndex and returns its channels
 * through single-element int arrays, which convertPixels reuses for every pixel. hslToRgb,
 * inverseLabF and srgbGamma hold the math shared by the hue-based and L*a*b*-style converters, and
 * only CMYK keeps a field across calls.
 */
package com.belvovio.editor.internal.cmx.io;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.enums.ColorModels;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.bO.RgbConverter;
import com.belvovio.editor.internal.c.a.i.internal.marshal.PointerMarshal;
import com.belvovio.editor.internal.binary.ValueRange;
import com.belvovio.editor.internal.core.api.imaging.internal.types.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

public final class ColorConverter2 {

    /**
     * Selected for model id 1; every call throws, so a run in this model fails on its first pixel.
     */
    private static final PixelConverter PANTONE = new PixelConverter() {
        @Override
        public void convert(byte[] buffer, int startIndex, int[] r, int[] g, int[] b) {
            throw new NotSupportedException("Pantone palette is not supported");
        }
    };
    /**
     * Each byte is a percentage inverted against 100, and each channel is scaled by the inverted
     * K. For example, all bytes 0 give 100*100*255/10000 = 255 per channel, while K = 100 gives 0
     * whatever C, M and Y are.
     */
    private static final PixelConverter CMYK_PERCENT = new PixelConverter() {
        @Override
        public void convert(byte[] buffer, int startIndex, int[] r, int[] g, int[] b) {
            int c = 100 - (buffer[startIndex++] & 0xff);
            int m = 100 - (buffer[startIndex++] & 0xff);
            int y = 100 - (buffer[startIndex++] & 0xff);
            int k = 100 - (buffer[startIndex] & 0xff);
            r[0] = c * k * 255 / 10000;
            g[0] = m * k * 255 / 10000;
            b[0] = y * k * 255 / 10000;
        }
    };
    private static final PixelConverter CMYK = new PixelConverter() {
        // Created on the first convert and reused by every later call, since this converter is one
        // static instance.
        private RgbConverter rgbConverter = null;

        @Override
        public void convert(byte[] buffer, int startIndex, int[] r, int[] g, int[] b) {
            if (rgbConverter == null)
                rgbConverter = new RgbConverter();

            int c = buffer[startIndex++] & 0xff;
            int m = buffer[startIndex++] & 0xff;
            int y = buffer[startIndex++] & 0xff;
            int k = buffer[startIndex] & 0xff;

            // Bytes are normalized to 0..1 and the whole conversion is handed to RgbConverter. Its
            // first three result bytes are taken as R, G and B.
            byte[] rgb = rgbConverter.toBytes(new float[]{c / 255.0f, m / 255.0f, y / 255.0f, k / 255.0f});
            r[0] = rgb[0] & 0xff;
            g[0] = rgb[1] & 0xff;
            b[0] = rgb[2] & 0xff;
        }
    };
    private static final PixelConverter CMY = new PixelConverter() {
        @Override
        public void convert(byte[] buffer, int startIndex, int[] r, int[] g, int[] b) {
            // Each byte is inverted, e.g. C = 255 gives red 0.
            r[0] = 255 - (buffer[startIndex++] & 0xff);
            g[0] = 255 - (buffer[startIndex++] & 0xff);
            b[0] = 255 - (buffer[startIndex] & 0xff);
        }
    };
    private static final PixelConverter RGB = new PixelConverter() {
        @Override
        public void convert(byte[] buffer, int startIndex, int[] r, int[] g, int[] b) {
            r[0] = buffer[startIndex++] & 0xFF;
            g[0] = buffer[startIndex++] & 0xFF;
            b[0] = buffer[startIndex] & 0xFF;
        }
    };
    private static final PixelConverter BGR = new PixelConverter() {
        @Override
        public void convert(byte[] buffer, int startIndex, int[] r, int[] g, int[] b) {
            // Same as RGB, but the input stores blue first.
            b[0] = buffer[startIndex++] & 0xFF;
            g[0] = buffer[startIndex++] & 0xFF;
            r[0] = buffer[startIndex] & 0xFF;
        }
    };
    private static final PixelConverter HSB = new PixelConverter() {
        @Override
        public void convert(byte[] buffer, int startIndex, int[] r, int[] g, int[] b) {
            // The hue is a 16-bit value at startIndex, followed by one saturation byte and one
            // brightness byte, so this layout spans four bytes.
            int h = ByteConverter2.readUInt16(buffer, startIndex);
            byte s = buffer[startIndex + 2];
            byte v = buffer[startIndex + 3];

            // Chroma c = s*v with both scaled to 0..1, and m = v - c lifts every channel. For
            // example, s = 255 and v = 128 give c = 128/255 ≈ 0.502 and m = 0.
            double c = ((s & 0xFF) * (v & 0xFF)) / 255.0 / 255.0;
            double m = ((v & 0xFF) / 255.0) - c;

            ColorConverter2.hslToRgb(h, c, m, r, g, b);
        }
    };
    private static final PixelConverter HSL = new PixelConverter() {
        @Override
        public void convert(byte[] buffer, int startIndex, int[] r, int[] g, int[] b) {
            int h = ByteConverter2.readUInt16(buffer, startIndex);
            byte s = buffer[startIndex + 2];
            byte l = buffer[startIndex + 3];

            // Chroma is (1 - |2s - 1|) * l with s and l in 0..1, and the offset m is s minus half
            // the chroma.
            double c = (1.0 - MathUtils.abs((2 * (s & 0xFF) / 255.0) - 1.0)) * (l & 0xFF) / 255.0;
            double m = ((s & 0xFF) / 255.0) - c / 2.0;

            ColorConverter2.hslToRgb(h, c, m, r, g, b);
        }
    };
    private static final PixelConverter GRAYSCALE = new PixelConverter() {
        @Override
        public void convert(byte[] buffer, int startIndex, int[] r, int[] g, int[] b) {
            // One byte per pixel is copied to all three channels.
            r[0] = buffer[startIndex] & 0xFF;
            g[0] = r[0];
            b[0] = r[0];
        }
    };
    private static final PixelConverter YIQ = new PixelConverter() {
        @Override
        public void convert(byte[] buffer, int startIndex, int[] r, int[] g, int[] b) {
            final ValueRange srgbRange = ValueRange.createByteRange();
            final ValueRange unitRange = ValueRange.createUnitRange();

            double y = ValueRange.remapValue(buffer[startIndex++] & 0xFF, srgbRange, unitRange);
            double i = ValueRange.remapValue(buffer[startIndex++] & 0xFF, srgbRange, new ValueRange(-0.5957, 0.5957));
            double q = ValueRange.remapValue(buffer[startIndex] & 0xFF, srgbRange, new ValueRange(-0.5226, 0.5226));

            // Results of this YIQ-to-RGB matrix can leave 0..1, so they are clamped before being
            // mapped back to bytes.
            double rf = y + 0.9560 * i + 0.6190 * q;
            double gf = y - 0.2720 * i - 0.6470 * q;
            double bf = y - 1.1060 * i + 1.7030 * q;

            r[0] = TypeHelper.castToInt32(ValueRange.remapValue(unitRange.clamp(rf), unitRange, srgbRange));
            g[0] = TypeHelper.castToInt32(ValueRange.remapValue(unitRange.clamp(gf), unitRange, srgbRange));
            b[0] = TypeHelper.castToInt32(ValueRange.remapValue(unitRange.clamp(bf), unitRange, srgbRange));
        }
    };
    private static final PixelConverter LAB = new PixelConverter() {
        @Override
        public void convert(byte[] buffer, int startIndex, int[] r, int[] g, int[] b) {
            // a and b stay signed bytes, so 128..255 read as -128..-1, while L is read unsigned.
            byte l = buffer[startIndex++];
            byte a = buffer[startIndex++];
            byte bb = buffer[startIndex];

            // L*a*b* to XYZ: y comes from L, and x and z are offset by a/500 and b/200. Each value
            // then passes through inverseLabF, and x and z are scaled by the fixed factors shown.
            double y = ((l & 0xFF) + 16.0) / 116.0;
            double x = (a / 500.0) + y;
            double z = y - bb / 200.0;

            x = inverseLabF(x) * 95.047 / 100.0;
            y = inverseLabF(y);
            z = inverseLabF(z) * 108.883 / 100.0;

            // This matrix gives linear RGB, which then goes through srgbGamma and is scaled to
            // 0..255. The clamp keeps out-of-range results inside the byte range.
            double rf = 3.2406 * x - 1.5372 * y - 0.4986 * z;
            double gf = -0.9689 * x + 1.8758 * y + 0.0415 * z;
            double bf = 0.0557 * x - 0.2040 * y + 1.0570 * z;

            rf = srgbGamma(rf) * 255;
            gf = srgbGamma(gf) * 255;
            bf = srgbGamma(bf) * 255;

            ValueRange srgbRange = ValueRange.createByteRange();
            r[0] = TypeHelper.castToInt32(srgbRange.clamp(rf));
            g[0] = TypeHelper.castToInt32(srgbRange.clamp(gf));
            b[0] = TypeHelper.castToInt32(srgbRange.clamp(bf));
        }
    };
    private static final PixelConverter YCBCR = new PixelConverter() {
        @Override
        public void convert(byte[] buffer, int startIndex, int[] r, int[] g, int[] b) {
            // Each byte is scaled by 0.392 (255 gives 99.96), with Y unsigned and Cb and Cr as
            // signed bytes. The result then runs through the same L*a*b* math as LAB.
            byte y = TypeHelper.castToByte((buffer[startIndex++] & 0xff) * 0.392);
            byte cb = TypeHelper.castToSByte((buffer[startIndex++] & 0xff) * 0.392);
            byte cr = TypeHelper.castToSByte((buffer[startIndex] & 0xff) * 0.392);

            double yy = ((y & 0xFF) + 16.0) / 116.0;
            double x = (cb / 500.0) + yy;
            double z = yy - cr / 200.0;

            x = inverseLabF(x) * 95.047 / 100.0;
            yy = inverseLabF(yy);
            z = inverseLabF(z) * 108.883 / 100.0;

            double rf = 3.2406 * x - 1.5372 * yy - 0.4986 * z;
            double gf = -0.9689 * x + 1.8758 * yy + 0.0415 * z;
            double bf = 0.0557 * x - 0.2040 * yy + 1.0570 * z;

            rf = srgbGamma(rf) * 255;
            gf = srgbGamma(gf) * 255;
            bf = srgbGamma(bf) * 255;

            ValueRange srgbRange = ValueRange.createByteRange();
            r[0] = TypeHelper.castToInt32(srgbRange.clamp(rf));
            g[0] = TypeHelper.castToInt32(srgbRange.clamp(gf));
            b[0] = TypeHelper.castToInt32(srgbRange.clamp(bf));
        }
    };

    /**
     * Turns a model id into a getConverter key. Ids 1..9 pass through, 10 and 11 both become 10
     * (YIQ), 12 becomes 11 (LAB), and any other id becomes 0, which getConverter rejects. Keys 12
     * and 13 are never produced here.
     */
    public static int mapColorModel(int colorNoodel) {
        switch (colorNoodel) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
            case 11:
                return 10;
            case 12:
                return 11;
            default:
                return 0;
        }
    }

    /**
     * Writes count pixels of four bytes each from outPos on, so the target must hold count*4 bytes
     * from there. bpp must be a positive multiple of 8; for example, bpp 12 throws
     * NotSupportedException.
     */
    public static void convertPixels(byte[] buffer, int startIndex, int count, int bpp, int colorModel, LongHandle ptr, int outPos) {
        // Model 1 at 24 bits is copied byte for byte in input order with alpha 255. This path
        // skips getConverter, where model 1 would map to PANTONE and throw.
        if (colorModel == 1 && bpp == 24) {
            while (count-- > 0) {
                final byte r = buffer[startIndex++];
                final byte g = buffer[startIndex++];
                final byte b = buffer[startIndex++];

                PointerMarshal.writeByteAt(ptr, outPos++, r);
                PointerMarshal.writeByteAt(ptr, outPos++, g);
                PointerMarshal.writeByteAt(ptr, outPos++, b);
                PointerMarshal.writeByteAt(ptr, outPos++, (byte) 255);
            }
        } else if (bpp >= 8 && (bpp % 8) <= 0) {
            int[] r = {0};
            int[] g = {0};
            int[] b = {0};
            // This is the input stride per pixel, and converters read only what they need from its
            // start. For example, bpp 32 with RGB reads three of the four bytes.
            int bpp8 = bpp / 8;
            // The converter is chosen once, so an unknown model throws before any byte is written.
            PixelConverter f = getConverter(mapColorModel(colorModel));

            while (count-- > 0) {
                f.convert(buffer, startIndex, r, g, b);

                // Output order is B, G, R, then opaque alpha. Each int is narrowed to its low 8
                // bits.
                PointerMarshal.writeByteAt(ptr, outPos++, (byte) b[0]);
                PointerMarshal.writeByteAt(ptr, outPos++, (byte) g[0]);
                PointerMarshal.writeByteAt(ptr, outPos++, (byte) r[0]);
                PointerMarshal.writeByteAt(ptr, outPos++, (byte) 255);

                startIndex += bpp8;
            }

        } else
            throw new NotSupportedException(StringHelper.concat(new String[]{"Color conversion operation is not supported for specified bits per pixel: ",
                    GroupCodes.toString(bpp)}));
    }

    /**
     * Keys are the values produced by mapColorModel, and 8 and 9 share GRAYSCALE. Any unlisted key
     * throws, with its name taken from the ColorModels enum.
     */
    public static PixelConverter getConverter(int colorModel) {
        switch (colorModel) {
            case 1:
                return PANTONE;
            case 2:
                return CMYK_PERCENT;
            case 3:
                return CMYK;
            case 4:
                return CMY;
            case 5:
                return RGB;
            case 6:
                return HSB;
            case 7:
                return HSL;
            case 8:
            case 9:
                return GRAYSCALE;
            case 10:
                return YIQ;
            case 11:
                return LAB;
            case 12:
                return BGR;
            case 13:
                return YCBCR;
        }

        throw new NotSupportedException(StringHelper.format("Specified color model '{0}' is not supported.",
                new Object[]{EnumExtensions.toString(ColorModels.class, colorModel)}));
    }

    /**
     * Chroma c and the secondary x = c*(1 - |(h/60) mod 2 - 1|) go into the two channels of the
     * hue's 60-degree sector; then m is added and the result is scaled by 255. For example, h = 90
     * gives x = 0.5c in sector 60..120, so red = (0.5c + m)*255 and green = (c + m)*255. The hue
     * is read unsigned, and 300 and above, including values past 360, land in the last sector.
     */
    private static void hslToRgb(int h, double c, double m, int[] red, int[] green, int[] blue) {
        double x = c * (1.0 - MathUtils.abs(((h & 0xffff) / 60.0) % 2.0 - 1.0));

        double r = 0;
        double g = 0;
        double b = 0;

        if ((h & 0xffff) < 60) {
            r = c;
            g = x;
        } else if ((h & 0xffff) < 120) {
            r = x;
            g = c;
        } else if ((h & 0xffff) < 180) {
            g = c;
            b = x;
        } else if ((h & 0xffff) < 240) {
            g = x;
            b = c;
        } else if ((h & 0xffff) < 300) {
            r = x;
            b = c;
        } else {
            r = c;
            b = x;
        }

        red[0] = TypeHelper.castToInt32((r + m) * 255);
        green[0] = TypeHelper.castToInt32((g + m) * 255);
        blue[0] = TypeHelper.castToInt32((b + m) * 255);
    }

    // Inverse of the CIE L*a*b* companding function.
    private static double inverseLabF(double t) {
        // Cubes t, or below the 0.008856 threshold uses the linear segment, where
        // 0.13793103448275862 equals 16/116.
        double value = t * t * t;
        return value > 0.008856 ? value : (t - 0.13793103448275862) / 7.787;
    }

    /**
     * sRGB encoding: a linear segment at or below 0.0031308, otherwise the 1/2.4 power curve.
     */
    private static double srgbGamma(double input) {
        return input > 0.0031308
                ? 1.055 * MathUtils.pow(input, 1.0 / 2.4) - 0.055
                : 12.92 * input;
    }

    /**
     * Static helpers only, so instances are not allowed.
     */
    private ColorConverter2() {
    }

    /**
     * Implementations read one pixel at startIndex and store its channels in element 0 of r, g and
     * b.
     */
    public interface PixelConverter {
        void convert(byte[] buffer, int startIndex, int[] r, int[] g, int[] b);
    }
}
