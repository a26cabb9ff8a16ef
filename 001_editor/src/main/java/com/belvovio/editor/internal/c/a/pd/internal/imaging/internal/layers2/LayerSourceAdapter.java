package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * First stage of a filter chain: fills the processed pixels with the image's ARGB pixels, read at
 * the start point with the size of the processed rectangle (as raster.RasterBuffer serves its own
 * pixels). The stages after it (an adjustment filter, masks) then work on a copy of the image.
 */
public class LayerSourceAdapter implements ImageProcessor {
    private final RasterImage4 source;

    public LayerSourceAdapter(RasterImage4 source) {
        this.source = source;
    }

    @Override
    public void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        int[] data = this.source.loadArgb32Pixels(
                new Rectangle2(start.getX(), start.getY(), rectangle.getWidth(), rectangle.getHeight()));
        System.arraycopy(data, 0, pixels, 0, data.length);
    }
}
