/*
 * Holds the working state of one stroke segment: its side, its alignment, four points, a dash
 * helper and two scratch float arrays. The emitter's states and the offset calculators all share
 * it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections.PathRenderOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment.Alignment;

/**
 * A buffer to hold a segment of path during rendering.
 * 
 */
public class PathSegmentBuffer {
    public PathRenderOptions side = null;

    /**
     * Set by the PathStrokeEmitter constructor.
     */
    public Alignment piece = null;

    public final PointF2 pointA = new PointF2();

    public final PointF2 pointB = new PointF2();

    /**
     * The offset calculators read C as the join's base point and also read D when building
     * crossings.
     */
    public final PointF2 pointC = new PointF2();

    public final PointF2 pointD = new PointF2();

    public final DashContext helper = new DashContext();

    private static final int BUFFER_SIZE = 11;

    public final float[] matrix = new float[16];

    public final float[] coords = new float[10];

}
