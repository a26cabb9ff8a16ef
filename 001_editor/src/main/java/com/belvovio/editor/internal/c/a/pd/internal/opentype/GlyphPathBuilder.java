/*
 * Builds up a PageContent from path parts. Each add method wraps the incoming values in a new
 * element, links it to the current contour and appends it to the glyph's element list.
 * closeContour adds the contour to the glyph's resources and then sets it to null, so elements
 * added afterwards are linked to null. moveTo and setOrigin only store values on the glyph.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class GlyphPathBuilder {

    private PageContent glyph;
    /**
     * Current contour that new elements are linked to. It is non-null until the first
     * closeContour.
     */
    private ElementList currentContour = new ElementList();

    public GlyphPathBuilder(PageContent glyph) {
        this.glyph = glyph;
        this.glyph.setRenderOrder(1000);
    }

    public PageContent getGlyph() {
        return this.glyph;
    }

    /**
     * Only records the point as the glyph's cached left and top; no element is added.
     */
    public void moveTo(double x, double y) {
        glyph.setCachedLeft(x);
        glyph.setCachedTop(y);
    }

    /**
     * x is stored as the glyph's line height and y as its font size.
     */
    public void setOrigin(double x, double y) {
        glyph.setLineHeight(x);
        glyph.setFontSize(y);
    }

    /**
     * A second call adds nothing, because the first call leaves the contour null.
     */
    public void closeContour() {
        if (currentContour != null) {
            glyph.getResources().add(currentContour);
        }
        currentContour = null;
    }

    public void addCurve(LineSegment segment) {
        MutablePoint point = new MutablePoint(segment.getX(), segment.getY());
        point.setParentPath(currentContour);
        glyph.getElementList().getElements().add(point);
    }

    public void addLine(MoveSegment segment) {
        PathPoint point = new PathPoint(segment.getX(), segment.getY());
        point.setParentPath(currentContour);
        glyph.getElementList().getElements().add(point);
    }

    /**
     * The six values are passed in the order scaleX, shearY, shearX, scaleY, translateX,
     * translateY.
     */
    public void addCubicCurve(AffineMatrix segment) {
        TransformMatrix matrix = new TransformMatrix(segment.getScaleX(), segment.getShearY(),
                segment.getShearX(), segment.getScaleY(),
                segment.getTranslateX(), segment.getTranslateY());
        matrix.setParent(currentContour);
        glyph.getElementList().getElements().add(matrix);
    }

    public void addQuadCurve(CloseSegment segment) {
        MutablePoint2 point = new MutablePoint2(segment.getX(), segment.getY());
        point.setTransform(currentContour);
        glyph.getElementList().getElements().add(point);
    }

    /**
     * Segments are appended as they are, so the glyph's list and the contour hold the same
     * objects.
     */
    void addContour(ElementList2 contour) {
        for (PathSegment s : contour.getElements()) {
            glyph.getElementList().getElements().add(s);
        }
    }

    /**
     * Translation is applied to the object returned by copy(), never to the segment taken from
     * contour.
     */
    void addOffsetContour(ElementList2 contour, double offsetX, double offsetY) {
        for (PathSegment s : contour.getElements()) {
            PathSegment segment = s.copy();
            segment.translate(offsetX, offsetY);
            glyph.getElementList().getElements().add(segment);
        }
    }
}
