/*
 * Packs the locked area into one bit per pixel, most significant bit first, starting each row on a
 * fresh byte. When a conversion is needed, each ARGB value becomes 1 if its channel average
 * exceeds the threshold and 0 otherwise. When the formats match, band 0 samples from the raster
 * are packed as they are.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.lock;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.LockParams;

@Deprecated
public class Lock1bppIndexed extends BitsLocker
{
    private static final byte BLACK_BIT_VAL = 0;
    private static final byte WHITE_BIT_VAL = 1;
    private static final int BRIGHTNESS_THRESHOLD = 127;
    // luminance weights for gray calculation
    private final double rY = 0.212655;
    private final double gY = 0.715158;
    private final double bY = 0.072187;

    public Lock1bppIndexed(Bitmap bitmap, LockParams lockParams)
    {
        super(bitmap, lockParams);
    }

    @Override
    public void convertRgbsToBytes(int[] srcRgbs, byte[] dstBytes)
    {
        doConvertToBytes(srcRgbs, dstBytes, true);
    }

    @Override
    protected void convertToBytesWhenPixelFormatIsSame(byte[] bytes)
    {
        doConvertToBytes(getSrcImageRaster().getSamples(this.lockX, this.lockY, this.lockWidth, this.lockHeight, 0, (int[])null), bytes, false);
    }

    private void doConvertToBytes(int[] rgbPixels, byte[] dstBytes, boolean isIncomingRgbs)
    {
        int dstInd = 0;
        int bitInd = 7;
        for (int j = 0; j < rgbPixels.length; j++)
        {
            int color = isIncomingRgbs ? convert(rgbPixels[j]) : rgbPixels[j];
            // Bits are OR-ed into dstBytes, so the array must start zeroed, as the new array from
            // lockBits does.
            dstBytes[dstInd] |= (color << bitInd);
            bitInd--;
            // At the end of a row the partly filled byte is left behind and the tail skipped; e.g.
            // width 10 fills byte 0 and two bits of byte 1, so with tail 2 the next row starts at
            // byte 1 + 2 + 1 = 4.
            if ((j + 1) % lockWidth == 0)
            {
                bitInd = 7;
                //next row
                dstInd += this.lockedBufferTail + 1;
            }
            else if (bitInd == -1)
            {
                bitInd = 7;
                dstInd++; //if end of byte
            }
        }
    }

    private int convert(int color)
    {
        // E.g. (200, 100, 90) averages 130, above 127, so the bit is 1; an average of exactly 127
        // gives 0.
        return brightness(color) > BRIGHTNESS_THRESHOLD ? WHITE_BIT_VAL : BLACK_BIT_VAL;
    }

    private float brightness(int color)
    {
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        return (red + green + blue) / 3f;
    }

    private double inv_gam_sRGB(int ic)
    {
        double c = ic / 255.0;
        if (c <= 0.04045)
        {
            return c / 12.92;
        }
        else
        {
            return Math.pow(((c + 0.055) / (1.055)), 2.4);
        }
    }

    private int gam_sRGB(double v)
    {
        double r_val;
        if (v <= 0.0031308)
        {
            r_val = 12.92 * v;
        }
        else
        {
            r_val = 1.055 * Math.pow(v, 0.4166666666666667) - 0.055;
        }
        return (int)(r_val * 255 + 0.5);
    }

    private int gray(int r, int g, int b)
    {
        return gam_sRGB(rY * inv_gam_sRGB(r) + gY * inv_gam_sRGB(g) + bY * inv_gam_sRGB(b));
    }
}
