package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IArgbSurface;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;

/// <summary>
/// Represents helper to fill a target area with solid color.
/// </summary>
public class SolidColorFiller implements IPaintable {
    /// <summary>
    /// Target to apply fill to.
    /// </summary>
    private final IArgbSurface target;
    /// <summary>
    /// Value to fill with.
    /// </summary>
    private final int fillValue;

    /// <summary>
    /// Initializes a new instance of the <see cref="SolidColorFiller"/> class.
    /// </summary>
    /// <param name="target">Target to paint.</param>
    /// <param name="value">ARGB color value to fill.</param>
    public SolidColorFiller(IArgbSurface target, int value) {
        // The target is not checked here; paint uses it directly.
        this.target = target;
        fillValue = value;
    }

    /**
     * Writes fillValue to every pixel of the area with a single save call. An empty area yields a
     * zero-length buffer.
     */
    @Override
    public void paint(Rectangle source) {
        // Prepare ARGB pixel
        int[] argbPixels = new int[source.getHeight() * source.getWidth()];
        for (int i = 0; i < argbPixels.length; i++) {
            argbPixels[i] = fillValue;
        }

        target.saveArgb32Pixels(source, argbPixels);
    }
}
