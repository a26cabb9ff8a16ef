/*
 * Turns each 3-byte source pixel into four CMYK bytes, treating the source bytes as inverted
 * values: each byte v gives a component 1 - v/255, black is the smallest of the three, and the
 * rest are rescaled against what black leaves. The first source byte ends up in the third output
 * slot and the third in the first, with black last. Source rows step by the inherited
 * sourceLineSize and destination rows by destinationLineSize, three bytes in and four out per
 * pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class InvertedCmykConverter extends Disposable2 {
    public InvertedCmykConverter(int width, int height, int sourceLineSize, PixelFormat2 sourcePixelFormat, Rectangle2 sourceRegion, PixelFormat2 targetPixelFormat, int targetLineSize) {
        super(width, height, sourceLineSize, sourcePixelFormat, sourceRegion.Clone(), targetPixelFormat, targetLineSize);
    }

    @Override
    protected void convertRows(byte[] sourceData, int sourceIndex, int pixelFormatSize, int rowLength, int rowCount, byte[] destinationData, int destinationIndex, int destinationLineSize) {
        for (int row = 0; row < rowCount; row++) {
            int destOffset = sourceIndex + sourceLineSize * row;
            int scan0 = row * destinationLineSize + destinationIndex;
            int destIndex = destOffset;
            for (int col = 0; col < rowLength; col++) {
                double c = 1.0 - (0x000000FF & sourceData[destIndex++]) / 255.0;
                double m = 1.0 - (0x000000FF & sourceData[destIndex++]) / 255.0;
                double y = 1.0 - (0x000000FF & sourceData[destIndex++]) / 255.0;
                double k = ExtendedMath.min(ExtendedMath.min(ExtendedMath.min(1, y), m), c);

                // When black is within 0.001 of 1, rescaling would divide by nearly zero, so the
                // other components are zeroed instead; source (0, 0, 0) therefore gives (0, 0, 0,
                // 255).
                if (ExtendedMath.abs(k - 1) < 0.001) {
                    c = 0;
                    m = 0;
                    y = 0;
                } else {
                    // Removes the shared black part and stretches the remainder back to 0..1;
                    // source (255, 255, 255) has black 0 and every component 0, giving (0, 0, 0,
                    // 0).
                    c = (c - k) / (1.0 - k);
                    m = (m - k) / (1.0 - k);
                    y = (y - k) / (1.0 - k);
                }

                // Each component is scaled to 0..255, clamped, then truncated toward zero by the
                // cast.
                destinationData[scan0++] = (byte) ExtendedMath.max(0, ExtendedMath.min(255, 255 * y));
                destinationData[scan0++] = (byte) ExtendedMath.max(0, ExtendedMath.min(255, 255 * m));
                destinationData[scan0++] = (byte) ExtendedMath.max(0, ExtendedMath.min(255, 255 * c));
                destinationData[scan0++] = (byte) ExtendedMath.max(0, ExtendedMath.min(255, 255 * k));
            }
        }
    }
}
