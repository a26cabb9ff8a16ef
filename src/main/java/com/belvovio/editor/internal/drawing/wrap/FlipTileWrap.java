/*
 * Tiles like TileWrap but mirrors each odd-indexed tile along the chosen axes, so neighbouring
 * tiles meet as reflections.
 */
package com.belvovio.editor.internal.drawing.wrap;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

public class FlipTileWrap extends TileWrap
{
    public FlipTileWrap(RectangleF rect, boolean flipX, boolean flipY)
    {
        super(rect);
        this.mirrorX = flipX;
        this.mirrorY = flipY;
    }

    @Override
    protected void wrapCoordinates(PointF source, PointF target)
    {
        // Mirroring reads the tile index from source but flips the already wrapped target, so
        // wrapX and wrapY must run first.
        this.wrapX(source, target);
        this.wrapY(source, target);
        if (this.mirrorX)
            this.mirrorOddTileX(source, target);
        if (this.mirrorY)
            this.mirrorOddTileY(source, target);
    }

    private void mirrorOddTileX(PointF source, PointF target)
    {
        boolean isOddTile = this.tileIndexX(source) % 2 != 0;
        if (isOddTile)
            target.setX(this.tileRect.getX() + this.rightLimit - target.getX());
    }

    private void mirrorOddTileY(PointF source, PointF target)
    {
        boolean isOddTile = this.tileIndexY(source) % 2 != 0;
        if (isOddTile)
            target.setY(this.tileRect.getY() + this.bottomLimit - target.getY());
    }

    private boolean mirrorX;
    private boolean mirrorY;
}
