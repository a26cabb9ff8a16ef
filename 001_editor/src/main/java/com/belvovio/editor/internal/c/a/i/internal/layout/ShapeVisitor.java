/*
 * Base visitor with empty defaults for every element kind, so a subclass overrides only the
 * callbacks it needs. Canvases, strokes and groups have paired visit and leave methods, and
 * CanvasShape calls its pair around its contents. shouldVisit lets a subclass filter nodes.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

public class ShapeVisitor {
    public void visitStartMarker(Page2 marker) {
    }

    public void visitEndMarker(Page2 marker) {
    }

    public void visitCanvas(CanvasShape canvas) {
    }

    public void leaveCanvas(CanvasShape canvas) {
    }

    public void visitClip(TextFragment2 clip) {
    }

    public void visitStroke(Path2 stroke) {
    }

    public void leaveStroke(Path2 stroke) {
    }

    public void visitGroup(PathFigure group) {
    }

    public void leaveGroup(PathFigure group) {
    }

    public void visitPolyline(PolyLineSegment polyline) {
    }

    public void visitBezier(BezierSegment2 bezier) {
    }

    public void visitPoint(RasterImage2 point) {
    }

    public void visitLabel(TextLabel label) {
    }

    public void visitRect(StyledElement rect) {
    }

    public void visitEllipse(EllipseShape2 ellipse) {
    }

    public void visitMarker(MarkerShape marker) {
    }

    public void visitList(LabelListShape shape) {
    }

    public void visitArc(ArcShape2 arc) {
    }

    public void visitText(TextShape2 text) {
    }

    public boolean shouldVisit(AttributedNodeBase node) {
        // Returning true by default means no node is filtered out.
        return true;
    }

    public void endFilter(AttributedNodeBase node) {
    }
}
