/*
 * Wraps a point that falls outside a rectangle back into it, repeating the rectangle as tiles in
 * both directions. transform leaves points inside the rectangle as they are, sends others through
 * mapPoint, then clamps the result. Subclasses override mapPoint and reuse mapX, mapY and the tile
 * index helpers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tile;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class TiledBrush implements PointMapper
{
    public TiledBrush(RectangleF2 rectangle)
    {
        this.rectangle = new RectangleF2(rectangle.getX(), rectangle.getY(),
            rectangle.getWidth(), rectangle.getHeight());
        // maxX and maxY mark the last whole unit inside the rectangle: x 0 and width 10 give maxX
        // 9.
        this.maxX = this.rectangle.getX() + this.rectangle.getWidth() - 1;
        this.maxY = this.rectangle.getY() + this.rectangle.getHeight() - 1;
    }

    @Override
    public void transform(PointF2 source, PointF2 target)
    {
        if (rectangle.contains(source.getX(), source.getY()))
        {
            target.setX(source.getX());
            target.setY(source.getY());
        }
        else
        {
            mapPoint(source, target);
        }

        // Clamping runs in both cases, so a point inside the rectangle but past maxX is pulled
        // back; x 9.5 with maxX 9 becomes 9.
        clamp(target);
    }

    protected void mapPoint(PointF2 source, PointF2 target)
    {
        mapX(source, target);
        mapY(source, target);
    }

    protected void mapX(PointF2 source, PointF2 target)
    {
        // Left of the origin the point shifts right by whole tiles: with x 0 and width 10, -3
        // moves one tile to 7 and -23 moves three tiles to 7.
        if (source.getX() < this.rectangle.getX())
        {
            int index = tileIndexX(source);
            target.setX(source.getX() + index * this.rectangle.getWidth());
        }
        else
        {
            // At or right of the origin the remainder gives the offset in the tile, so 23 yields
            // 3. A remainder within 0.00001 of the width is treated as 0, so rounding cannot land
            // a point on the far edge.
            float x = (source.getX() - this.rectangle.getX())
                % this.rectangle.getWidth();

            if (Math.abs(x - this.rectangle.getWidth()) < 0.00001)
            {
                x = 0;
            }

            target.setX(x + this.rectangle.getX());
        }
    }

    protected void mapY(PointF2 source, PointF2 target)
    {
        // Same mapping as mapX, applied to y and the height.
        if (source.getY() < this.rectangle.getY())
        {
            int index = tileIndexY(source);
            target.setY(source.getY() + index * this.rectangle.getHeight());
        }
        else
        {
            float y = (source.getY() - this.rectangle.getY())
                % this.rectangle.getHeight();

            if (Math.abs(y - this.rectangle.getHeight()) < 0.00001)
            {
                y = 0;
            }

            target.setY(y + this.rectangle.getY());
        }
    }

    protected void clamp(PointF2 target)
    {
        clampX(target);
        clampY(target);
    }

    protected void clampX(PointF2 target)
    {
        if (target.getX() < this.rectangle.getX())
        {
            target.setX(this.rectangle.getX());
        }

        if (target.getX() > this.maxX)
        {
            target.setX(this.maxX);
        }
    }

    protected void clampY(PointF2 target)
    {
        if (target.getY() < this.rectangle.getY())
        {
            target.setY(this.rectangle.getY());
        }

        if (target.getY() > this.maxY)
        {
            target.setY(this.maxY);
        }
    }

    // Number of whole tiles between the point and the tile origin
    protected int tileIndexX(PointF2 value)
    {
        if (value.getX() < this.rectangle.getX())
        {
            // Left of the origin the count rounds up and right of it rounds down, so for width 10
            // a point at -0.5 is in tile 1 and one at 9.5 is in tile 0.
            return (int)Math
                .ceil((this.rectangle.getX() - value.getX()) / this.rectangle
                    .getWidth());
        }
        else
        {
            return (int)((value.getX() - this.rectangle.getX()) /
                this.rectangle.getWidth());
        }
    }

    protected int tileIndexY(PointF2 value)
    {
        if (value.getY() < this.rectangle.getY())
        {
            return (int)Math
                .ceil((this.rectangle.getY() - value.getY()) / this.rectangle
                    .getHeight());
        }
        else
        {
            return (int)((value.getY() - this.rectangle.getY()) /
                this.rectangle.getHeight());
        }
    }

    protected RectangleF2 rectangle;

    protected float maxX;
    protected float maxY;
}
