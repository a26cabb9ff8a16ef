package com.belvovio.editor.internal.support.internal;

/**
 * Reads one pixel of an image as a packed ARGB value.
 */
interface PixelSource
{
    int getPixel(int x, int y);
}
