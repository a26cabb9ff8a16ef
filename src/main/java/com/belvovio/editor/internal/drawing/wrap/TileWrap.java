/*
 * Folds points lying outside a rectangle back into it by repeating the rectangle as tiles along
 * both axes, then clamps the result to the tile. wrapPoint is the entry point. Subclasses override
 * wrapCoordinates and reuse wrapX, wrapY and the tile-index helpers, all of which read the copied
 * tileRect and the right and bottom limits fixed in the constructor.
 */
package com.belvovio.editor.internal.drawing.wrap;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

public class TileWrap implements WrapStrategy
{
    public TileWrap(RectangleF rect)
    {
        // A new rectangle is built from the given values, so later changes to the caller's
        // rectangle object do not move the tile.
        this.tileRect = new RectangleF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        // Right and bottom border coordinates, kept one point inside the tile
        this.rightLimit = this.tileRect.getX() + this.tileRect.getWidth() - 1;
        this.bottomLimit = this.tileRect.getY() + this.tileRect.getHeight() - 1;
    }

    @Override
    public void wrapPoint(PointF source, PointF target)
    {
        if (this.tileRect.contains(source.getX(), source.getY()))
        {
            // Just copy a point
            target.setX(source.getX());
            target.setY(source.getY());
        }
        else
        {
            this.wrapCoordinates(source, target);
        }

        // Clamping runs on both branches, so even a point taken from inside the tile can be pulled
        // back to rightLimit or bottomLimit.
        this.clampToTile(target);
    }

    protected void wrapCoordinates(PointF source, PointF target)
    {
        this.wrapX(source, target);
        this.wrapY(source, target);
    }

    protected void wrapX(PointF source, PointF target)
    {
        // Points before the tile are shifted forward by whole tiles
        if (source.getX() < this.tileRect.getX())
        {
            // Apply index to the initial coordinate to wrap it
            int index = this.tileIndexX(source);
            // With tile x 0 and width 10, source -3 gives index ceil(0.3) = 1 and lands at 7, and
            // source -10 gives index 1 and lands at 0.
            target.setX(source.getX() + index * this.tileRect.getWidth());
        }
        else
        {
            float x = (source.getX() - this.tileRect.getX()) % this.tileRect.getWidth();

            // A remainder within 1e-05 of the full width is treated as the tile's start, so float
            // rounding cannot leave the point at the far border.
            if (Math.abs(x - this.tileRect.getWidth()) < 1e-05)
                x = 0f;

            target.setX(x + this.tileRect.getX());
        }
    }

    protected void wrapY(PointF source, PointF target)
    {
        // Points before the tile are shifted forward by whole tiles
        if (source.getY() < this.tileRect.getY())
        {
            // Apply index to the initial coordinate to wrap it
            int index = this.tileIndexY(source);
            target.setY(source.getY() + index * this.tileRect.getHeight());
        }
        else
        {
            float y = (source.getY() - this.tileRect.getY()) % this.tileRect.getHeight();

            if (Math.abs(y - this.tileRect.getHeight()) < 1e-05)
                y = 0f;

            target.setY(y + this.tileRect.getY());
        }
    }

    protected void clampToTile(PointF source)
    {
        this.clampX(source);
        this.clampY(source);
    }

    protected void clampX(PointF source)
    {
        if (source.getX() < this.tileRect.getX())
            source.setX(this.tileRect.getX());
        if (source.getX() > this.rightLimit)
            source.setX(this.rightLimit);
    }

    protected void clampY(PointF source)
    {
        if (source.getY() < this.tileRect.getY())
            source.setY(this.tileRect.getY());
        if (source.getY() > this.bottomLimit)
            source.setY(this.bottomLimit);
    }

    /**
     * Counts whole tiles between the point and the tile origin. It rounds up for points before the
     * origin and down for points at or after it, so with x 0 and width 10, -3 gives 1 and 25 gives
     * 2.
     */
    protected int tileIndexX(PointF source)
    {
        if (source.getX() < this.tileRect.getX())
            return (int)Math.ceil((this.tileRect.getX() - source.getX()) / this.tileRect.getWidth());
        else
            return (int)((source.getX() - this.tileRect.getX()) / this.tileRect.getWidth());
    }

    protected int tileIndexY(PointF source)
    {
        if (source.getY() < this.tileRect.getY())
            return (int)Math.ceil((this.tileRect.getY() - source.getY()) / this.tileRect.getHeight());
        else
            return (int)((source.getY() - this.tileRect.getY()) / this.tileRect.getHeight());
    }

    protected RectangleF tileRect;
    protected float rightLimit;
    protected float bottomLimit;
}
