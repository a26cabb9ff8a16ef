/*
 * Mutable holder for the inputs StrokeOutlineBuilder reads: the shape, its PenState, a transform,
 * and the closed and reversed flags.
 */
package com.belvovio.editor.internal.geometry3;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

public class ShapeContext {

    private Shape shape;
    private PenState pathInfo;
    private AffineTransform transform;
    private boolean closed;
    private boolean reversed;

    public ShapeContext() {
    }

    /**
     * Copies field by field, so the shape, PenState and AffineTransform are the same objects as in
     * source, and mutating one affects both contexts.
     */
    public ShapeContext(ShapeContext source) {
        this.shape = source.shape;
        this.pathInfo = source.pathInfo;
        this.transform = source.transform;
        this.closed = source.closed;
        this.reversed = source.reversed;
    }

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public PenState getPathInfo() {
        return pathInfo;
    }

    public void setPathInfo(PenState pathInfo) {
        this.pathInfo = pathInfo;
    }

    public AffineTransform getTransform() {
        return transform;
    }

    public void setTransform(AffineTransform transform) {
        this.transform = transform;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    /**
     * Derived from the PenState's brush rather than stored, so it throws NullPointerException
     * until setPathInfo has been given a non-null value.
     */
    public boolean isFilled() {
        return pathInfo.getBrush().isDashed();
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }
}
