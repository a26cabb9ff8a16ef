/*
 * Precomputes from three vertices the constants for a point-in-triangle test. Each query is then
 * one PointMath.isInsidePrecomputed call with pointC as the reference. contains tests one point,
 * and intersectsPixel tests a pixel's corners. The constructor also fills public line and length
 * fields for other code.
 */
package com.belvovio.editor.internal.c.a.s.internal.hittest;

import com.belvovio.editor.internal.c.a.s.internal.geometry5.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

public class TriangleHitTest implements PixelHitTest {
    public PointF2 pointA;
    public PointF2 pointB;
    public PointF2 pointC;
    public Color2 edgeAB;
    public Color2 edgeBC;
    public Line2 sideAB;
    public Line2 sideBC;
    public Line2 sideCA;
    public double crossAB;
    public double crossBC;
    public double crossCA;
    public Line2 rayA;
    public Line2 rayB;
    public Line2 rayC;
    public double deltaY1;
    public double deltaX1;
    public double deltaY2;
    public double deltaX2;
    public double cross;
    public double crossMin;
    public double crossMax;

    public TriangleHitTest(PointF2 pointA, PointF2 pointB, PointF2 pointC, Color2 edgeAB, Color2 edgeBC) {
        this.pointA = pointA;
        this.pointB = pointB;
        this.pointC = pointC;
        this.edgeAB = edgeAB;
        this.edgeBC = edgeBC;
        // sideAB, sideBC and sideCA each run from a vertex to the midpoint of the opposite edge,
        // and crossAB, crossBC and crossCA hold their lengths.
        sideAB = new Line2(this.pointA, PointMath.midpoint(pointB, pointC));
        sideBC = new Line2(pointB, PointMath.midpoint(this.pointA, pointC));
        sideCA = new Line2(pointC, PointMath.midpoint(this.pointA, pointB));
        crossAB = PointMath.distance(this.pointA, PointMath.midpoint(pointB, pointC));
        crossBC = PointMath.distance(pointB, PointMath.midpoint(this.pointA, pointC));
        crossCA = PointMath.distance(pointC, PointMath.midpoint(this.pointA, pointB));
        // rayA and rayB start at A and end at B and C; rayC is edge B–C.
        rayA = new Line2(this.pointA, pointB);
        rayB = new Line2(this.pointA, pointC);
        rayC = new Line2(pointB, pointC);
        // Barycentric coefficients and determinant used by the point-in-triangle test
        deltaY1 = pointB.getY() - pointC.getY();
        deltaX1 = pointC.getX() - pointB.getX();
        deltaY2 = pointC.getY() - pointA.getY();
        deltaX2 = pointA.getX() - pointC.getX();
        // A (0,0), B (4,0), C (0,3) give deltaY1 -3, deltaX1 -4, deltaY2 3 and deltaX2 0, so cross
        // = 0 + 12 = 12, twice the area. Collinear vertices give 0.
        cross = deltaY1 * deltaX2 - deltaX1 * deltaY2;
        // Clamping against zero gives an ordered pair bounded by 0 and cross whatever its sign,
        // e.g. cross -6 gives -6 and 0.
        crossMin = Math.min(cross, 0.0);
        crossMax = Math.max(cross, 0.0);
    }

    @Override
    public boolean contains(double x, double y) {
        if (PointMath.isInsidePrecomputed(deltaY1, deltaX1, deltaY2, deltaX2, cross, crossMin, crossMax, pointC, x, y))
            return true;
        return false;
    }

    // Tests the four corners of the pixel centred at (x, y)
    @Override
    public boolean intersectsPixel(double x, double y) {
        float halfPixel = 0.5f;
        // Returns on the first corner inside; for pixel (3,5) the corners are (2.5,4.5),
        // (3.5,4.5), (3.5,5.5), (2.5,5.5). A triangle lying wholly inside the cell covers no
        // corner and gives false.
        if (PointMath.isInsidePrecomputed(deltaY1, deltaX1, deltaY2, deltaX2, cross, crossMin, crossMax, pointC, x - halfPixel, y - halfPixel))
            return true;
        if (PointMath.isInsidePrecomputed(deltaY1, deltaX1, deltaY2, deltaX2, cross, crossMin, crossMax, pointC, x + halfPixel, y - halfPixel))
            return true;
        if (PointMath.isInsidePrecomputed(deltaY1, deltaX1, deltaY2, deltaX2, cross, crossMin, crossMax, pointC, x + halfPixel, y + halfPixel))
            return true;
        if (PointMath.isInsidePrecomputed(deltaY1, deltaX1, deltaY2, deltaX2, cross, crossMin, crossMax, pointC, x - halfPixel, y + halfPixel))
            return true;
        return false;
    }
}
