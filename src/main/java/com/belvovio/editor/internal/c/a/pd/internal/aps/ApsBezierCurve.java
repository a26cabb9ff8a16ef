package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Contract for a cubic Bezier curve: start point, two control points and end point
 * (what ApsArc.toBezierCurves returns and nodes/BezierSegment holds).
 */
public interface ApsBezierCurve {
    PointF2 getStartPoint();

    void setStartPoint(PointF2 value);

    PointF2 getControlPoint1();

    void setControlPoint1(PointF2 value);

    PointF2 getControlPoint2();

    void setControlPoint2(PointF2 value);

    PointF2 getEndPoint();

    void setEndPoint(PointF2 value);
}
