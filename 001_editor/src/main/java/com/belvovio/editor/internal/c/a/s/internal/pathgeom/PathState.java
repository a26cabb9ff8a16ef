/*
 * Mutable per-run state that SegmentProcessor.solve passes through its handlers: subpath start,
 * current point, the active item's points, cut distance, output path, and the finished flag that
 * makes later items copy through.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathgeom;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.path.PathData;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath3;

/// <summary>
/// The internal processor state.
/// </summary>
class PathState {
    float startX = 0;
    float startY = 0;
    float currentX = 0;
    float currentY = 0;
    float[] points;
    float scale;
    PointF2 endPoint;
    PathData outputPath = new PathData();
    GraphicsPath3 clipPath = null;
    public boolean finished = false;
    float tolerance;
}
