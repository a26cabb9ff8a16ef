/*
 * Resamples one source block at a time by nearest neighbour: the block is mapped to the target
 * pixels it covers, each target pixel copies the source pixel under its centre, and the result
 * goes to the wrapped source filter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowFilter;

/**
 * Resamples image by taking for each target pixel the source pixel under its centre.
 */
class NearestNeighbourResampler extends Resampler
{
    public NearestNeighbourResampler(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight,
        IndexedRowFilter source)
    {
        super(sourceWidth, sourceHeight, targetWidth, targetHeight, source);
    }

    @Override
    public void filter(Rectangle2 sourceBounds, int[] sourcePixels, Point2 destinationOffset, Point2 data)
    {
        // The target pixels whose centres map back into this source block.
        Rectangle2 targetBounds = mapRect(sourceBounds.copy()).copy();
        // A block that maps to no whole target pixel produces nothing, and the next filter is not
        // called.
        if (targetBounds.getWidth() <= 0 || targetBounds.getHeight() <= 0)
        {
            return;
        }

        int[] targetPixels = new int[targetBounds.getWidth() * targetBounds.getHeight()];
        double invScaleX = getInverseScaleX(), invScaleY = getInverseScaleY();
        for (int y = 0; y < targetBounds.getHeight(); y++)
        {
            // Adding 0.5 samples at the pixel centre; with an inverse scale of 2, target row 3
            // gives (int)(2 × 3.5) = 7, made relative to the block's top.
            int sy = (int)(invScaleY * (targetBounds.getTopEdge() + y + 0.5)) - sourceBounds.getTopEdge();
            // Clamping keeps the index inside this block when a centre falls just past its edge.
            sy = Math.min(Math.max(sy, 0), sourceBounds.getHeight() - 1);
            for (int x = 0; x < targetBounds.getWidth(); x++)
            {
                int sx = (int)(invScaleX * (targetBounds.getLeftEdge() + x + 0.5)) - sourceBounds.getLeftEdge();
                sx = Math.min(Math.max(sx, 0), sourceBounds.getWidth() - 1);
                targetPixels[x + y * targetBounds.getWidth()] = sourcePixels[sx + sy * sourceBounds.getWidth()];
            }
        }

        getSource().filter(targetBounds.copy(), targetPixels, targetBounds.getLocation().copy(),
            new Point2(targetBounds.getRight(), targetBounds.getBottom()));
    }
}
