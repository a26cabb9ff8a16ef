/*
 * Converts four-channel pixels to three-byte RGB or BGR through a color transform obtained from
 * getDelegate. Each input byte is inverted, and the first three go through a YCbCr-to-RGB formula.
 * The results are inverted again and clamped to form a 0..1 CMYK quadruple, whose fourth entry is
 * the inverted fourth byte. The delegate maps that quadruple into the rgb array. convertLine
 * handles interleaved rows and convertPlanarRegion handles four separate planes clipped to a
 * rectangle. Both write B, G, R when the destination pixel format equals 1, and R, G, B otherwise.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ColorTransformConverter extends CachedColorConverter {
    @Override
    protected void convertLine(byte[] data, int inputIndex, int stride, int width, int height, byte[] bytes, int outputIndex, int targetStride) {
        // Format code 1 selects blue-first byte order for every pixel written below.
        boolean toArgb = destinationFormat.getPixelFormat() == 1;
        double[] cmyk = new double[4];
        double[] rgb = new double[3];
        // newIndex tracks the source row start and oldIndex the destination row start.
        int newIndex = inputIndex;
        int oldIndex = outputIndex;
        Action2<double[], double[]> colorTransform = this.getDelegate();
        for (int j = 0; j < height; j++) {
            int indexA = newIndex;
            int n = oldIndex;
            for (int i = 0; i < width; i++) {
                // Inverting first means a stored 0 reaches the formula as 255.
                byte cByte = (byte) (0xff - (data[indexA++] & 0xff));
                byte mByte = (byte) (0xff - (data[indexA++] & 0xff));
                byte yByte = (byte) (0xff - (data[indexA++] & 0xff));
                byte kByte = (byte) (0xff - (data[indexA++] & 0xff));
                // Example: four input bytes of 127 invert to 128, r = 128 + 179.456 − 179.456 =
                // 128, rInverted = 127, and cmyk[0] ≈ 0.498.
                double r = (cByte & 0xff) + 1.402 * (yByte & 0xff) - 179.456;
                double g = (cByte & 0xff) - (0.34414 * (mByte & 0xff)) -
                        (0.71414 * (yByte & 0xff)) + 135.45984;
                double b = (cByte & 0xff) + 1.7718 * (mByte & 0xff) - 226.816;
                double rInverted = 255d - r;
                double gInverted = 255d - g;
                double bInverted = 255d - b;
                cmyk[0] = clamp(rInverted, 0D, 255D) / 255d;
                cmyk[1] = clamp(gInverted, 0D, 255D) / 255d;
                cmyk[2] = clamp(bInverted, 0D, 255D) / 255d;
                cmyk[3] = (kByte & 0xff) / 255d;
                // The delegate writes into rgb in place; each entry is then scaled by 255 and
                // narrowed with TypeHelper.toByte.
                colorTransform.invoke(cmyk, rgb);
                if (toArgb) {
                    bytes[n++] = TypeHelper.toByte(rgb[2] * 255);
                    bytes[n++] = TypeHelper.toByte(rgb[1] * 255);
                    bytes[n++] = TypeHelper.toByte(rgb[0] * 255);
                } else {
                    bytes[n++] = TypeHelper.toByte(rgb[0] * 255);
                    bytes[n++] = TypeHelper.toByte(rgb[1] * 255);
                    bytes[n++] = TypeHelper.toByte(rgb[2] * 255);
                }
            }
            // The pixel step is fixed at four bytes in and three bytes out, while rows advance by
            // sourceLineSize and targetStride.
            newIndex += sourceLineSize;
            oldIndex += targetStride;
        }
    }

    @Override
    protected void convertPlanarRegion(Rectangle2 region, byte[][] planes, int srcIndex, int dstIndex, int stride, int lines, byte[] data, int offset, int dstStride, int planeStep) {
        boolean toArgb = destinationFormat.getPixelFormat() == 1;
        // n is the start of the region's top row in every plane; adding column i gives the sample
        // index, and n grows by planeStep per line.
        int n = srcIndex + region.getTop() * planeStep;
        // Output is written contiguously from offset, three bytes per pixel, with no gap between
        // rows.
        int newIndex = offset;
        double[] cmyk = new double[4];
        double[] rgb = new double[3];
        int right = region.getRight();
        int left = region.getLeft();
        byte cByte, mByte, yByte, kByte;
        double r, g, b;
        Action2<double[], double[]> colorTransform = this.getDelegate();
        // lines rows are processed, starting at region.getTop().
        for (int j = 0; j < lines; j++) {
            for (int i = left; i < right; i++) {
                cByte = (byte) (0xff - (planes[0][i + n] & 0xff));
                mByte = (byte) (0xff - (planes[1][i + n] & 0xff));
                yByte = (byte) (0xff - (planes[2][i + n] & 0xff));
                kByte = (byte) (0xff - (planes[3][i + n] & 0xff));
                r = (cByte & 0xff) + 1.402 * (yByte & 0xff) - 179.456;
                g = (cByte & 0xff) - (0.34414 * (mByte & 0xff)) -
                        (0.71414 * (yByte & 0xff)) + 135.45984;
                b = (cByte & 0xff) + 1.7718 * (mByte & 0xff) - 226.816;
                double rInverted = 255D - r;
                double gInverted = 255D - g;
                double bInverted = 255D - b;
                cmyk[0] = clamp(rInverted, 0D, 255D) / 255d;
                cmyk[1] = clamp(gInverted, 0D, 255D) / 255d;
                cmyk[2] = clamp(bInverted, 0D, 255D) / 255d;
                cmyk[3] = (kByte & 0xff) / 255d;
                colorTransform.invoke(cmyk, rgb);
                if (toArgb) {
                    data[newIndex++] = TypeHelper.toByte(rgb[2] * 255D);
                    data[newIndex++] = TypeHelper.toByte(rgb[1] * 255D);
                    data[newIndex++] = TypeHelper.toByte(rgb[0] * 255D);
                } else {
                    data[newIndex++] = TypeHelper.toByte(rgb[0] * 255D);
                    data[newIndex++] = TypeHelper.toByte(rgb[1] * 255D);
                    data[newIndex++] = TypeHelper.toByte(rgb[2] * 255D);
                }
            }
            n += planeStep;
        }
    }

    /**
     * Returns min below min, otherwise the smaller of val and max; a NaN fails the comparison and
     * Math.min then returns NaN.
     */
    private static double clamp(double val, double min, double max) {
        return (val < min) ? min : Math.min(val, max);
    }
}
