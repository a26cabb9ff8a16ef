/*
 * Collects points between begin and finish, then turns them into two Bezier curves through
 * PathOperators.curveTo. begin resets the point counter and allocates fresh arrays. addPoint
 * routes each point by its position in the sequence. finish builds both curves from the stored
 * coordinates and clears the building flag. The calls must come in that order, because addPoint
 * and finish use the arrays that begin allocates.
 */
package com.belvovio.editor.internal.opentype;

class CurveBuilder {
    private boolean building = false;
    private BezierCurve[] curves;
    private FontTables context;
    private int pointIndex;

    private double[] ys;

    private double[] xs;
    private double[] secondYs;
    private double[] secondXs;
    private double startX;
    private double startY;

    public CurveBuilder(FontTables context) {
        this.context = context;
    }

    public final boolean isBuilding() {
        return building;
    }

    public final BezierCurve[] getCurves() {
        return curves;
    }

    public final void begin() {
        building = true;
        pointIndex = 0;

        curves = new BezierCurve[2];
        ys = new double[3];
        xs = new double[3];
        secondYs = new double[3];
        secondXs = new double[3];
    }

    public final void finish() {
        curves[0] = PathOperators.curveTo(context, xs[0], ys[0], xs[1], ys[1], xs[2], ys[2]);
        curves[1] = PathOperators.curveTo(context, secondXs[0], secondYs[0], secondXs[1], secondYs[1],
                secondXs[2], secondYs[2]);
        building = false;
    }

    /**
     * Takes the next point: the first is the start, the first control point
     * is relative to it, the rest go to the two curves in turn.
     */
    public final void addPoint(double x, double y) {
        double pointX = x;
        double pointY = y;

        switch (pointIndex) {
            case 0:
                startX = pointX;
                startY = pointY;
                break;
            case 1:
                // Only the first control point is made relative to the start, e.g. start (10, 20)
                // and input (5, -5) store (15, 15).
                xs[pointIndex - 1] = pointX + startX;
                ys[pointIndex - 1] = pointY + startY;
                break;
            case 2:
            case 3:
                xs[pointIndex - 1] = pointX;
                ys[pointIndex - 1] = pointY;
                break;
            case 4:
            case 5:
            case 6:
                // Points four to six fill the second curve as given; points past six are dropped
                // but still counted.
                secondXs[pointIndex - 4] = pointX;
                secondYs[pointIndex - 4] = pointY;
                break;
        }

        pointIndex++;
    }
}
