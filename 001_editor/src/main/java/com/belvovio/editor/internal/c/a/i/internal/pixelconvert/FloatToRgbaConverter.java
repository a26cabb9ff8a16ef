/*
 * Turns each 4-byte integer sample into an RGBA pixel whose alpha follows the sample level, scaled
 * by 1/255 and clamped to 0..255. Source rows start sourceLineSize bytes apart and output rows
 * lineSizeBytes apart, and each pixel takes four input and four output bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FloatToRgbaConverter extends PixelRowConverter
{
    /**
     * P is the byte ceiling used for clamping; A and B bound the normalized level to the range
     * 0..1.
     */
    static final int P = 255;
    static final double A = 0;
    static final double B = 1;

    // Converts 4-byte gray values to RGBA, deriving the alpha value from the gray level
    @Override
    protected void convertLine(byte[] data, int dataOffset, int alignedPixelBitOffset, int alignedWidth, int alignedHeight, byte[] outputData, int outputDataOffset, int lineSizeBytes)
    {



        for (int tempAlignedHeight = 0; tempAlignedHeight < alignedHeight; tempAlignedHeight++)
        {
            int currentSourceByte = dataOffset + sourceLineSize * tempAlignedHeight;
            int outputDataIndex = tempAlignedHeight * lineSizeBytes + outputDataOffset;

            for (int x = 0; x < alignedWidth; x++)
            {

                int gray = ByteConverter2.toInt32(data, x * 4 + currentSourceByte);
                double grayValue = gray / 255.0;
                double T = MathUtils.min(B, grayValue);
                double rgbaGray;
                // Below 255, T equals grayValue, so the numerator in the else branch is zero. Near
                // or above 255 this branch picks A instead. For example, gray 51 gives rgbaGray 0.
                if (MathUtils.abs(T - B) < 0.001)
                {
                    rgbaGray = A;
                }
                else
                {
                    rgbaGray = (grayValue - T) / (B - T);
                }
                byte value = TypeHelper.castToByte(MathUtils.max(A, MathUtils.min(P, P * rgbaGray)));


                outputData[outputDataIndex++] = value;
                outputData[outputDataIndex++] = value;
                outputData[outputDataIndex++] = value;
                // Alpha is 255*T clamped to 0..255. Gray 51 gives T 0.2 and alpha 51. Gray 300
                // caps T at 1 and gives 255, and a negative gray clamps to 0.
                outputData[outputDataIndex++] = TypeHelper.castToByte(MathUtils.max(A, MathUtils.min(P, P * T)));


            }
        }
    }
}
