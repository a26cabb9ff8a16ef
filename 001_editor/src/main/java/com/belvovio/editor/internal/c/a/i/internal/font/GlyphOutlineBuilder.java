/*
 * Builds a glyph outline into a PathObject. Each add method wraps a command's coordinates in a
 * segment object, links it to the current path list and appends it to the outline's segments.
 * endPath attaches that list to the outline's effects once. moveTo and relativeMoveTo set the
 * outline's position and offset instead of adding segments.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class GlyphOutlineBuilder {

    private AdjustmentList currentPath = new AdjustmentList();
    private PathObject outline;

    public GlyphOutlineBuilder(PathObject outline) {
        // The outline's z index is set to 1000 when the builder is created.
        this.outline = outline;
        outline.setZIndex(1000);
    }

    public PathObject getOutline() {
        return outline;
    }

    public void moveTo(double x, double y) {
        // Replaces the outline's position; it does not start a new segment.
        outline.setLeft(x);
        outline.setBottom(y);
    }

    public void relativeMoveTo(double dX, double dY) {
        // Overwrites the previous offset rather than adding to it.
        outline.setOffsetX(dX);
        outline.setOffsetY(dY);
    }

    public void endPath() {
        // After the first call currentPath is null, so a second call adds nothing, and segments
        // added later get a null parent.
        if (currentPath != null) {
            (outline.getEffects()).add(currentPath);
        }

        currentPath = null;
    }

    public void addLine(LineCommand line) {
        PathPoint tmpPoint = new PathPoint(line.getX(), line.getY());
        tmpPoint.setParent(currentPath);
        (outline.getSegments().getItems()).add(tmpPoint);
    }

    public void addPoint(PointCommand pointCommand) {
        DoublePoint tmpPoint = new DoublePoint(pointCommand.getX(), pointCommand.getY());
        tmpPoint.setContainer(currentPath);
        (outline.getSegments().getItems()).add(tmpPoint);
    }

    public void addCurve(CurveCommand curve) {
        CubicCommand tmpCurve = new CubicCommand(curve.getX1(), curve.getY1(), curve.getX2(), curve.getY2(),
                curve.getX3(), curve.getY3());
        tmpCurve.setParent(currentPath);
        (outline.getSegments().getItems()).add(tmpCurve);
    }

    public void addMove(MoveCommand move) {
        ClosePath2 tmpMove = new ClosePath2(move.getX(), move.getY());
        tmpMove.setParent(currentPath);
        (outline.getSegments().getItems()).add(tmpMove);
    }

    /**
     * Appends the given elements themselves, not copies.
     */
    void addPath(ElementList elements) {
        for (Element2 e : elements.getItems()) {
            (outline.getSegments().getItems()).add(e);
        }
    }

    void addTransformedPath(ElementList elements, double dX, double dY) {
        for (Element2 e : elements.getItems()) {
            // Translates the result of copy(), so the source elements stay as they were passed.
            Element2 tmpElement = e.copy();
            tmpElement.translate(dX, dY);
            (outline.getSegments().getItems()).add(tmpElement);
        }
    }
}
