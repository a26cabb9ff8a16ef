package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Processor that stores every piece of ARGB32 pixels it receives into a target, optionally
 * shifted by a fixed offset (a piece at (0,0) with offset (10,10) is stored at (10,10)).
 */
public class BitmapSourceAdapter implements ImageProcessor, Argb32PixelWriter {
    private final Argb32PixelWriter target;
    private final Point2 offset;

    public BitmapSourceAdapter(Argb32PixelWriter target) {
        this(target, null);
    }

    public BitmapSourceAdapter(Argb32PixelWriter target, Point2 offset) {
        this.target = target;
        this.offset = offset;
    }

    @Override
    public void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        this.saveArgb32Pixels(rectangle, pixels);
    }

    @Override
    public void saveArgb32Pixels(Rectangle2 boundsRectangle, int[] pixels) {
        Rectangle2 bounds = boundsRectangle;
        if (this.offset != null) {
            bounds = new Rectangle2(boundsRectangle.getLeft() + this.offset.getX(), boundsRectangle.getTop() + this.offset.getY(),
                    boundsRectangle.getWidth(), boundsRectangle.getHeight());
        }
        this.target.saveArgb32Pixels(bounds, pixels);
    }
}
