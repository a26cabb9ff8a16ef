/*
 * Shared helpers for join strategies: a test for which region side a start or end join works on,
 * and the crossing of two lines used to place corner points.
 */
package com.belvovio.editor.internal.bundled.imaging.drawing.internal.joins;

import com.belvovio.editor.internal.c.a.e.internal.region.Region2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurveGeometry;

abstract class JoinBase implements JoinStrategy
{
    protected boolean isSideMatch(Region2.RegionSide side, boolean isStart)
    {
        // Only two pairs match: a start join with LEFT and an end join with RIGHT; any other side,
        // null included, gives false.
        return
            (isStart && side == Region2.RegionSide.LEFT)  ||
            (!isStart && side == Region2.RegionSide.RIGHT);
    }

    protected FloatPoint computeIntersection(
        float centerX, 
        float centerY,

        float unitX,
        float unitY,

        float pathX,
        float pathY,

        float originX, 
        float originY, 

        float startOffsetX,
        float startOffsetY) 
    {
        // The first line runs from centre - unit + origin to centre + origin, and the second from
        // centre + startOffset to centre + path + startOffset; with centre (0,0), unit (1,0),
        // origin (0,1), path (0,1) and startOffset (2,0) these are y=1 and x=2, crossing at (2,1).
        float bx = centerX - unitX + originX;
        float by = centerY - unitY + originY;

        float cx = centerX + originX;
        float cy = centerY + originY;

        float dx = centerX + startOffsetX;
        float dy = centerY + startOffsetY;

        float z = centerX + pathX + startOffsetX;
        float w = centerY + pathY + startOffsetY;

        float[] coords = new float[2];
        CurveGeometry.intersectLines(
            bx, by, cx, cy,
            dx, dy, z, w, coords, 0);

        float ix = coords[0];
        float iy = coords[1];

        FloatPoint intersection = new FloatPoint(ix, iy);
        return intersection;
    }
}
