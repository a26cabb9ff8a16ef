/*
 * Scales pixel blocks by nearest neighbour: each call maps a source block to the target pixels it
 * covers, copies to each one the source pixel under its centre, and passes the filled block on to
 * the inner processor.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.shaded.lib.imaging.internal.pixels.PixelProcessor;

/**
 * Resamples image by taking for each target pixel the source pixel under its centre.
 */
class NearestNeighbourResampler extends ResizeStrategy {
    public NearestNeighbourResampler(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight, PixelProcessor innerSource) {
        super(sourceWidth, sourceHeight, targetWidth, targetHeight, innerSource);
    }

    @Override
    public void process(IntRectangle sourceRect, int[] sourcePixels, Point2 sourceOffset, Point2 destOffset) {
        // The target pixels whose centres map back into this source block.
        IntRectangle targetRect = mapRectangle(sourceRect.copy()).copy();
        // A block that maps to no target pixels returns without calling the inner processor.
        if (targetRect.getWidth() <= 0 || targetRect.getHeight() <= 0) {
            return;
        }

        int[] targetPixels = new int[targetRect.getWidth() * targetRect.getHeight()];
        double invScaleX = getInverseScaleX(), invScaleY = getInverseScaleY();
        for (int y = 0; y < targetRect.getHeight(); y++) {
            // Adding 0.5 samples at the pixel centre; with inverse scale 2.0, absolute target row
            // 3 and source top 4, this gives (int)(2.0 * 3.5) - 4 = 3.
            int sy = (int) (invScaleY * (targetRect.getTop() + y + 0.5)) - sourceRect.getTop();
            // Clamping keeps the index inside this block when a centre falls just past its edge.
            sy = Math.min(Math.max(sy, 0), sourceRect.getHeight() - 1);
            for (int x = 0; x < targetRect.getWidth(); x++) {
                int sx = (int) (invScaleX * (targetRect.getLeft() + x + 0.5)) - sourceRect.getLeft();
                sx = Math.min(Math.max(sx, 0), sourceRect.getWidth() - 1);
                // Both arrays are row-major, with their own block width as the row stride.
                targetPixels[x + y * targetRect.getWidth()] = sourcePixels[sx + sy * sourceRect.getWidth()];
            }
        }

        // The last argument is the target block's exclusive right-bottom corner.
        getInnerSource().process(targetRect.copy(), targetPixels, targetRect.getLocation().copy(),
                new Point2(targetRect.getRight(), targetRect.getBottom()));
    }
}
