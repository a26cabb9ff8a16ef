/*
 * Turns RGB pixels into 4-byte CMYK for a JPEG pixel loader, taking either interleaved 3-byte
 * input (convert) or packed 0xRRGGBB ints (toBytes). The constructor sets profileTransform once.
 * When it is set, every pixel goes through the ICC ColorTransform; otherwise a plain arithmetic
 * formula is used. Both paths store each channel as 255 minus the ink amount scaled to 0..255, so
 * no ink is 255 and full ink is 0, and both clamp before the byte cast.
 */
package com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegcolor;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.internal.color.ColorTransform;
import com.belvovio.editor.internal.c.a.i.internal.color.ConverterException;
import com.belvovio.editor.internal.c.a.i.internal.color.InvalidBufferLengthException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IccProfiles;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class CmykConverter extends JpegPixelLoader {
    /**
     * Null unless both profile streams were given; whether it is null alone picks the path in
     * convert and toBytes.
     */
    private final ColorTransform profileTransform;

    public CmykConverter(IPartialRawDataLoader baseLoader, Stream inputProfile, Stream outputProfile) {
        this.baseLoader = baseLoader;
        this.pixelFormat = PixelDataFormat.getCmyk();
        ColorTransform transform = null;
        if (inputProfile != null && outputProfile != null) {
            transform = new ColorTransform();
            try {
                transform.addProfile(inputProfile);
            } catch (ConverterException ex) {
                // If the transform rejects the input profile, the built-in sRGB v4 profile
                // replaces it, so the exception does not abort construction; the output side falls
                // back to the RSWOP profile the same way.
                transform.addProfile(IccProfiles.getSrgbV4Profile().getStream());
            }
            try {
                transform.addProfile(outputProfile);
            } catch (ConverterException ex) {
                transform.addProfile(IccProfiles.getRswopProfile().getStream());
            }
        }
        this.profileTransform = transform;
    }

    @Override
    protected void convert(byte[] rgb, byte[] out) {
        if (this.profileTransform != null) {
            convertRgbToCmyk(rgb, out, this.profileTransform);
            return;
        }
        rgbToCmykNaive(rgb, out);
    }

    @Override
    protected byte[] toBytes(int[] pixels) {
        if (this.profileTransform != null) {
            return convertPackedToCmyk(pixels, this.profileTransform);
        }
        return packedToCmykNaive(pixels);
    }

    /**
     * Writes four bytes per RGB triple from index 0, so output needs rgb.length / 3 * 4 bytes. The
     * two value arrays are reused for every pixel, and the transform fills cmykValues in place.
     */
    private static void convertRgbToCmyk(byte[] rgb, byte[] output, ColorTransform transform) {
        int outIndex = 0;
        if (rgb.length % 3 != 0 && output.length % 4 != 0) {
            throw new InvalidBufferLengthException();
        }
        double[] rgbValues = new double[3];
        double[] cmykValues = new double[4];
        for (int i = 0; i < rgb.length; i += 3) {
            // Each byte is read unsigned and scaled to 0..1, e.g. byte -1 becomes 255 and then
            // 1.0.
            rgbValues[0] = (rgb[i] & 255) / 255.0d;
            rgbValues[1] = (rgb[i + 1] & 255) / 255.0d;
            rgbValues[2] = (rgb[i + 2] & 255) / 255.0d;
            transform.transform(rgbValues, cmykValues);
            double c = cmykValues[0];
            double m = cmykValues[1];
            double y = cmykValues[2];
            double k = cmykValues[3];
            // Inverted store: c = 0.2 gives 0.8 × 255 = 204. clampToByte holds any transform
            // result outside 0..1 to 0..255.
            output[outIndex++] = TypeHelper.toByte(clampToByte((1.0d - c) * 255.0d));
            output[outIndex++] = TypeHelper.toByte(clampToByte((1.0d - m) * 255.0d));
            output[outIndex++] = TypeHelper.toByte(clampToByte((1.0d - y) * 255.0d));
            output[outIndex++] = TypeHelper.toByte(clampToByte((1.0d - k) * 255.0d));
        }
    }

    private static byte[] convertPackedToCmyk(int[] pixels, ColorTransform transform) {
        int outIndex = 0;
        // Four output bytes per packed pixel, so 10 pixels give 40 bytes.
        byte[] output = new byte[(pixels.length * 4)];
        double[] rgbValues = new double[3];
        double[] cmykValues = new double[4];
        int length = pixels.length;
        for (int i = 0; i < length; i++) {
            int pixel = pixels[i];
            // The byte cast and mask leave the 0..255 channel value unchanged; bits 24..31, such
            // as alpha, are dropped.
            rgbValues[0] = (((byte) ((pixel >> 16) & 255)) & 255) / 255.0d;
            rgbValues[1] = (((byte) ((pixel >> 8) & 255)) & 255) / 255.0d;
            rgbValues[2] = (((byte) (pixel & 255)) & 255) / 255.0d;
            transform.transform(rgbValues, cmykValues);
            double c = cmykValues[0];
            double m = cmykValues[1];
            double y = cmykValues[2];
            double k = cmykValues[3];
            output[outIndex++] = TypeHelper.toByte(clampToByte((1.0d - c) * 255.0d));
            output[outIndex++] = TypeHelper.toByte(clampToByte((1.0d - m) * 255.0d));
            output[outIndex++] = TypeHelper.toByte(clampToByte((1.0d - y) * 255.0d));
            output[outIndex++] = TypeHelper.toByte(clampToByte((1.0d - k) * 255.0d));
        }
        return output;
    }

    private static void rgbToCmykNaive(byte[] rgb, byte[] output) {
        int outIndex = 0;
        for (int i = 0; i < rgb.length; i += 3) {
            double r = (rgb[i] & 255) / 255.0d;
            double g = (rgb[i + 1] & 255) / 255.0d;
            double b = (rgb[i + 2] & 255) / 255.0d;
            // K comes from the brightest channel: RGB (255, 0, 0) gives k = 0, c = 0, m = 1, y =
            // 1, stored as 255, 0, 0, 255.
            double k = 1.0d - MathUtils.max(b, MathUtils.max(r, g));
            double c;
            double m;
            double y;
            // Pure black: no chromatic components.
            if (MathUtils.abs(k - 1.0d) < 0.001d) {
                // Black (0, 0, 0) is stored as 255, 255, 255, 0.
                y = 0.0d;
                m = 0.0d;
                c = 0.0d;
            } else {
                // This never divides by zero. k reaches 1 only when all three channels are 0,
                // which the branch above takes, and the next largest k, 1 - 1/255 ≈ 0.9961, lies
                // outside the 0.001 tolerance.
                c = (1.0d - r - k) / (1.0d - k);
                m = (1.0d - g - k) / (1.0d - k);
                y = (1.0d - b - k) / (1.0d - k);
            }
            output[outIndex++] = TypeHelper.toByte(clampToByte((1.0d - c) * 255.0d));
            output[outIndex++] = TypeHelper.toByte(clampToByte((1.0d - m) * 255.0d));
            output[outIndex++] = TypeHelper.toByte(clampToByte((1.0d - y) * 255.0d));
            output[outIndex++] = TypeHelper.toByte(clampToByte((1.0d - k) * 255.0d));
        }
    }

    /**
     * Same formula as rgbToCmykNaive, applied to packed ints with four bytes allocated per pixel;
     * the top byte of each int is ignored.
     */
    private static byte[] packedToCmykNaive(int[] pixels) {
        int outIndex = 0;
        byte[] output = new byte[(pixels.length * 4)];
        for (int pixel : pixels) {
            int r = (pixel >> 16) & 255;
            int g = (pixel >> 8) & 255;
            int b = pixel & 255;
            double rNorm = ((byte) r & 255) / 255.0d;
            double gNorm = ((byte) g & 255) / 255.0d;
            double bNorm = ((byte) b & 255) / 255.0d;
            double k = 1.0d - MathUtils.max(bNorm, MathUtils.max(rNorm, gNorm));
            double c;
            double m;
            double y;
            // Pure black: no chromatic components.
            if (MathUtils.abs(k - 1.0d) < 0.001d) {
                y = 0.0d;
                m = 0.0d;
                c = 0.0d;
            } else {
                c = (1.0d - rNorm - k) / (1.0d - k);
                m = (1.0d - gNorm - k) / (1.0d - k);
                y = (1.0d - bNorm - k) / (1.0d - k);
            }
            output[outIndex++] = TypeHelper.toByte(clampToByte((1.0d - c) * 255.0d));
            output[outIndex++] = TypeHelper.toByte(clampToByte((1.0d - m) * 255.0d));
            output[outIndex++] = TypeHelper.toByte(clampToByte((1.0d - y) * 255.0d));
            output[outIndex++] = TypeHelper.toByte(clampToByte((1.0d - k) * 255.0d));
        }
        return output;
    }

    /**
     * Checks the lower bound first, then MathUtils.min caps the value at 255. For example, -3.2
     * gives 0 and 260.1 gives 255. Values in range are returned unrounded for TypeHelper.toByte.
     */
    private static double clampToByte(double value) {
        if (value < 0.0d) {
            return 0.0d;
        }
        return MathUtils.min(value, 255.0d);
    }
}
