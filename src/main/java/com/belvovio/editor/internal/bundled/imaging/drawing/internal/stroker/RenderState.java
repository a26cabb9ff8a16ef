package com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker;

import com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignment;
import com.belvovio.editor.internal.c.a.e.internal.region.Region2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.core.render.shapes.internal.curves.CurveHelper;

/**
 * Mutable scratch shared by one stroker and its joins. The points and arrays are final references
 * and are only written in place; sourcePath is set by the stroker constructor.
 */
public class RenderState 
{
    public Region2.RegionSide edge = null;

    public PathAlignment sourcePath = null;
    public final FloatPoint pointA = new FloatPoint();
    public final FloatPoint pointB = new FloatPoint();
    public final FloatPoint offsetVector = new FloatPoint();
    public final FloatPoint basePoint = new FloatPoint();
    public final CurveHelper scratch = new CurveHelper();

    public final float[] matrix = new float[16];
    public final float[] coords = new float[10];

}
