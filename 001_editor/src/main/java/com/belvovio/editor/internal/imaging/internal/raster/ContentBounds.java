package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArithmeticException;

/**
 * Bounds calculation class.
 */
class ContentBounds extends RegionScanner
{
    //region misc

    private int bottom = -1;
    /**
     * -1 means not yet detected. Once set, both fields hold absolute image coordinates and only
     * ever grow.
     */
    private int right = -1;

    //endregion

    //region constructors

    /**
     * Initializes a new instance of the {@code ContentBounds} class.
     *
     * @param image              The working image.
     * @param acceptOnlyOpaquePx Value passed to the base scanner.
     */
    ContentBounds(RasterImage image, int acceptOnlyOpaquePx)
    {
        super(image, acceptOnlyOpaquePx);
    }

    //endregion

    //region methods

    /**
     * Gets a value indicating whether bounds were detected.
     *
     * @return true if bounds were detected and false otherwise.
     */
    @Override
    boolean hasBounds()
    {
        return bottom != -1 && right != -1;
    }

    /**
     * Gets the image row index of a bottom bounding border.
     *
     * @return Returns the image row index of a bottom bounding border.
     */
    int getBottom()
    {
        return bottom;
    }

    /**
     * Gets the image column index for a right bounding border.
     *
     * @return Returns the image column index for a right bounding border.
     */
    int getRight()
    {
        return right;
    }

    /**
     * Extends the current bounds by loading data from the
     * specified framed image bounds.
     *
     * @param bounds The framed images bounds.
     */
    @Override
    public void extendToContent(Rectangle bounds)
    {
        // return if the area lies within the already detected bounds
        if (hasBounds() && bounds.getRight() <= this.right && bounds.getBottom() <= this.bottom)
        {
            return; // already in the bounds
        }

        // The pixels are row-major relative to the bounds origin, so local (c, r) is at c + r * w.
        int[] pixels = this.image.loadArgb32Pixels(bounds);

        int maxColumn = bounds.getWidth() - 1;
        int minRow = 0;

        int row = -1;
        int column = -1;
        int maxRow = bounds.getHeight() - 1;

        int w = bounds.getWidth();

        // get row number from the bottom
        if (!hasBounds() || bounds.getBottom() > this.bottom)
        {
            if (hasBounds() && bounds.getTop() < this.bottom)
            {
                // Rows above the known bottom are skipped. Example: bottom 40 and bounds top 30
                // give minRow 10, so only local rows 10 and below are scanned.
                minRow += (this.bottom - bounds.getTop());
            }

            // go through bottom rows one by one until content is reached and stop at this point
            for (int r = maxRow; r >= minRow; r--)
            {
                for (int c = maxColumn; c >= 0; c--)
                {
                    // Any pixel that differs from acceptedEdgeColor counts as content.
                    if (pixels[c + r * w] != this.acceptedEdgeColor)
                    {
                        row = r;
                        column = c;
                        break;
                    }
                }

                if (row != -1 || column != -1)
                {
                    break;
                }
            }
        }

        // either both row and column are found or neither of them
        if (row == -1 || column == -1)
        {
            // The bottom scan sets row and column together, so exactly one of them being -1 means
            // the scan is inconsistent.
            if (row != column)
            {
                throw new ArithmeticException("Result is not valid, algorithm must be corrected");
            }
        }
        else if (row > 0)
        {
            // get columns number from the right
            if (!hasBounds() || this.right > bounds.getRight())
            {
                int absoluteX = column + bounds.getX();
                if (hasBounds() && absoluteX < this.right)
                {
                    // Moves the lower column limit to the known right edge, so columns already
                    // covered are not rescanned.
                    column += (this.right - absoluteX);
                }

                boolean found = false;

                // go through right columns one by one until content is reached
                for (int c = maxColumn; c > column; c--)
                {
                    // Only rows from 0 down to the detected content row are checked for each
                    // column.
                    for (int r = row; r >= 0; r--)
                    {
                        if (pixels[c + r * w] != this.acceptedEdgeColor)
                        {
                            column = c;
                            found = true;
                            break;
                        }
                    }

                    if (found)
                    {
                        break;
                    }
                }
            }
        }

        if (row >= 0 && column >= 0)
        {
            int absoluteY = row + bounds.getY();
            // Results are merged by keeping the larger value, so bounds never shrink until reset.
            if (this.bottom == -1 || this.bottom < absoluteY)
            {
                this.bottom = absoluteY;
            }

            int absoluteX = column + bounds.getX();
            if (this.right == -1 || this.right < absoluteX)
            {
                this.right = absoluteX;
            }
        }
    }

    /**
     * Resets bounds.
     */
    @Override
    void reset()
    {
        this.bottom = -1;
        this.right = -1;
    }

    //endregion
}
