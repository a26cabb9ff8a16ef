package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArithmeticException;

/// <summary>
/// Represents a picture content leading edges boundaries tracker.
///
/// Calculates bounds of the drawn region of picture by searching non-empty (non-filled) pixels.
///
/// It works only with top-left bounds.
/// </summary>
public class LeadingEdgeTracker extends RegionScanner {
    /// <summary>
    /// Tracked top value.
    /// </summary>
    private int top = -1;

    /// <summary>
    /// Tracked left value.
    /// </summary>
    private int left = -1;

    /// <summary>
    /// Initializes a new instance of the <see cref="LeadingEdgeTracker"/> class.
    /// </summary>
    /// <param name="source">Source image to calculate bounds for.</param>
    /// <param name="fillValue">Color value used to fill picture canvas.</param>
    public LeadingEdgeTracker(RasterImage source, int fillValue) {
        super(source, fillValue);
    }

    /// <summary>
    /// Gets a value indicating whether tracked bounds has recognizable values.
    /// </summary>
    @Override
    public boolean hasBounds() {
        // -1 means not yet found. Top and left are always set together.
        return top != -1 && left != -1;
    }

    /// <summary>
    /// Gets the top boundary.
    /// </summary>
    public int getTop() {
        return top;
    }

    /// <summary>
    /// Gets the left boundary.
    /// </summary>
    public int getLeft() {
        return left;
    }

    /// <summary>
    /// Scans the region of interest for updating top and left.
    /// </summary>
    /// <param name="source">Area to scan.</param>
    @Override
    public void paint(Rectangle source) {
        // An area lying entirely at or beyond the known top-left cannot lower either bound.
        if (hasBounds() && source.getX() >= left && source.getY() >= top) {
            return; // nothing to scan
        }

        // Prepare ARGB pixel
        int[] argb32Pixel = image.loadArgb32Pixels(source.Clone());
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int tempLeft = -1;
        int tempTop = -1;
        if (!hasBounds() || source.getY() < top) {
            // top edge scanning
            if (hasBounds() && source.getBottom() > top) {
                // if top bounds is already has one pixel in this area - reduces scanning height
                sourceHeight -= source.getBottom() - top;
            }

            for (int j = 0; j < sourceHeight; j++) {
                for (int i = 0; i < sourceWidth; i++) {
                    // Exact ARGB comparison, so a pixel that differs from fillValue only in alpha
                    // counts as content.
                    if (argb32Pixel[i + j * sourceWidth] != fillValue) {
                        tempTop = j;
                        tempLeft = i;
                        break; //return point location and then continue scanning from this start point
                    }
                }

                if (tempTop != -1 || tempLeft != -1) {
                    break;
                }
            }
        }

        // top and left must be found together or not at all
        if ((tempLeft == -1 || tempTop == -1) && tempTop != tempLeft) {
            throw new ArithmeticException("Result is not valid, algorithm must be corrected");
        }

        int fullHeight = source.getHeight();
        // The left scan runs only if a top pixel was found above the last row and this area could
        // lower left.
        if (tempLeft != -1 && tempTop < (fullHeight - 1) && (!hasBounds() || source.getX() < left)) {
            // left edge scanning from top to bottom
            int absoluteLeft = tempLeft + source.getX();
            // Limit to columns left of the known bound. For an area at x=100 with tempLeft 20 and
            // left=110, tempLeft becomes 10.
            if (hasBounds() && absoluteLeft > left) {
                // if left bounds is already has one pixel in this area - reduces scanning width
                tempLeft -= absoluteLeft - left;
            }
            boolean foundLeft = false;
            // Column-major scan from tempTop down. Rows above tempTop and the columns before
            // tempLeft in that row are already known to be fill.
            for (int i = 0; i < tempLeft; i++) {
                for (int j = tempTop; j < fullHeight; j++) {
                    if (argb32Pixel[i + j * sourceWidth] != fillValue) {
                        tempLeft = i;
                        foundLeft = true;
                        break;
                    }
                }

                if (foundLeft) {
                    break;
                }
            }
        }

        // Converts area-relative hits to image coordinates and keeps the minima over all areas.
        if (tempLeft >= 0 && tempTop >= 0) {
            // adjust to real world coordinates
            tempTop += source.getY();
            if (top == -1 || top > tempTop) {
                top = tempTop;
            }

            tempLeft += source.getX();
            if (left == -1 || left > tempLeft) {
                left = tempLeft;
            }
        }
    }

    /// <summary>
    /// Clears current data and reset tracker instance to process next image.
    /// </summary>
    @Override
    public void reset() {
        top = -1;
        left = -1;
    }
}
