/*
 * Converts 4-byte pixels into 4-byte CMYK, reading three channel bytes and skipping the fourth.
 * Each channel is inverted to 0..1, and the key is the smallest inverted value. Cyan, magenta and
 * yellow are the inverted first, second and third channels rescaled relative to the key. All four
 * are scaled to 0..255 and clamped before being stored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class RgbaToCmykConverter extends PixelConverter {
    public RgbaToCmykConverter(int sourceBaseline, int sourceLineSize, int sourceBitDepth, ColorType3 sourceColorModel, Rectangle2 sourceRectangle,
                               ColorType3 desertColorModel, int desertBitDepth)
    {
        super(sourceBaseline, sourceLineSize, sourceBitDepth, sourceColorModel,
            sourceRectangle.copy(), desertColorModel, desertBitDepth);
    }

    @Override
    protected void convertLine(byte[] pixels, int sLineLocation, int sLineNum, int sLineWidth, int sLines,
                               byte[] bytes, int lLocation, int bLineSize)
    {
        this.sourceColorModel.hasAlpha();
        for (int a = 0; a < sLines; a++){
            int sPixel = sLineLocation + sourceLineSize * a;
            int lPoint = a * bLineSize + lLocation;
            int bPoint = sPixel;
            for (int b = 0; b < sLineWidth; b++){
                byte rByte = pixels[bPoint++];
                byte gByte = pixels[bPoint++];
                byte bByte = pixels[bPoint++];
                // the fourth source byte is skipped
                bPoint++;
                // The inversion maps byte 0 to 1.0 and byte 255 to 0.0.
                double r = 1.0 - (double)(rByte & 0xFF) / 255.0;
                double g = 1.0 - (double)(gByte & 0xFF) / 255.0;
                double bValue = 1.0 - (double)(bByte & 0xFF) / 255.0;
                // Min with 1.0 is a no-op for these inputs. The key is the smallest inverted
                // value.
                double key = MathUtil.min(MathUtil.min(MathUtil.min(1.0, r), g), bValue);

                double cyan, magenta, yellow;
                // pure black: only the key channel is set
                if (MathUtil.abs(key - 1.0) < 0.001){
                    cyan = 0.0;
                    magenta = 0.0;
                    yellow = 0.0;
                }
                else{
                    // The divisor 1 - key is positive here because the black case is excluded
                    // above. For source 255, 0, 0 the key is 0, which gives cyan 0, magenta 1 and
                    // yellow 1.
                    cyan = (r - key) / (1.0 - key);
                    magenta = (g - key) / (1.0 - key);
                    yellow = (bValue - key) / (1.0 - key);
                }
                // The clamp keeps results in 0..255 before the cast. In that example the stored
                // bytes are 0, 255, 255, 0, with 255 held as byte 0xFF.
                bytes[lPoint++] = (byte)MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * cyan));
                bytes[lPoint++] = (byte)MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * magenta));
                bytes[lPoint++] = (byte)MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * yellow));
                bytes[lPoint++] = (byte)MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * key));
            }
        }
    }
}
