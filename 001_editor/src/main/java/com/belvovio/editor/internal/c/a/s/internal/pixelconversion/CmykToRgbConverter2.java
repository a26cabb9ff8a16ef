/*
 * Converts four planes of data into three-byte RGB pixels. Each pixel is inverted, put through a
 * YCbCr-to-RGB formula and inverted again to give CMYK values in [0,1], which then go through the
 * cached profile transform inherited from CachedColorConverter. The destination color type decides
 * whether bytes are written as R,G,B or B,G,R.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Conversion of CMYK to RGB colorspace.
 */
public class CmykToRgbConverter2 extends CachedColorConverter
{

    @Override
    protected void convertPlanarRows(Rectangle2 rect, byte[][] src, int srcOffset, int srcX, int srcY, int height,
                                     byte[] target, int targetOffset, int stride, int srcStride)
    {
        // A color type of 1 selects reversed channel order for the output.
        boolean gimp = this.destinationColorModel.getColorType() == 1;

        int index = targetOffset;

        double r, g, b;
        byte y0;
        byte cb;
        byte cr;
        byte cmykK;

        double[] cmyk = new double[4];
        double[] rgb = new double[3];

        for (int y = 0; y < height; y++)
        {
            for (int x = rect.getLeft(); x < rect.getRight(); x++)
            {
                int pos = srcOffset + x;

                // Each plane byte is inverted first, so 255 becomes 0.
                y0 = (byte) (255 - (src[0][pos] & 0xFF));
                cb = (byte) (255 - (src[1][pos] & 0xFF));
                cr = (byte) (255 - (src[2][pos] & 0xFF));
                cmykK = (byte) (255 - (src[3][pos] & 0xFF));

                // YCbCr-to-RGB weights, with the 128 chroma offset folded into the constants; for
                // example, 1.402 * 128 = 179.456.
                r = (y0 & 0xFF) + 1.402 * (cr & 0xFF) - 179.456;
                g = (y0 & 0xFF) - 0.34414 * (cb & 0xFF) - 0.71414 * (cr & 0xFF) + 135.45984;
                b = (y0 & 0xFF) + 1.7718 * (cb & 0xFF) - 226.816;

                // Inverting the RGB result gives CMY. Example: all planes at 255 give Y, Cb and Cr
                // of 0 and red of -179.456, so this gives 434.456, which is clamped to 255 and
                // scaled to 1.0.
                r = 255 - r;
                g = 255 - g;
                b = 255 - b;

                cmyk[0] = clampValue(r, 0, 255.0) / 255.0;
                cmyk[1] = clampValue(g, 0, 255.0) / 255.0;
                cmyk[2] = clampValue(b, 0, 255.0) / 255.0;
                // K skips the color math; it is only inverted and scaled.
                cmyk[3] = (cmykK & 0xFF) / 255.0;

                //Convert
                convertCached(cmyk, rgb);

                if (gimp)
                {
                    target[index++] = TypeHelper.toByte(Double.valueOf(rgb[2] * 255.0), 14);
                    target[index++] = TypeHelper.toByte(Double.valueOf(rgb[1] * 255.0), 14);
                    target[index++] = TypeHelper.toByte(Double.valueOf(rgb[0] * 255.0), 14);
                }
                else
                {
                    target[index++] = TypeHelper.toByte(Double.valueOf(rgb[0] * 255.0), 14);
                    target[index++] = TypeHelper.toByte(Double.valueOf(rgb[1] * 255.0), 14);
                    target[index++] = TypeHelper.toByte(Double.valueOf(rgb[2] * 255.0), 14);
                }
            }

            // Moves the source to the next row by srcStride.
            srcOffset += srcStride;
        }
    }

    /**
     * Limits value to [min, max]. A NaN falls through unchanged, because both comparisons are
     * false for it.
     */
    private static double clampValue(double value, double min, double max)
    {
        return value < min ? min :
                value > max ? max :
                        value;
    }

}
