package com.belvovio.editor.internal.c.a.s.internal.annotations;

import com.belvovio.editor.internal.c.a.s.internal.geometry.BezierCurve;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 Class that builds Bezier approximations of quarter arcs using predefined lookup tables.
*/
public class CornerArcBuilder {
    /**
     Relative offset of the Bezier control points used to approximate a quarter arc.
    */
    private static final double kappa = (0.5 - (2.0 / 3.0) * (MathHelper.sqrt(2.0) - 1.0));

    /**
     Operation codes:
     0 - move,
     1 - line,
     3 - curve.
    */
    private static final int[] segmentKinds = new int[] { 0, 3, 1, 3 }; // move/bezier/line/bezier

    /**
     Lookup table for the top left corner.
     Each group of four numbers gives a point:
     x = x + a * width + b * rx, y = y + c * height + d * ry.
    */
    private static final double[][] topLeftTable = new double[4][];

    static {
        // Example: box (0,0,100,50) with pin (20,20) moves to (0,10), curves to (10,0), then with
        // pin1 (20,20) draws a line to (90,0).
        topLeftTable[0] = new double[] { 0, 0, 0, 0.5 }; // move
        topLeftTable[1] = new double[]{0, 0, 0, kappa,0, kappa, 0, 0, 0, 0.5, 0, 0}; // bezier
        topLeftTable[2] = new double[] { 1, -0.5, 0, 0 }; // line
        topLeftTable[3] = new double[]{1, -kappa, 0, 0, 1, 0, 0, kappa, 1, 0, 0, 0.5}; // bezier
    }

    /**
     Lookup table for the top right corner.
     Following the rules above.
    */
    private static final double[][] topRightTable = new double[4][];

    static {
        topRightTable[0] = new double[] { 1, -0.5, 0, 0 }; // move
        topRightTable[1] = new double[]{1, -kappa, 0, 0, 1, 0, 0, kappa, 1, 0, 0, 0.5}; // bezier
        topRightTable[2] = new double[] { 1, 0, 1, -0.5 }; // line
        topRightTable[3] = new double[]{1, 0, 1, -kappa, 1, -kappa, 1, 0, 1, -0.5, 1, 0}; // bezier
    }

    /**
     Lookup table for the lower right corner.
     Following the rules above.
    */
    private static final double[][] bottomRightTable = new double[4][];

    static {
        bottomRightTable[0] = new double[] { 1, 0, 1, -0.5 }; // move
        bottomRightTable[1] = new double[]{1, 0, 1, -kappa, 1, -kappa, 1, 0, 1, -0.5, 1, 0}; // bezier
        bottomRightTable[2] = new double[] { 0, 0.5, 1, 0 }; // line
        bottomRightTable[3] = new double[]{0, kappa, 1, 0, 0, 0, 1, -kappa, 0, 0, 1, -0.5}; // bezier
    }

    /**
     Lookup table for the lower left corner.
     Following the rules above.
    */
    private static final double[][] bottomLeftTable = new double[4][];

    static {
        bottomLeftTable[0] = new double[] { 0, 0.5, 1, 0 }; // move
        bottomLeftTable[1] = new double[]{0, kappa, 1, 0, 0, 0, 1, -kappa, 0, 0, 1, -0.5}; // bezier
        bottomLeftTable[2] = new double[] { 0, 0, 0, 0.5 }; // line
        bottomLeftTable[3] = new double[]{0, 0, 0, kappa, 0, kappa, 0, 0, 0, 0.5, 0, 0}; // bezier
    }

    /**
     Generates the top left arc.
     @param box Corner arc box.
     @param pin Radii of the first arc.
     @param pin1 Radii of the second arc.
     @return PathGeometry.
    */
    public static PathGeometry topLeftArc(RectangleF2 box, final PointF2 pin, final PointF2 pin1) {
        return buildArc(topLeftTable, box.copyRect(), pin.copy(), pin1.copy());
    }

    /**
     Generates the top right arc.
     @param box Corner arc box.
     @param pin Radii of the first arc.
     @param pin1 Radii of the second arc.
     @return PathGeometry.
    */
    public static PathGeometry topRightArc(RectangleF2 box, final PointF2 pin, final PointF2 pin1) {
        return buildArc(topRightTable, box.copyRect(), pin.copy(), pin1.copy());
    }

    /**
     Generates the lower right arc.
     @param box Corner arc box.
     @param pin Radii of the first arc.
     @param pin1 Radii of the second arc.
     @return PathGeometry.
    */
    public static PathGeometry bottomRightArc(RectangleF2 box, final PointF2 pin, final PointF2 pin1) {
        return buildArc(bottomRightTable, box.copyRect(), pin.copy(), pin1.copy());
    }

    /**
     Generates the bottom left arc.
     @param box Corner arc box.
     @param pin Radii of the first arc.
     @param pin1 Radii of the second arc.
     @return PathGeometry.
    */
    public static PathGeometry bottomLeftArc(RectangleF2 box, final PointF2 pin, final PointF2 pin1) {
        return buildArc(bottomLeftTable, box.copyRect(), pin.copy(), pin1.copy());
    }

    /**
     * The arc endpoints sit 0.5 × pin from the box edge, so pin acts as twice the radius. The
     * control points sit kappa × pin from the edge, which is (0.5 - kappa) ≈ 0.276 × pin from the
     * arc ends, or about 0.552 × the radius.
     */
    private static PathGeometry buildArc(double[][] table, RectangleF2 box, final PointF2 pin, final PointF2 pin1) {
        PointF2 origin = PointF2.empty.copy();
        float[] coords = null;
        PathGeometry output = new PathGeometry();
        int curveCount = 0;
        // Each row maps to segmentKinds[i]. A move or line row holds one point (4 numbers) and a
        // Bezier row three points (12 numbers), filling coords[0..5].
        for (int i = 0, k = 0; i <= table.length; i++, k = 0) {
            // A fresh array is made for each row, so values from an earlier row never remain in
            // it.
            coords = new float[6];
            if (i == table.length) {
                break;
            }
            double[] rule = table[i];
            // Rows 0–1 use pin and rows 2–3 use pin1. Each radius is clamped to the box size.
            // Example: width 10 with pin.x 30 gives 10.
            float lx = MathHelper.min(box.getWidth(), i <= 1 ? pin.getX() : pin1.getX());
            float ty = MathHelper.min(box.getHeight(), i <= 1 ? pin.getY() : pin1.getY());
            for (int j = 0; j < rule.length; j += 4) {
                coords[k++] = (float) (box.getX() + rule[j + 0] * box.getWidth() + rule[j + 1] * lx);
                coords[k++] = (float) (box.getY() + rule[j + 2] * box.getHeight() + rule[j + 3] * ty);
            }

            switch (segmentKinds[i]) {
                case 0:
                    origin = new PointF2(coords[0], coords[1]);
                    break;

                case 1:
                    PointF2 e = new PointF2(coords[0], coords[1]);
                    output.addLine(origin.copy(), e.copy());
                    e.copyTo(origin);
                    break;

                case 3:
                    PointF2 end = new PointF2(coords[4], coords[5]);
                    BezierCurve curve =
                            new BezierCurve(origin.copy(), new PointF2(coords[0], coords[1]),
                                    new PointF2(coords[2], coords[3]), end.copy());
                    end.copyTo(origin);
                    output.addChild(curve);
                    curveCount++;
                    break;

                default:
                    break;
            }
        }

        return output;
    }
}
