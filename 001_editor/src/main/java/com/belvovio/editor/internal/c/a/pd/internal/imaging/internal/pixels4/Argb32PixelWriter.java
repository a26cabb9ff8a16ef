package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Provides writer for rectangles of pixels into the associated <see cref="T:Aspose.Imaging.RasterImage" />.
 */
public class Argb32PixelWriter implements ImageProcessor {
    private final RasterImage4 pixelSink;

    /**
     * The sink is fixed at construction and receives every rectangle passed to process.
     */
    public Argb32PixelWriter(RasterImage4 pixelSink) {
        this.pixelSink = pixelSink;
    }

    /// <summary>Saves <paramref name="pixels" /> to associated RasterImage.</summary>
    /// <param name="destRect">The <see cref="T:Aspose.Imaging.Rectangle" /> of written pixels.</param>
    /// <param name="pixels">The source pixels.</param>
    @Override
    public final void process(Rectangle2 destRect, int[] pixels, Point2 destPoint1, Point2 destPoint2) {
        // Writes straight through to the image with no buffering; pixels must hold ARGB values for
        // destRect.
        this.pixelSink.saveArgb32Pixels(destRect, pixels);
    }
}
