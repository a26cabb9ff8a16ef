package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;

/// <summary>
/// Represents a picture content boundaries tracker.
///
/// Calculates bounds of the drawn region of picture by searching non-empty (non-filled) pixels.
/// </summary>
public class ContentBoundsTracker extends RegionScanner {
    /// <summary>
    /// Trailing edges tracker. Used to track bottom and right content bounds.
    /// </summary>
    private final ContentBounds trailingTracker;

    /// <summary>
    /// Leading edges tracker. Used to track top and left content bounds.
    /// </summary>
    private final LeadingEdgeTracker leadingTracker;

    /// <summary>
    /// Initializes a new instance of the <see cref="ContentBoundsTracker"/> class.
    /// </summary>
    /// <param name="source">Source image to calculate bounds for.</param>
    /// <param name="fillValue">Color value used to fill picture canvas.</param>
    public ContentBoundsTracker(RasterImage source, int fillValue) {
        super(source, fillValue);

        trailingTracker = new ContentBounds(source, fillValue);
        leadingTracker = new LeadingEdgeTracker(source, fillValue);
    }

    /// <summary>
    /// Gets a value indicating whether read bounds values.
    /// </summary>
    @Override
    public boolean hasBounds() {
        // Bounds are known only when both trackers found content.
        return leadingTracker.hasBounds() && trailingTracker.hasBounds();
    }

    /// <summary>
    /// Gets the top boundary.
    /// </summary>
    public int getTop() {
        return leadingTracker.getTop();
    }

    /// <summary>
    /// Gets the left boundary.
    /// </summary>
    public int getLeft() {
        return leadingTracker.getLeft();
    }

    /// <summary>
    /// Gets the right boundary.
    /// </summary>
    public int getRight() {
        return trailingTracker.getBottom();
    }

    /// <summary>
    /// Gets the bottom boundary.
    /// </summary>
    public int getBottom() {
        return trailingTracker.getRight();
    }

    /// <summary>
    /// Scans the area for the content bounds.
    /// </summary>
    /// <param name="source">Area to scan.</param>
    @Override
    public void paint(Rectangle source) {
        // The leading edges are scanned first because their result decides whether the trailing
        // scan runs at all.
        RegionProcessor.processWithProgress(source.Clone(), leadingTracker, image);
        // The leading tracker keeps bounds across calls, so this check uses everything scanned so
        // far. If no content was found, the area is all fill and the trailing scan is skipped.
        if (!leadingTracker.hasBounds() || (getTop() >= source.getY() + source.getHeight() - 1 && getLeft() >= source.getX() + source.getWidth() - 1)) {
            // leading bounds already reach the end of the area, no need to scan trailing edges
            return;
        }

        RegionProcessor.processWithProgress(source.Clone(), trailingTracker, image);
    }

    /// <summary>
    /// Clears current data and reset tracker instance to process next image.
    /// </summary>
    @Override
    public void reset() {
        // Both trackers must be cleared before the next image, since each keeps bounds across
        // paint calls.
        leadingTracker.reset();
        trailingTracker.reset();
    }
}
