package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * CMYK color converter. Converts colors from RGB color space to CMYK.
 */
public class ColorConverter2 {

    /**
     * Converts color from RGB colorspace
     *
     * @param rgb RGB value.
     * @return CmykColor object.
     */
    public static CmykColor fromRgb(int rgb) {
        // Unpacks a 0xAARRGGBB value. The alpha byte is ignored.
        int b = rgb & 0xff;
        int g = (rgb >> 8) & 0xff;
        int r = (rgb >> 16) & 0xff;

        // K is 255 minus the brightest of the three channels.
        int k = MathHelper.min(MathHelper.min(255 - b, 255 - g), 255 - r);

        // When k is 255 (pure black), dK would be zero. This guard keeps the division below from
        // running in that case.
        if (k < 255) {
            //would generate other channels
            int dK = 255 - k;
            // Integer division truncates. For example, rgb 0x804020 gives r=128, g=64, b=32, k=127
            // and dK=128, so c=0, m=255*64/128=127 and y=255*96/128=191.
            int c = (255 * (255 - r - k)) / dK;
            int m = (255 * (255 - g - k)) / dK;
            int y = (255 * (255 - b - k)) / dK;

            return CmykColor.create(c, m, y, k);
        }

        //we don't have other colorants
        return CmykColor.create(0, 0, 0, k);
    }

    /**
     * Converts a color through the given color transform to a CMYK color.
     *
     * @param alpha     Alpha value.
     * @param red       Red channel value.
     * @param green     Green channel value.
     * @param blue      Blue channel value.
     * @param transform ColorTransform object.
     * @return CmykColor object.
     */
    public static CmykColor fromColorSpace(int alpha, int red, int green, int blue, com.belvovio.editor.internal.c.a.s.internal.icc.ColorTransform2 transform) {
        // Channels are scaled to 0..1 for the transform. Alpha is not used.
        double[] source = {red / 255.0, green / 255.0, blue / 255.0};
        // Any channel count other than 3 is read as four output channels and returned directly as
        // CMYK. A 3-channel result is treated as RGB and passed through fromRgb.
        boolean fourChannels = transform.getChannelCount() != 3;
        double[] destination = fourChannels ? new double[4] : new double[3];
        transform.transformDouble(source, destination);

        // Outputs are scaled back from 0..1 to 0..255.
        byte x = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toByte(destination[0] * 255, 14);
        byte y = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toByte(destination[1] * 255, 14);
        byte z = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toByte(destination[2] * 255, 14);

        if (fourChannels) {
            byte w = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toByte(destination[3] * 255, 14);
            return CmykColor.create(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(x, 6), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(y, 6), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(z, 6), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(w, 6));
        }

        // The alpha of 255 has no effect because fromRgb ignores alpha.
        return fromRgb(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(255, com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(x, 6), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(y, 6), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(z, 6)).toArgb());
    }
}
