package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * Provides contract to access to pixel data
 */
public interface PixelBuffer
{
    /**
     * Gets the height
     *
     * @return The height
     */
    int getHeight();


    Point2 getFormat();

    /**
     * Gets a value indicating whether this {@link PixelBuffer} stores pixels
     * in packed representation
     *
     * @return {@code true} if the specified {@link PixelBuffer} is packed;
     * otherwise {@code false}
     */
    boolean isPacked();

    int getBitsPerPixel();

    /**
     * Sets the height, in pixels of the block or blocks contained in this
     * {@link PixelBuffer}
     *
     * @param value The height
     */
    void setHeight(int value);

    /**
     * Gets the offset
     *
     * @return The offset
     */
    long getOffset();

    /**
     * Sets the offset of the block contained in this {@link PixelBuffer}
     *
     * @param value The offset
     */
    void setOffset(long value);

    void setPadding(int value);

    void fillRange(int startIndex, int endIndex);

    /**
     * linePixels is typed Object, so each implementation fixes the destination array type and
     * callers must pass the type it expects.
     */
    void copyRows(ByteRasterBuffer source, int startIndex, Object linePixels, int startPixelIndex, int[] rowShifts);

    /**
     * This has the same shape as copyRows, but reads from a plain byte array instead of a
     * ByteRasterBuffer.
     */
    void copyBytes(byte[] sourcePixel, int startIndex, Object linePixels, int startPixelIndex, int[] rowShifts);

    void copyObjects(Object linePixel, int startIndex, int[] rowShifts);
}
