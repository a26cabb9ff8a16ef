/*
 * Base visitor with a no-op method for each element kind, so a subclass overrides only the kinds
 * it handles. Each element picks the overload in its accept method, where it resolves by the
 * static type; StyledText, for instance, calls visit(StyledText).
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

public class ElementVisitor {

    public void visitAlt(Page2 page) {
    }

    public void visitOther(Page2 page) {
    }

    public void visit(CanvasElement canvas) {
    }

    public void visitAlt(CanvasElement canvas) {
    }

    public void visit(StyledText text) {
    }

    public void visit(PathShape path) {
    }

    public void visitAlt(PathShape path) {
    }

    public void visit(PathFigure figure) {
    }

    public void visitAlt(PathFigure figure) {
    }

    public void visit(PolyLineSegment segment) {
    }

    public void visit(BezierSegment3 segment) {
    }

    public void visit(BitmapShape bitmap) {
    }

    public void visit(NamedPoint point) {
    }

    public void visit(TextAnchor anchor) {
    }

    public void visit(TextField field) {
    }

    public void visit(CircleElement circle) {
    }

    public void visit(TextBlock block) {
    }

    public void visit(RadioAnnotation annotation) {
    }

    public void visit(TextElement text) {
    }

    /**
     * Returns true for every container by default. Subclasses can override this together with
     * visitSkipped to filter containers.
     */
    public boolean shouldVisit(SimpleContainerBase container) {
        return true;
    }

    public void visitSkipped(SimpleContainerBase container) {
    }
}
