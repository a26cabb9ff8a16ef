/*
 * Runs an adjustment layer over an ARGB buffer and can limit the work to a clip region. When the
 * clip is empty, or at least as wide or as tall as the buffer rectangle, the layer processes the
 * whole buffer directly. Otherwise the overlap is copied into a smaller array, processed there and
 * copied back into place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelBlender;

public class RegionClipFilter implements ImageProcessor {
    private final ImageAdjustmentLayer layer;
    /**
     * Stays at its default value when the one-argument constructor is used.
     */
    private final Rectangle2 clipRegion = new Rectangle2();

    public RegionClipFilter(ImageAdjustmentLayer layer, Rectangle2 clipRegion) {
        this.layer = layer;
        // Copies the argument into this filter's own rectangle, so later changes to the caller's
        // rectangle do not move the clip.
        clipRegion.CloneTo(this.clipRegion);
    }

    public RegionClipFilter(ImageAdjustmentLayer layer) {
        this.layer = layer;
    }

    /**
     * @see ImageProcessor#process(Rectangle2, int[], Point2, Point2)
     */
    @Override
    public final void process(Rectangle2 rectangle, int[] argb32Pixels, Point2 upLeft, Point2 rightDown) {
        if (clipRegion.isEmpty() || clipRegion.getWidth() >= rectangle.getWidth() || clipRegion.getHeight() >= rectangle.getHeight()) {
            layer.computePixels(rectangle, argb32Pixels, upLeft, rightDown);
        } else {
            try {
                Rectangle2 region = Rectangle2.intersect(rectangle, clipRegion);
                int[] croppedPixels = new int[clipRegion.getWidth() * clipRegion.getHeight()];
                PixelBlender.copyPixels(croppedPixels, region, argb32Pixels, rectangle);
                Point2 upLeftCropped = new Point2(region.getLeft(), region.getTop());
                Point2 rightDownCropped = new Point2(region.getRight(), region.getBottom());
                // The layer receives the corners of the intersection as its bounds, not the
                // original upLeft and rightDown.
                layer.computePixels(region, croppedPixels, upLeftCropped, rightDownCropped);
                PixelBlender.copyPixels(argb32Pixels, rectangle, croppedPixels, region);
            } catch (java.lang.OutOfMemoryError e) {
                // If the cropped array cannot be allocated, the whole buffer is processed instead.
                layer.computePixels(rectangle, argb32Pixels, upLeft, rightDown);
            }
        }
    }
}
