/*
 * Converts rows of three-byte pixels into four bytes ordered cyan, magenta, yellow, black. Each
 * byte is inverted to 0..1, black is taken as the smallest inverted channel, and the other three
 * are normalized by the remaining range. All results are clamped to 0..255 before conversion to
 * bytes.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RgbToCmykConverter extends PixelRowConverter
{

    @Override
    protected void convertLine(byte[] source, int sourceStartIndex, int recordCount, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride)
    {
        for(int y = 0; y < height; y++)
        {
            int originalReadCursor = sourceStartIndex + y * sourceLineSize;
            int bufferByteCursor = bufferStartIndex + y * bufferStride;
            int originalByteCursor = originalReadCursor;

            for(int x = 0; x < width; x++)
            {
                // Inverts each byte to 0..1, so 255 becomes 0.0 and 0 becomes 1.0.
                double r = 1.0 - (source[originalByteCursor++] & 0xff) / 255.0;
                double g = 1.0 - (source[originalByteCursor++] & 0xff) / 255.0;
                double b = 1.0 - (source[originalByteCursor++] & 0xff) / 255.0;

                // Black is the smallest inverted channel; the outer min with 1.0 keeps it at most
                // 1.0.
                double min = MathUtils.min(MathUtils.min(MathUtils.min(1.0, r), g), b);
                double c;
                double m;
                double yellow;

                // When black is within 0.001 of 1.0, the divisor 1.0 - min would be near zero, so
                // the chroma channels are forced to zero. A source pixel of 0,0,0 gives 0,0,0,255.
                if (MathUtils.abs(min - 1.0) < 0.001)
                {
                    c = 0.0;
                    m = 0.0;
                    yellow = 0.0;
                }
                else
                {
                    // With bytes 255,0,0 the inverted values are 0,1,1 and min is 0, giving c 0, m
                    // 1 and yellow 1, so the output is 0,255,255,0.
                    c = (r - min) / (1.0 - min);
                    m = (g - min) / (1.0 - min);
                    yellow = (b - min) / (1.0 - min);
                }

                // Clamping to 0..255 keeps rounding drift in the doubles from pushing toByte out
                // of the byte range.
                bufferData[bufferByteCursor++] = TypeHelper.toByte(MathUtils.max(0.0, MathUtils.min(255.0, c * 255.0)));
                bufferData[bufferByteCursor++] = TypeHelper.toByte(MathUtils.max(0.0, MathUtils.min(255.0, m * 255.0)));
                bufferData[bufferByteCursor++] = TypeHelper.toByte(MathUtils.max(0.0, MathUtils.min(255.0, yellow * 255.0)));
                bufferData[bufferByteCursor++] = TypeHelper.toByte(MathUtils.max(0.0, MathUtils.min(255.0, min * 255.0)));
            }
        }
    }

}
