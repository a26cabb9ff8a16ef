package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tile;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Maps a point of the brush space into the tile; WrapModeBrush picks one per wrap mode.
 */
public interface PointMapper
{
    void transform(PointF2 source, PointF2 target);
}
