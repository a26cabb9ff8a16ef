/*
 * Turns 3-byte pixels into 4-byte CMYK. Each source byte is inverted to a value between 0.0 and
 * 1.0. The key is the smallest of the three inverted values, and the other three channels are
 * rescaled relative to the key. All four results are scaled to 0..255 and clamped before being
 * stored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class RgbToCmykConverter extends PixelConverter {
    public RgbToCmykConverter(int sourceBaseline, int sourceLinePixels, int sourceBitDepth, ColorType3 sourceColorModel, Rectangle2 sourceRectangle,
                              ColorType3 desertColorModel, int desertBitDepth)
    {
        super(sourceBaseline, sourceLinePixels, sourceBitDepth,
            sourceColorModel, sourceRectangle.copy(), desertColorModel, desertBitDepth);
    }

    @Override
    protected void convertLine(byte[] pixels, int sLineLocation, int sLineNum, int sLineWidth, int sLines,
                               byte[] bytes, int dLocation, int dLineSize)
    {
        for (int a = 0; a < sLines; a++){
            int lSource = sLineLocation + sourceLineSize * a;
            int lDesert = a * dLineSize + dLocation;
            int sPixelLocation = lSource;
            for (int b = 0; b < sLineWidth; b++){
                // The inversion 1 - v/255 maps byte 0 to 1.0 and byte 255 to 0.0.
                double r = 1.0 - (double)(pixels[sPixelLocation++] & 0xFF) / 255.0;
                double g = 1.0 - (double)(pixels[sPixelLocation++] & 0xFF) / 255.0;
                double bValue = 1.0 - (double)(pixels[sPixelLocation++] & 0xFF) / 255.0;
                // For inputs in 0..1 the extra min with 1.0 changes nothing. The key is the
                // smallest inverted value, which comes from the brightest source channel.
                double key = MathUtil.min(MathUtil.min(MathUtil.min(1.0, bValue), g), r);
                double cyan, magenta, yellow;
                // pure black: only the key channel is set
                if (MathUtil.abs(key - 1.0) < 0.001){
                    cyan = 0.0;
                    magenta = 0.0;
                    yellow = 0.0;
                }
                else{
                    // Each inverted channel is at least the key, so these ratios lie between 0 and
                    // 1. A gray 128, 128, 128 gives about 0.498 for every inverted value, so C, M
                    // and Y all come out 0.
                    cyan = (bValue - key) / (1.0 - key);
                    magenta = (g - key) / (1.0 - key);
                    yellow = (r - key) / (1.0 - key);
                }
                // Clamping to 0..255 precedes the cast. 255.0 becomes int 255 and then byte 0xFF,
                // and the gray example stores K as 127.
                bytes[lDesert++] = (byte)MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * cyan));
                bytes[lDesert++] = (byte)MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * magenta));
                bytes[lDesert++] = (byte)MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * yellow));
                bytes[lDesert++] = (byte)MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * key));
            }
        }
    }
}
