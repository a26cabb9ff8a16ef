/*
 * Adapts a java.awt.geom.GeneralPath to Shape by forwarding every query to it, and adds builder
 * methods for segments, appending, transforming and the winding rule. The wrapped path is the only
 * state, and every call reads or changes it in place. The double overloads of moveTo, lineTo,
 * quadTo and curveTo narrow their arguments to float before passing them on, so stored coordinates
 * keep only float precision.
 */
package com.belvovio.editor.internal.c.a.s.internal.variant;

public class PathShape implements java.awt.Shape, Cloneable {
    private java.awt.geom.GeneralPath path;

    /**
     * Returns the live path, not a copy, so edits made through it change this shape as well.
     */
    public java.awt.geom.GeneralPath getPath() {
        return path;
    }

    public PathShape() {
        path = new java.awt.geom.GeneralPath();
    }

    /**
     * Builds a new GeneralPath holding the given shape's segments, so later edits to that shape do
     * not reach this one.
     */
    public PathShape(java.awt.Shape shape) {
        path = new java.awt.geom.GeneralPath(shape);
    }

    /**
     * Keeps the given path object itself, so this shape and the caller share it.
     */
    public PathShape(java.awt.geom.GeneralPath path) {
        this.path = path;
    }

    @Override
    public boolean contains(double x, double y) {
        return path.contains(x, y);
    }

    @Override
    public boolean contains(double x, double y, double w, double h) {
        return path.contains(x, y, w, h);
    }

    @Override
    public boolean contains(java.awt.geom.Point2D p) {
        return path.contains(p);
    }

    @Override
    public boolean contains(java.awt.geom.Rectangle2D r) {
        return path.contains(r);
    }

    @Override
    public java.awt.Rectangle getBounds() {
        return path.getBounds();
    }

    @Override
    public java.awt.geom.Rectangle2D getBounds2D() {
        return path.getBounds2D();
    }

    @Override
    public java.awt.geom.PathIterator getPathIterator(java.awt.geom.AffineTransform at) {
        return path.getPathIterator(at);
    }

    @Override
    public java.awt.geom.PathIterator getPathIterator(java.awt.geom.AffineTransform at, double flatness) {
        return path.getPathIterator(at, flatness);
    }

    @Override
    public boolean intersects(double x, double y, double w, double h) {
        return path.intersects(x, y, w, h);
    }

    @Override
    public boolean intersects(java.awt.geom.Rectangle2D r) {
        return path.intersects(r);
    }

    public void append(java.awt.geom.PathIterator pi, boolean connect) {
        path.append(pi, connect);
    }

    public void appendShape(java.awt.Shape shape, boolean connect) {
        path.append(shape, connect);
    }

    /**
     * Clones the path so that the copy and this shape can be edited independently.
     */
    @Override
    public Object clone() {
        return new PathShape((java.awt.geom.GeneralPath) path.clone());
    }

    public void closePath() {
        path.closePath();
    }

    public void curveTo(double cx1, double cy1, double cx2, double cy2, double ex, double ey) {
        // Each argument is cast to float; for example, 0.1 is stored as the nearest float value.
        path.curveTo((float) cx1, (float) cy1, (float) cx2, (float) cy2, (float) ex, (float) ey);
    }

    public void curveTo(float cx1, float cy1, float cx2, float cy2, float ex, float ey) {
        path.curveTo(cx1, cy1, cx2, cy2, ex, ey);
    }

    public void lineTo(double x, double y) {
        path.lineTo((float) x, (float) y);
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    public void moveTo(double x, double y) {
        path.moveTo((float) x, (float) y);
    }

    public void moveTo(float x, float y) {
        path.moveTo(x, y);
    }

    public void quadTo(double cx, double cy, double ex, double ey) {
        path.quadTo((float) cx, (float) cy, (float) ex, (float) ey);
    }

    public void quadTo(float cx, float cy, float ex, float ey) {
        path.quadTo(cx, cy, ex, ey);
    }

    public void transform(java.awt.geom.AffineTransform at) {
        path.transform(at);
    }

    public int getWindingRule() {
        return path.getWindingRule();
    }

    public void setWindingRule(int rule) {
        path.setWindingRule(rule);
    }

    /**
     * Clears the segments but keeps the same path object, so references obtained from getPath stay
     * attached to this shape.
     */
    public void reset() {
        path.reset();
    }
}
