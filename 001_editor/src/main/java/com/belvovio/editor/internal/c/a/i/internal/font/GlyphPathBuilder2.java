/*
 * Builds a glyph's PathObject from outline commands. Contour segments collect in currentPath,
 * which startNewContour or closeContour appends to the glyph's effects. Point, pair, bezier and
 * hint figures go straight into the glyph's segment items, with currentPath as their parent.
 * moveTo stores an origin in the glyph's Left and Bottom, and the curve, line and vertical segment
 * calls add it to their x coordinates.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

class GlyphPathBuilder2 {
    private AdjustmentList currentPath;
    private PathObject glyph;
    private SegmentList segments;

    public GlyphPathBuilder2(PathObject glyph) {
        currentPath = new AdjustmentList();
        segments = new SegmentList();
        this.glyph = glyph;
        // Every glyph handed to a builder gets z-index 1000.
        glyph.setZIndex(1000);
    }

    public PathObject getGlyph() {
        return glyph;
    }

    public void moveTo(double x, double y) {
        getGlyph().setLeft(x);
        getGlyph().setBottom(y);
    }

    public void setCurrentPoint(double x, double y) {
        getGlyph().setOffsetX(x);
        getGlyph().setOffsetY(y);
    }

    /**
     * Leaves currentPath null, so startNewContour has to run before more segments are added to it;
     * a second call adds nothing.
     */
    public void closeContour() {
        if (currentPath != null) getGlyph().getEffects().add(currentPath);
        currentPath = null;
    }

    public void addCurve(double[][] a, double[][] b) {
        // only the even coordinates are shifted
        for (int i = 0; i < ArrayHelper2.wrap(a, 1, true).getLength(); i++)
            for (int k = 0; k < ArrayHelper2.wrap(a[i]).getLength(); k++)
                if (k % 2 == 0) {
                    // The arrays are changed in place: a's coordinates get the Bottom origin and
                    // b's get the Left origin, so with Bottom 10 a row {1,2,3,4} becomes
                    // {11,2,13,4}.
                    a[i][k] = a[i][k] + getGlyph().getBottom();
                }

        for (int i = 0; i < ArrayHelper2.wrap(b, 1, true).getLength(); i++)
            for (int k = 0; k < ArrayHelper2.wrap(b[i]).getLength(); k++)
                if (k % 2 == 0) {
                    b[i][k] = b[i][k] + getGlyph().getLeft();
                }

        CurveSegment element = new CurveSegment(a, b);
        currentPath.add(element);
    }

    public void addLineSegment(double x, double y) {
        // x is offset by Bottom, not Left, while y is stored as given.
        currentPath.add(new ClampedSpan(x + getGlyph().getBottom(), y));
    }

    public void addVerticalSegment(double x, double y) {
        currentPath.add(new GuideSegment(x + getGlyph().getLeft(), y));
    }

    /**
     * Adds the open path even if it is empty, then starts a fresh one for the next contour.
     */
    public void startNewContour() {
        getGlyph().getEffects().add(currentPath);
        currentPath = new AdjustmentList();
    }

    public void addPointSegment(PointFigure figure) {
        PathPoint element = new PathPoint(figure.getX(), figure.getY());
        element.setParent(currentPath);
        // The element is listed in the glyph's segments, not in currentPath; currentPath only
        // becomes its parent.
        getGlyph().getSegments().getItems().add(element);
    }

    public void addPairSegment(PairFigure figure) {
        DoublePoint element = new DoublePoint(figure.getX(), figure.getY());
        element.setParent(currentPath);
        getGlyph().getSegments().getItems().add(element);
    }

    public void addBezierSegment(BezierFigure figure) {
        CubicCommand element = new CubicCommand(figure.getX1(), figure.getY1(), figure.getX2(), figure.getY2(), figure.getX3(), figure.getY3());
        element.setParent(currentPath);
        getGlyph().getSegments().getItems().add(element);
    }

    public void addHintSegment(HintFigure figure) {
        ClosePath2 element = new ClosePath2(figure.getX(), figure.getY());
        element.setParent(currentPath);
        getGlyph().getSegments().getItems().add(element);
    }

    void addFigures(ElementList list) {
        for (Element2 be : list.getElements())
            getGlyph().getSegments().getItems().add(be);
    }

    void addFiguresOffset(ElementList list, double x, double y) {
        for (Element2 be : list.getElements()) {
            // translate is applied to the result of copy(), not to the listed element.
            Element2 copy = be.copy();
            copy.translate(x, y);

            getGlyph().getSegments().getItems().add(copy);
        }
    }
}
