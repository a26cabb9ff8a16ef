/*
 * Turns three-byte pixels into four-byte pixels. Each source byte is inverted to a value from 0 to
 * 1, and the smallest of the three becomes k. The three values are then rescaled by k and written
 * as 0..255 bytes, with k as the fourth. Source rows step by sourceLineSize and destination rows
 * by destinationStride.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * 24-bit RGB to 32-bit CMYK color conversion.
 */
public class CmykToRgb extends ColorConverterBase
{
    @Override
    protected void convertLine(
            byte[] sourceData,
            int sourceOffset,
            int sourceStride,
            int pixelCount,
            int lineCount,
            byte[] destinationData,
            int destinationOffset,
            int destinationStride)
    {
        for (int line = 0; line < lineCount; line++)
        {
            int destinationIndex = line * destinationStride + destinationOffset;
            int sourceIndex = sourceOffset + line * this.sourceLineSize;
            for (int pixel = 0; pixel < pixelCount; pixel++)
            {
                double c = 1.0 - (sourceData[sourceIndex++] & 0xFF) / 255.0;
                double m = 1.0 - (sourceData[sourceIndex++] & 0xFF) / 255.0;
                double y = 1.0 - (sourceData[sourceIndex++] & 0xFF) / 255.0;
                // k is the minimum of the three inverted values; the extra min with 1.0 cannot
                // lower it, because each value already lies in 0..1.
                final double k = ExtendedMath.min(ExtendedMath.min(ExtendedMath.min(1.0, c), m), y);

                double r;
                double g;
                double b;
                // k comes within 0.001 of 1 only when all three source bytes are 0, and then 1-k
                // would be a near-zero divisor, so the three outputs are set to 0.
                if (ExtendedMath.abs(k - 1.0) < 0.001)
                    r = g = b = 0.0;
                else
                {
                    // Example: bytes 255,128,0 give c=0, m≈0.498, y=1 and k=0, so the outputs are
                    // 0, about 127 and 255, followed by 0 for k.
                    r = (c - k) / (1.0 - k);
                    g = (m - k) / (1.0 - k);
                    b = (y - k) / (1.0 - k);
                }

                // Each value is clamped to 0..255 before it is converted to a byte.
                destinationData[destinationIndex++] = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * r)));
                destinationData[destinationIndex++] = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * g)));
                destinationData[destinationIndex++] = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * b)));
                destinationData[destinationIndex++] = TypeHelper.toByte(ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * k)));
            }
        }
    }
}
