package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.e.internal.curves.ColorTransform2;

public class ColorConverter2 {
    /**
     * Alpha bits are ignored and K is 255 minus the brightest channel. For r=255, g=128, b=0: k=0,
     * c=0, m=127 (integer division truncates), y=255.
     */
    public static CmykColor toCmyk(int argb) {
        int b = argb & 255;
        int g = argb >> 8 & 255;
        int r = argb >> 16 & 255;
        int k = MathHelper.min(MathHelper.min(255 - b, 255 - g), 255 - r);
        CmykColor result;
        // k reaches 255 only for pure black, where 255 - k would be a zero divisor.
        if (k < 255) {
            result = CmykColor.fromCmyk(255 * (255 - r - k) / (255 - k), 255 * (255 - g - k) / (255 - k), 255 * (255 - b - k) / (255 - k), k);
        } else {
            result = CmykColor.fromCmyk(0, 0, 0, k);
        }

        return result;
    }

    public static CmykColor toCmyk(int a, int r, int g, int b, ColorTransform2 transform) {
        double[] input = new double[]{(double)r / 255.0D, (double)g / 255.0D, (double)b / 255.0D};
        // Any channel count other than 3 is read as four CMYK outputs; three outputs are taken as
        // RGB and converted with toCmyk.
        boolean isCmyk = transform.getOutputChannels() != 3;
        double[] output = isCmyk?new double[4]:new double[3];
        transform.transform(input, output);
        int c = TypeHelper.castToInt(Byte.valueOf(TypeHelper.castToByte(Double.valueOf(255.0D * output[0]), 14)), 6);
        int m = TypeHelper.castToInt(Byte.valueOf(TypeHelper.castToByte(Double.valueOf(255.0D * output[1]), 14)), 6);
        int yy = TypeHelper.castToInt(Byte.valueOf(TypeHelper.castToByte(Double.valueOf(255.0D * output[2]), 14)), 6);
        return isCmyk?CmykColor.fromCmyk(c, m, yy, TypeHelper.castToInt(Byte.valueOf(TypeHelper.castToByte(Double.valueOf(255.0D * output[3]), 14)), 6)):toCmyk(Color.fromArgb(255, c, m, yy).toArgb());
    }
}
