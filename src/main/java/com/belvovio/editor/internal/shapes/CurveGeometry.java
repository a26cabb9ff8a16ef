/*
 * Produces cubic Bezier segments for circles and ellipses, each an 8-float array of start, two
 * control points and end. createOctagonalCurves approximates a circle with eight 45-degree
 * quadratic arcs and converts each one through toCubicBezier. createEllipseCurves writes four
 * quarter-ellipse cubics directly.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

abstract class CurveGeometry {
    /**
     * Raises a quadratic (start, control, end as 6 floats) to a cubic of the same shape. The cubic
     * controls sit at 1/3 start + 2/3 control and at 2/3 control + 1/3 end. Input of any other
     * length yields an empty array.
     */
    public static float[] toCubicBezier(float[] gap) {
        if (gap.length != 6) {
            return new float[0];
        }
        float[] bezier = new float[8];
        bezier[0] = gap[0];
        bezier[1] = gap[1];
        bezier[2] = ( 0.3333333333f  * gap[0]) + ( 0.66666666667f  * gap[2]);
        bezier[3] = ( 0.3333333333f  * gap[1]) + ( 0.66666666667f  * gap[3]);
        bezier[4] = ( 0.66666666667f  * gap[2]) + ( 0.3333333333f  * gap[4]);
        bezier[5] = ( 0.66666666667f  * gap[3]) + ( 0.3333333333f  * gap[5]);
        bezier[6] = gap[4];
        bezier[7] = gap[5];
        return bezier;
    }

    public static ArrayList createOctagonalCurves(float radius, float cX, float cY) {
        ArrayList<float[]> curves = new ArrayList<float[]>();
        // Each arc spans 45 degrees. Its control point is where the end tangents meet,
        // radius*tan(22.5°) ≈ 0.414*radius off the axis, and 0.707 is cos 45°. Arcs start right of
        // centre, head towards smaller y and come back around to the start.
        float[] q1 = new float[]{cX + radius, cY, cX + radius, cY - 0.41421356237f * radius, cX + 0.70710678118f * radius, cY - 0.70710678118f * radius};
        float[] q2 = new float[]{cX + 0.70710678118f * radius, cY - 0.70710678118f * radius, cX + 0.41421356237f * radius, cY - radius, cX, cY - radius};
        float[] q3 = new float[]{cX, cY - radius, cX - 0.41421356237f * radius, cY - radius, cX - 0.70710678118f * radius, cY - 0.70710678118f * radius};
        float[] q4 = new float[]{cX - 0.70710678118f * radius, cY - 0.70710678118f * radius, cX - radius, cY - 0.41421356237f * radius, cX - radius, cY};
        float[] q5 = new float[]{cX - radius, cY, cX - radius, cY + 0.41421356237f * radius, cX - 0.70710678118f * radius, cY + 0.70710678118f * radius};
        float[] q6 = new float[]{cX - 0.70710678118f * radius, cY + 0.70710678118f * radius, cX - 0.41421356237f * radius, cY + radius, cX, cY + radius};
        float[] q7 = new float[]{cX, cY + radius, cX + 0.41421356237f * radius, cY + radius, cX + 0.70710678118f * radius, cY + 0.70710678118f * radius};
        float[] q8 = new float[]{cX + 0.70710678118f * radius, cY + 0.70710678118f * radius, cX + radius, cY + 0.41421356237f * radius, cX + radius, cY};
        ListUtil.add(curves, CurveGeometry.toCubicBezier(q1));
        ListUtil.add(curves, CurveGeometry.toCubicBezier(q2));
        ListUtil.add(curves, CurveGeometry.toCubicBezier(q3));
        ListUtil.add(curves, CurveGeometry.toCubicBezier(q4));
        ListUtil.add(curves, CurveGeometry.toCubicBezier(q5));
        ListUtil.add(curves, CurveGeometry.toCubicBezier(q6));
        ListUtil.add(curves, CurveGeometry.toCubicBezier(q7));
        ListUtil.add(curves, CurveGeometry.toCubicBezier(q8));
        return curves;
    }

    public static ArrayList createEllipseCurves(float x, float y, float width, float height) {
        float cX = x + width / 2.0f;
        float cY = y + height / 2.0f;
        float rX = width / 2.0f;
        float rY = height / 2.0f;
        // Standard constant for drawing a quarter ellipse as one cubic: the control points sit
        // 0.5523 of the radius away from each axis point.
        float C = 0.5522847498f;
        float cRx = rX * C;
        float cRy = rY * C;
        float xRx = cX + rX;
        float yRy = cY + rY;
        ArrayList<float[]> pointsSet = new ArrayList<float[]>();
        // Segments start at the leftmost point and go through the smallest-y point, the rightmost
        // point and the largest-y point, then back. For example, x=0, y=0, width 100, height 50
        // gives q1 = (0,25), (0,11.19), (22.39,0), (50,0).
        float[] q1 = new float[]{cX - rX, cY, cX - rX, cY - cRy, cX - cRx, cY - rY, cX, cY - rY};
        float[] q2 = new float[]{cX, cY - rY, cX + cRx, cY - rY, xRx, cY - cRy, xRx, cY};
        float[] q3 = new float[]{xRx, cY, xRx, cY + cRy, cX + cRx, yRy, cX, yRy};
        float[] q4 = new float[]{cX, yRy, cX - cRx, yRy, cX - rX, cY + cRy, cX - rX, cY};
        ListUtil.add(pointsSet, q1);
        ListUtil.add(pointsSet, q2);
        ListUtil.add(pointsSet, q3);
        ListUtil.add(pointsSet, q4);
        return pointsSet;
    }
}
