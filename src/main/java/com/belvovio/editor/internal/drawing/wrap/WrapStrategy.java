package com.belvovio.editor.internal.drawing.wrap;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

/**
 * Maps a point in texture space to the matching point of the tile (TileWrap, FlipTileWrap).
 */
public interface WrapStrategy
{
    void wrapPoint(PointF source, PointF target);
}
