/*
 * Bundles reusable scratch objects for curve work: four work points, a CurveHelper, a 16-float
 * matrix array and a 10-float root buffer, each created once and final. The pen and canvas
 * references start null and may be assigned by any holder.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry2;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.presentation.internal.alignment.PathAlignment;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry;
import com.belvovio.editor.internal.core.render.shapes.internal.curves.CurveHelper;

public class CurveWorkspace {
    public Geometry.EndKind pen = null;
    public PathAlignment canvas = null;
    public final PointF2 workPoint1 = new PointF2();
    public final PointF2 workPoint2 = new PointF2();
    public final PointF2 workPoint3 = new PointF2();
    public final PointF2 workPoint4 = new PointF2();
    public final CurveHelper helperBuffer = new CurveHelper();
    public final float[] matrixValues = new float[16];
    public final float[] rootBuffer = new float[10];
}
