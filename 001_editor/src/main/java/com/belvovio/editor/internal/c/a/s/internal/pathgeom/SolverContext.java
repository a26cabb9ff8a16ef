/*
 * Per-run state extending PathState: the flattened working curve, its split subpaths, segment
 * lists and flags, the reversed choice, the step length and the circle intersection found by
 * rayDistance.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathgeom;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry;

import java.util.List;

class SolverContext extends PathState {
    public GraphicsPath2 workingCurve;

    public List<GraphicsPath2> splitCurves;

    public List<List<Geometry>> polylines;

    public List<Boolean> flags;

    public boolean reversed = false;

    public float stepLength;

    public PointF2 intersection = null;
}
