/*
 * Collects path pieces for one PageContent target. A current ElementList receives range maps and
 * offset segments, and finishPath moves it into the target's resources and starts a new one.
 * closePath also moves it but leaves no current list, so the methods that use currentPath belong
 * before it. The point, matrix and glyph methods add directly to the target's element list and
 * link each item to the current list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System.Array2;

class PathBuilder {

    private PageContent target;
    private ElementList currentPath = new ElementList();
    private PointBuffer pointBuffer = new PointBuffer();

    public PathBuilder(PageContent target) {
        this.target = target;
        // Every target gets render order 1000 when a builder is created for it.
        target.setRenderOrder(1000);
    }

    public PageContent getTarget() {
        return target;
    }

    public void moveTo(double x, double y) {
        getTarget().setCachedLeft(x);
        getTarget().setCachedTop(y);
    }

    /**
     * lineTo writes x into the target's line height and y into its font size.
     */
    public void lineTo(double x, double y) {
        getTarget().setLineHeight(x);
        getTarget().setFontSize(y);
    }

    public void closePath() {
        if (currentPath != null) {
            getTarget().getResources().add(currentPath);
        }
        currentPath = null;
    }

    public void addPolyline(double[][] xs, double[][] ys) {
        // shift every even-indexed coordinate by the target's offset
        for (int i = 0; i < Array2.wrapRank(xs, 1, true).getLength(); i++) {
            // The caller's arrays change in place; with top 10, the row {1, 2, 3} becomes {11, 2,
            // 13}.
            for (int j = 0; j < Array2.wrap(xs[i]).getLength(); j += 2) {
                xs[i][j] += getTarget().getTop();
            }
        }
        for (int i = 0; i < Array2.wrapRank(ys, 1, true).getLength(); i++) {
            for (int j = 0; j < Array2.wrap(ys[i]).getLength(); j += 2) {
                // ys rows get the same even-index shift, but by the target's left.
                ys[i][j] += getTarget().getLeft();
            }
        }

        DoubleRangeMap path = new DoubleRangeMap(xs, ys);
        currentPath.add(path);
    }

    public void finishPath() {
        getTarget().getResources().add(currentPath);
        currentPath = new ElementList();
    }

    /**
     * Only x is offset, by the target's top; y is kept as given.
     */
    public void addLineSegment(double x, double y) {
        currentPath.add(new AlignmentZone(x + getTarget().getTop(), y));
    }

    /**
     * Only x is offset, here by the target's left.
     */
    public void addCurveSegment(double x, double y) {
        currentPath.add(new Bar(x + getTarget().getLeft(), y));
    }

    public void addRectangle(LineSegment segment) {
        MutablePoint point = new MutablePoint(segment.getX(), segment.getY());
        // The point links to the list current at this call, which later finishPath calls move to
        // resources.
        point.setParentPath(currentPath);
        getTarget().getElementList().getElements().add(point);
    }

    public void addEllipse(MoveSegment segment) {
        PathPoint point = new PathPoint(segment.getX(), segment.getY());
        point.setParentPath(currentPath);
        getTarget().getElementList().getElements().add(point);
    }

    public void addCubicCurve(AffineMatrix matrix) {

        TransformMatrix matr = new TransformMatrix(matrix.getScaleX(), matrix.getShearY(), matrix.getShearX(), matrix.getScaleY(), matrix.getTranslateX(), matrix.getTranslateY());
        matr.setParent(currentPath);
        getTarget().getElementList().getElements().add(matr);
    }

    public void addPolygon(CloseSegment segment) {
        MutablePoint2 point = new MutablePoint2(segment.getX(), segment.getY());
        point.setTransform(currentPath);
        getTarget().getElementList().getElements().add(point);
    }

    /**
     * Adds the source segments themselves, so the target shares them with glyphs.
     */
    void addGlyphs(ElementList2 glyphs) {
        for (PathSegment segment : glyphs.getElements()) {
            getTarget().getElementList().getElements().add(segment);
        }
    }

    void addGlyphsOffset(ElementList2 glyphs, double x, double y) {
        for (PathSegment segment : glyphs.getElements()) {
            // Copies before translating so the source glyph segments keep their positions.
            PathSegment copy = segment.copy();
            copy.translate(x, y);
            getTarget().getElementList().getElements().add(copy);
        }
    }
}
