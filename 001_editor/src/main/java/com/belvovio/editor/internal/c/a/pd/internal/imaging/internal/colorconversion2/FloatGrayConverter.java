/*
 * Converts lines of 32-bit float samples into four-byte pixels: three equal color bytes followed
 * by an alpha byte. Each sample is scaled by 1/255. Alpha is that value capped at 1, and luminance
 * is derived from how far the value exceeds alpha.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FloatGrayConverter extends ColorConverterBase {

    @Override
    protected void convertLine(byte[] inData, int srcOffset, int startX, int pixelCount, int lineNumber,
                               byte[] outData, int dstOffset, int bytesPerLine) {
        for (int i = 0; i < lineNumber; i++) {
            int inIdx = srcOffset + sourceLineSize * i;
            int outIdx = dstOffset + bytesPerLine * i;
            for (int k = 0; k < pixelCount; k++) {
                // Samples sit four bytes apart from inIdx, and each input line begins
                // sourceLineSize bytes after the previous one.
                double fv = BitConverter2.toSingle(inData, inIdx + k * 4) / 255.0;
                double alpha = ExtendedMath.min(1.0, fv);
                double luminance;

                // When alpha is within 0.001 of 1, the divisor 1 - alpha would be near zero, so
                // luminance is set to 0 instead of dividing.
                if (ExtendedMath.abs(alpha - 1.0) < 0.001) {
                    luminance = 0.0;
                } else {
                    luminance = (fv - alpha) / (1.0 - alpha);
                }
                // Both luminance and alpha are scaled to 0..255 and clamped before the byte
                // conversion, so out-of-range values saturate at the ends.
                byte red = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, luminance * 255.0)));
                byte gray = red;
                byte blue = red;

                outData[outIdx++] = red;
                outData[outIdx++] = gray;
                outData[outIdx++] = blue;
                outData[outIdx++] = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, alpha * 255.0)));
            }
        }
    }
}
