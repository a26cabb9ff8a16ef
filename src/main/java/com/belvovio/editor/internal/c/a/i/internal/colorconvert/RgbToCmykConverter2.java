package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class RgbToCmykConverter2 extends PixelConverter {

    public RgbToCmykConverter2(int width, int height, int srcBitsPerPixel, PixelFormat2 sourceFormat,
                               IntRectangle sourceRectangle, PixelFormat2 destinationFormat, int destBitsPerPixel) {
        super(width, height, srcBitsPerPixel, sourceFormat, sourceRectangle.copy(),
                destinationFormat, destBitsPerPixel);
    }

    /**
     * startY is used as the number of rows to convert, not as a starting row.
     */
    @Override
    protected void convertLine(byte[] bRaw, int bRawOffset, int sourceRowOffset, int pixelsPerRow, int startY, byte[] buffer, int bufferOffset, int stride) {
        byte b = 0;
        byte g = 0;
        byte r;

        // Called once per invocation, before any destination byte is written.
        sourceFormat.getBytesPerPixel();

        for (int rowIndex = 0; rowIndex < startY; rowIndex++) {
            int bIndex = bRawOffset + rowIndex * lineSize;
            int rIndex = rowIndex * stride + bufferOffset;
            for (int pixelIndex = 0; pixelIndex < pixelsPerRow; pixelIndex++) {
                // Channels are read in R, G, B order, and the fourth byte is skipped.
                r = bRaw[bIndex++]; // R
                g = bRaw[bIndex++]; // G
                b = bRaw[bIndex++]; // B
                bIndex++; // Reserved byte

                // These values are in the range of [0, 1], instead of (0, 255]
                double c = 0, m = 0, y = 0, k = 0;
                double rNormal = r & 0xff;
                rNormal /= 255;
                double gNormal = g & 0xff;
                gNormal /= 255;
                double bNormal = b & 0xff;
                bNormal /= 255;

                // k is 1 minus the brightest channel. For example, 0,128,255 gives k = 0, C = 1, M
                // about 0.5 and Y = 0.
                k =  1.0;
                k = MathUtils.min(k, 1 - rNormal);
                k = MathUtils.min(k, 1 - gNormal);
                k = MathUtils.min(k, 1 - bNormal);

                // Only an all-zero pixel reaches this branch, since a single step of 1/255 already
                // moves k about 0.004 below 1. The branch avoids dividing by zero and yields
                // 0,0,0,255.
                if (MathUtils.abs(k - 1.0) < 0.001) {
                    c = 0.0;
                    m = 0.0;
                    y = 0.0;
                } else {
                    c = ((1 - rNormal - k) / (1 - k));
                    m = ((1 - gNormal - k) / (1 - k));
                    y = ((1 - bNormal - k) / (1 - k));
                }


                // Assign the final values
                buffer[rIndex++] = (byte) MathUtils.max(0.0, MathUtils.min(255.0, c*255));
                // Each value is clamped to 0..255 before the cast, so the stored byte never wraps.
                buffer[rIndex++] = (byte)MathUtils.max(0.0, MathUtils.min(255.0,m*255));
                buffer[rIndex++] = (byte)MathUtils.max(0.0, MathUtils.min(255.0,y*255));
                buffer[rIndex++] = (byte)MathUtils.max(0.0, MathUtils.min(255.0,k*255));
            }
        }
    }
}
