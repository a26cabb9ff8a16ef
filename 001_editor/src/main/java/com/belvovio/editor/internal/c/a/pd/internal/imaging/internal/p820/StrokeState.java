/*
 * Build context extended with public fields for a path, per-subpath paths, segment lists and
 * closed flags, plus an offset and a last point; CurveEnding supplies it as its context type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p820;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p815.Intersections;

import java.util.List;

class StrokeState extends BuildContext
{
    public GraphicsPath2 path;
    public List<GraphicsPath2> paths;
    public List<List<Intersections>> segments;
    public List<Boolean> flags;
    public boolean closed = false;
    public float offset;
    public PointF2 lastPoint = null;
}
