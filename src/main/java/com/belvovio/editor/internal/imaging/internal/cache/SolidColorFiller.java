package com.belvovio.editor.internal.imaging.internal.cache;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Sets region pixels to specified color.
 */
public class SolidColorFiller implements RegionHandler {

    /**
     * The writer.
     */
    private final Argb32PixelWriter target;

    /**
     * The color.
     */
    private final int fillColor;

    /**
     * Initializes a new instance of the {@link SolidColorFiller} class.
     *
     * @param writer The pixel writer.
     * @param color The color to fill.
     */
    public SolidColorFiller(Argb32PixelWriter writer, int color) {
        this.target = writer;
        this.fillColor = color;
    }

    /**
     * Handles the region.
     *
     * @param region The region.
     */
    @Override
    public void handleRegion(Rectangle2 region) {
        // The whole region is filled in one buffer and written with a single call. An empty region
        // gives a zero-length buffer.
        int[] buffer = new int[region.getHeight() * region.getWidth()];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = this.fillColor;
        }

        this.target.saveArgb32Pixels(region, buffer);
    }
}
