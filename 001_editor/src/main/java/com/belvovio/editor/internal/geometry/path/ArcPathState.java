/*
 * Per-call state that ArcPathProcessor fills in initState and updates while processing: the
 * flattened shape, its segment lists by subpath, the offset half width and the circle crossing.
 */
package com.belvovio.editor.internal.geometry.path;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.core.api.engine.internal.geomath.Region2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/**
 * State for arc/shape symbol processing.
 */
class ArcPathState extends PathState
{
    public GraphicsPath2 shape;
    public java.util.List<GraphicsPath2> subpaths;
    public java.util.List<java.util.List<Region2>> pointLists;
    public java.util.List<Boolean> closedFlags;
    public boolean reversed = false;
    public float halfWidth;
    /**
     * Stays null until computeArcAngle finds a crossing; finish then shifts the start toward it.
     */
    public FloatPoint intersection = null;
}
