package com.belvovio.editor.internal.c.a.pd.internal.filters;

/**
 * Reads one source pixel for a filter kernel whose sample (x, y) may fall outside the filter area
 * [filterX, width) x [filterY, height): each implementation maps it back in its own edge mode, then
 * unpacks the ARGB pixel of the array into alpha, red, green and blue (slot 0 of each array).
 */
public interface PixelLoader {
    /**
     * Channels as 0..1 floats.
     */
    void getPixel(int x, int y, int filterX, int filterY, int width, int height, int targetX, int[] pixels,
                  float[] alpha, float[] red, float[] green, float[] blue);

    /**
     * Channels as raw 0..255 values.
     */
    void getPixel(int x, int y, int filterX, int filterY, int width, int height, int targetX, int[] pixels,
                  int[] alpha, int[] red, int[] green, int[] blue);
}
