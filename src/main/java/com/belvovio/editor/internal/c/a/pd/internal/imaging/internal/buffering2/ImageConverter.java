package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Converts decoded ARGB pixels in place (colour management with an embedded profile).
 */
public interface ImageConverter
{
    /**
     * Gets whether the converter was built from a usable profile, so that convert may be called.
     */
    boolean isValid();

    void convert(int[] pixels, Rectangle2 area);

    void convert(long[] pixels, Rectangle2 area);

    void dispose();
}
