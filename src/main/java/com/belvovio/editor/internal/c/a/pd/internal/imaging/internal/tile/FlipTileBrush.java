/*
 * A TiledBrush that, after the usual repeat mapping, mirrors x, y or both inside every tile with
 * an odd index, giving a mirrored repeat.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tile;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class FlipTileBrush extends TiledBrush
{
    public FlipTileBrush(RectangleF2 rectangle, boolean flip_horizontal,
        boolean flip_vertical)
    {
        super(rectangle);

        this.flipX = flip_horizontal;
        this.flipY = flip_vertical;
    }

    @Override
    protected void mapPoint(PointF2 source, PointF2 target)
    {
        mapX(source, target);
        mapY(source, target);

        if (flipX)
        {
            wrapX(source, target);
        }

        if (flipY)
        {
            wrapY(source, target);
        }
    }

    // Mirrors the coordinate inside every odd tile
    private void wrapX(PointF2 source, PointF2 target)
    {
        // The index comes from the source point. Take a tile at x 0 with width 10 and maxX 9: a
        // source of 13 maps to 3, lies in tile 1 and becomes 6. A source of -3 also lies in tile
        // 1, maps to 7 and becomes 2.
        boolean odd = tileIndexX(source) % 2 != 0;
        if (odd)
        {
            target.setX(rectangle.getX() + maxX - target.getX());
        }
    }

    private void wrapY(PointF2 source, PointF2 target)
    {
        boolean odd = tileIndexY(source) % 2 != 0;
        if (odd)
        {
            target.setY(rectangle.getY() + maxY - target.getY());
        }
    }

    private boolean flipX;
    private boolean flipY;
}
