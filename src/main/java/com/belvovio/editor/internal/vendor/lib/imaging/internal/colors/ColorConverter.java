package com.belvovio.editor.internal.vendor.lib.imaging.internal.colors;

import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Converts pixel lines from one pixel format to another, as the colour converter pixel converter
 * hands them over: lineCount lines of width pixels, starting at pixel firstX of the source data
 * at sourceOffset, written to the destination from destOffset.
 */
public interface ColorConverter {

    void convert(PixelFormat2 sourceFormat, byte[] source, int sourceOffset, int firstX, int width, int lineCount,
                 PixelFormat2 destFormat, byte[] dest, int destOffset);
}
