/*
 * Contract for solving a PathData; Result carries the input, a curve and start and end points.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathgeom;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath3;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.path.PathData;

public interface ResultProvider {
    Result solve(PathData input);

    class Result {
        public PathData input;
        public GraphicsPath3 curve;
        public PointF2 startPoint;
        public PointF2 endPoint;
    }
}
