/*
 * Builds a GlyphOutline from path pieces. An ItemCollection gathers line, quad and segment items,
 * with x values shifted by the canvas's cached minimum values, so setPosition must be called
 * before the pieces are added. beginPath pushes the current collection into the canvas hints and
 * starts a new one. endPath pushes it and leaves currentPath null, so beginPath is required before
 * more items are added. The add methods wrap a source point in a new object owned by the current
 * collection and register it on the canvas path state.
 */
package com.belvovio.editor.internal.opentype;

import java.util.Iterator;

class PathBuilder {
    private ItemCollection currentPath;
    private DefaultHolder pathCache;
    private GlyphOutline canvas;

    public PathBuilder(GlyphOutline canvas) {
        this.currentPath = new ItemCollection();
        this.pathCache = new DefaultHolder();
        this.canvas = canvas;
        this.canvas.setGlyphIndex(1000);
    }

    public final GlyphOutline getCanvas() {
        return this.canvas;
    }

    /**
     * Stores f1 as the cached x minimum and f2 as the cached y minimum. Every later
     * coordinate-adding call reads these values as its offsets.
     */
    public final void setPosition(double f1, double f2) {
        this.getCanvas().setCachedXMin(f1);
        this.getCanvas().setCachedYMin(f2);
    }

    /**
     * Writes the two values straight into the canvas offsets; nothing else in this class reads
     * them.
     */
    public final void setSize(double f1, double f2) {
        this.getCanvas().setOffsetX(f1);
        this.getCanvas().setOffsetY(f2);
    }

    public final void endPath() {
        if (this.currentPath != null) {
            this.getCanvas().getHints().add(this.currentPath);
        }

        this.currentPath = null;
    }

    /**
     * Changes both arrays in place and touches only even indices. Every row of first gets the
     * cached y minimum added and every row of second gets the cached x minimum; for example, the
     * row {1,2,3} with a y minimum of 10 becomes {11,2,13}.
     */
    public final void shiftEvenCoords(double[][] first, double[][] second) {
        for (int i = 0; i < first.length; ++i) {
            for (int j = 0; j < first[i].length; ++j) {
                if (j % 2 != 0) {
                    continue;
                }

                first[i][j] = first[i][j] + (double)this.getCanvas().getCachedYMin();
            }
        }

        for (int i = 0; i < second.length; ++i) {
            for (int j = 0; j < second[i].length; ++j) {
                if (j % 2 != 0) {
                    continue;
                }

                second[i][j] = second[i][j] + (double)this.getCanvas().getCachedXMin();
            }
        }

        PathSegmentBuilder builder = new PathSegmentBuilder(first, second);
        this.currentPath.add(builder);
    }

    public final void lineTo(double x, double y) {
        // Shifts x by the cached y minimum, as shiftEvenCoords does for first, and leaves y
        // unchanged.
        this.currentPath.add(new PathPoint(x + (double)this.getCanvas().getCachedYMin(), y));
    }

    /**
     * Shifts x by the cached x minimum and leaves y unchanged.
     */
    public final void quadTo(double x, double y) {
        this.currentPath.add(new DoublePoint2(x + (double)this.getCanvas().getCachedXMin(), y));
    }

    /**
     * On the first call this pushes the empty collection created by the constructor before
     * replacing it.
     */
    public final void beginPath() {
        this.getCanvas().getHints().add(this.currentPath);
        this.currentPath = new ItemCollection();
    }

    /**
     * The new point is owned by the current collection, so the call must come while a path is
     * open.
     */
    public final void addRectangle(PointD4 source) {
        PointD3 point = new PointD3(source.getX(), source.getY());
        point.setOwner(this.currentPath);
        this.getCanvas().getPaths().getState().addTransform(point);
    }

    public final void addLine(Point2 source) {
        Point2D2 point = new Point2D2(source.getX(), source.getY());
        point.setParent(this.currentPath);
        this.getCanvas().getPaths().getState().addTransform(point);
    }

    public final void addCurve(BezierCurve source) {
        AffineMatrix curve = new AffineMatrix(source.getX0(), source.getY0(), source.getX1(), source.getY1(), source.getX2(), source.getY2());
        curve.setOwner(this.currentPath);
        this.getCanvas().getPaths().getState().addTransform(curve);
    }

    public final void addEllipse(PointD2 source) {
        final Point2D3 point = new Point2D3(source.getX(), source.getY());
        point.setParent(currentPath);
        getCanvas().getPaths().getState().addTransform(point);
    }

    /**
     * Registers the holder's points themselves, so later changes to them show on the canvas.
     */
    final void addPath(GlyphStateHolder holder) {
        final Iterator iterator = holder.getState().iterator();

        while (iterator.hasNext()) {
            MutablePoint point = (MutablePoint)iterator.next();
            this.getCanvas().getPaths().getState().addTransform(point);
        }
    }

    final void addOffsetPath(GlyphStateHolder holder, double offsetX, double offsetY) {
        final Iterator iterator = holder.getState().iterator();

        while (iterator.hasNext()) {
            final MutablePoint point = (MutablePoint)iterator.next();
            // Translates a copy made by copy() rather than the holder's own point, unlike addPath.
            final MutablePoint clone = point.copy();
            clone.translate(offsetX, offsetY);
            this.getCanvas().getPaths().getState().addTransform(clone);
        }
    }
}
