/*
 * Converts rows of four-byte source pixels into four-byte CMYK pixels, one row at a time across a
 * rectangle of sourceRectangleHeight rows and sourceStride pixels per row. Source rows advance by
 * the inherited LineSize and destination rows by destinationLineSize, and each pixel is read and
 * written in place with no state kept between calls.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The RGB to CMYK color converter.
 */
public class Rgb32ToCmykConverter extends ColorConverter {

    private static final int SampleSize = 4;

    /**
     * Initializes a new instance of the Rgb32ToCmykConverter class
     *
     * @param sourceOffset Converter's source offset.
     * @param destinationOffset Converter's destination offset.
     * @param destinationLineSize Converter's destination line size.
     * @param sourceDataFormat Color converter's source pixel data.
     * @param sourceRectangle Color converter's source rectangle.
     * @param destinationDataFormat Color converter's destination pixel data.
     * @param sourceLineSize Converter's source line size.
     */
    public Rgb32ToCmykConverter(int sourceOffset, int destinationOffset, int destinationLineSize, PixelDataFormat sourceDataFormat, Rectangle sourceRectangle, PixelDataFormat destinationDataFormat, int sourceLineSize) {
        super(sourceOffset, destinationOffset, destinationLineSize, sourceDataFormat, sourceRectangle.Clone(), destinationDataFormat, sourceLineSize);
    }

    @Override
    protected void convert(byte[] source, int sourceOffset, int sourceLineSize, int sourceStride, int sourceRectangleHeight, byte[] destination, int destinationOffset, int destinationLineSize) {
        for (int currentRowIndex = 0; currentRowIndex < sourceRectangleHeight; currentRowIndex++) {
            int currentRowSourceOffset = sourceOffset + LineSize * currentRowIndex;
            int currentRowDestOffset = destinationOffset + currentRowIndex * destinationLineSize;
            // sourceIndex moves four bytes per pixel: three colour bytes are read and the fourth
            // is stepped over.
            for (int currentColumnIndex = 0, sourceIndex = currentRowSourceOffset; currentColumnIndex < sourceStride; currentColumnIndex++) {
                // Source bytes are stored blue first, then green, then red.
                byte b = source[sourceIndex++];
                byte g = source[sourceIndex++];
                byte r = source[sourceIndex++];

                // Skip the fourth (alpha) byte.
                sourceIndex++;

                double maxColor = 1D;
                // Each ink is the inverse of its channel scaled to 0..1; for example red 255 gives
                // cyan 0.
                double newCyan = (maxColor - (r & 0xFF) / 255D);
                double newMagenta = (maxColor - (g & 0xFF) / 255D);
                double newYellow = (maxColor - (b & 0xFF) / 255D);

                //black
                double black = msMath.min(maxColor, newCyan);
                black = msMath.min(black, newMagenta);
                black = msMath.min(black, newYellow);

                // At black of about 1, the division below would be by nearly zero, so a black
                // pixel (0,0,0) outputs cyan, magenta and yellow of 0 and black of 255.
                if (msMath.abs(black - 1D) < 0.001) {
                    newCyan = newMagenta = newYellow = 0D;
                } else {
                    // Taking black out of each ink: yellow pixel r=255,g=255,b=0 gives C=0, M=0,
                    // Y=1, K=0, written as 0,0,0xFF,0.
                    newCyan = (newCyan - black) / (1D - black);
                    newMagenta = (newMagenta - black) / (1D - black);
                    newYellow = (newYellow - black) / (1D - black);
                }

                // Values are clamped to 0..255 and truncated; 255 is stored as the signed byte -1.
                destination[currentRowDestOffset++] = (byte) (int) msMath.max(0D, msMath.min(255D, 255D * newCyan));
                destination[currentRowDestOffset++] = (byte) (int) msMath.max(0D, msMath.min(255D, 255D * newMagenta));
                destination[currentRowDestOffset++] = (byte) (int) msMath.max(0D, msMath.min(255D, 255D * newYellow));
                destination[currentRowDestOffset++] = (byte) (int) msMath.max(0D, msMath.min(255D, 255D * black));
            }
        }
    }
}
