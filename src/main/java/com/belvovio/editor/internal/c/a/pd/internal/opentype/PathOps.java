package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Pen operators with relative deltas. The untransformed current point lives in the runner's pen
 * (getHints().getCurrent()), and only appended segments go through the pen matrix.
 */
class PathOps {
    public static MoveSegment addRelativeMoveTo(PdfPage page, double dx, double dy) {
        PenState pen = page.getHints().getCurrent();
        // From current point (10, 20), a move by (5, -5) stores (15, 15) before the matrix is
        // applied.
        pen.set(new DoublePoint(pen.get().getX() + dx, pen.get().getY() + dy));
        double[] pointX = new double[1];
        double[] pointY = new double[1];
        pen.getMatrix().transformPoint(pen.get().getX(), pen.get().getY(), pointX, pointY);
        MoveSegment segment = new MoveSegment(pointX[0], pointY[0]);
        pen.getSegments().add(segment);
        return segment;
    }

    public static LineSegment addRelativeLineTo(PdfPage page, double dx, double dy) {
        PenState pen = page.getHints().getCurrent();
        pen.set(new DoublePoint(pen.get().getX() + dx, pen.get().getY() + dy));
        double[] pointX = new double[1];
        double[] pointY = new double[1];
        pen.getMatrix().transformPoint(pen.get().getX(), pen.get().getY(), pointX, pointY);
        LineSegment segment = new LineSegment(pointX[0], pointY[0]);
        pen.getSegments().add(segment);
        return segment;
    }

    /**
     * Each delta is relative to the previous point. From (0,0), deltas (1,0), (1,1) and (0,1) give
     * control points (1,0) and (2,1) and end point (2,2). The curve is returned as an AffineMatrix
     * whose scaleX/shearY, shearX/scaleY and translateX/translateY are the two control points and
     * the end point.
     */
    public static AffineMatrix addCurveTo(PdfPage page, double dx1, double dy1, double dx2, double dy2, double dx3, double dy3) {
        PenState pen = page.getHints().getCurrent();
        double x = pen.get().getX();
        double y = pen.get().getY();
        double[] pointX1 = new double[1];
        double[] pointY1 = new double[1];
        double[] pointX2 = new double[1];
        double[] pointY2 = new double[1];
        double[] pointX3 = new double[1];
        double[] pointY3 = new double[1];
        pen.set(new DoublePoint(x + dx1 + dx2 + dx3, y + dy1 + dy2 + dy3));
        // Uses the x and y captured above, so moving the pen first does not shift these points.
        pen.getMatrix().transformPoint(x + dx1, y + dy1, pointX1, pointY1);
        pen.getMatrix().transformPoint(x + dx1 + dx2, y + dy1 + dy2, pointX2, pointY2);
        pen.getMatrix().transformPoint(x + dx1 + dx2 + dx3, y + dy1 + dy2 + dy3, pointX3, pointY3);
        // AffineMatrix takes (scaleX, shearX, shearY, scaleY, translateX, translateY).
        AffineMatrix segment = new AffineMatrix(pointX1[0], pointX2[0], pointY1[0], pointY2[0], pointX3[0], pointY3[0]);
        pen.getSegments().add(segment);
        return segment;
    }

    /**
     * Closes the path back to the most recent move-to point. With no move-to on the pen's path,
     * nothing is appended and null is returned. The pen's current point is left unchanged.
     */
    public static CloseSegment addClosePath(PdfPage page) {
        PenState pen = page.getHints().getCurrent();
        CloseSegment segment = null;
        for (int i = pen.getSegments().size() - 1; i >= 0; i--) {
            if (TypeHelper.isInstanceOf(pen.getSegments().get_Item(i), MoveSegment.class)) {
                MoveSegment move = (MoveSegment) pen.getSegments().get_Item(i);
                // Copies already transformed coordinates.
                segment = new CloseSegment(move.getX(), move.getY());
                pen.getSegments().add(segment);
                break;
            }
        }

        return segment;
    }
}
