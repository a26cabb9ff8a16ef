/*
 * Wraps a Shape and hands every Shape query and both path iterators to it unchanged, adding only a
 * set of integer point indices. Callers fill the set through getMarkers, and nothing in this class
 * reads it, so marks change no bounds, hit test or path.
 */
package com.belvovio.editor.internal.compat.dotnet.runtime.internal.geometry;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;

/**
 * A shape with the indices of its marker points (the point-type positions PathData flags with
 * 0x20); the geometry is the wrapped shape's.
 */
public class MarkedShape implements Shape {
    private final Shape shape;
    /**
     * Being a set, adding an index twice keeps one entry, and iteration order need not follow the
     * order of adding.
     */
    private final HashSet<Integer> markers = new HashSet<Integer>();

    public MarkedShape(Shape shape) {
        // Stored without a check: with a null shape, every delegating method fails with
        // NullPointerException.
        this.shape = shape;
    }

    /**
     * The live set: indices added to it mark those points.
     */
    public HashSet<Integer> getMarkers() {
        return this.markers;
    }

    @Override
    public Rectangle getBounds() {
        return this.shape.getBounds();
    }

    @Override
    public Rectangle2D getBounds2D() {
        return this.shape.getBounds2D();
    }

    @Override
    public boolean contains(double x, double y) {
        return this.shape.contains(x, y);
    }

    @Override
    public boolean contains(Point2D p) {
        return this.shape.contains(p);
    }

    @Override
    public boolean intersects(double x, double y, double w, double h) {
        return this.shape.intersects(x, y, w, h);
    }

    @Override
    public boolean intersects(Rectangle2D r) {
        return this.shape.intersects(r);
    }

    @Override
    public boolean contains(double x, double y, double w, double h) {
        return this.shape.contains(x, y, w, h);
    }

    @Override
    public boolean contains(Rectangle2D r) {
        return this.shape.contains(r);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at) {
        // The iterator is the wrapped shape's own, so it carries no marker information.
        return this.shape.getPathIterator(at);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return this.shape.getPathIterator(at, flatness);
    }
}
