package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/**
 * Represents a geometric path made of segments.
 */
final class GeometryPath2
        implements IGenericCloneable {
    private final double pathWidth;
    private final double pathHeight;
    private final int kind;
    private final boolean closed;
    private final boolean filled;
    private final List<PathSegment> segments = new List<PathSegment>();
    private PathSegment currentSegment;
    private double width;
    private double height;

    /**
     * Initializes a new path; the given settings are passed on to every segment.
     */
    public GeometryPath2(double width, double height, int fill, boolean filled, boolean stroked) {
        // fill is stored in kind, filled in closed and stroked in filled. All three are passed
        // unchanged to every segment this path creates.
        this.pathWidth = width;
        this.pathHeight = height;
        this.kind = fill;
        this.closed = filled;
        this.filled = stroked;
        // The width and height fields hold scale factors, not sizes. They start at 1, so
        // buildPaths leaves segments untransformed until a setter changes them.
        this.setScaleX((double) 1);
        this.setScaleY((double) 1);
    }

    /**
     * Adds a curve to the current segment.
     *
     * @param s1 First value.
     * @param s2 Second value.
     * @param s3 Third value.
     * @param s4 Fourth value.
     */
    public final void addCurve(double s1, double s2, double s3, double s4) {
        ensureSegment().addCurve(s1, s2, s3, s4);
    }

    /**
     * Builds a list of path builders, one per segment, scaled when the scale differs from 1.
     *
     * @return The path builders.
     */
    final List<PathBuilder> buildPaths() {
        List<PathBuilder> builderPaths = new List<PathBuilder>();
        Iterator<PathSegment> iterator = segments.iterator();
        try {
            while (iterator.hasNext()) {
                PathBuilder builder = iterator.next().toPathBuilder();
                // A scale within 0.01 of 1 counts as 1, so 1.005 on both axes produces no
                // transform.
                if (MathHelper.abs((double) 1 - this.getScaleX()) > 0.01D
                        || MathHelper.abs((double) 1 - this.getScaleY()) > 0.01D) {
                    builder.setScale(this.getScaleX(), this.getScaleY(), true);
                    builder.transform();
                }

                builderPaths.addItem(builder);
            }
        } finally {
            // The iterator is disposed even when toPathBuilder throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return builderPaths;
    }

    /**
     * Creates a deep copy of the segments; the scale is not copied.
     *
     * @return The copy.
     */
    public final GeometryPath2 copy() {
        // The copy's scale starts at 1 and its current segment is unset, so the next drawing call
        // starts a new segment after the copied ones.
        GeometryPath2 newPath = new GeometryPath2(this.pathWidth, this.pathHeight, this.kind, this.closed, this.filled);
        Iterator<PathSegment> iterator = segments.iterator();
        try {
            while (iterator.hasNext()) {
                newPath.addSegment(iterator.next().copy());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return newPath;
    }

    /**
     * Adds a Bezier curve to the path.
     *
     * @param s1 The first point.
     * @param s2 The second point.
     * @param s3 The end point.
     */
    public final void addBezier(PointD2 s1, PointD2 s2, PointD2 s3) {
        // Each point goes through duplicate() before it is stored.
        ensureSegment().addCurve(s1.duplicate(), s2.duplicate(), s3.duplicate());
    }

    /**
     * Adds a new segment.
     * All subsequent methods should add points to the current segment.
     */
    public final void beginSegment() {
        // The new segment is appended unconditionally, so calling this twice leaves an empty
        // segment in the list.
        this.currentSegment = new PathSegment(this.pathWidth, this.pathHeight, this.kind, this.closed, this.filled);
        this.addSegment(currentSegment);
    }

    /**
     * Closes the current segment.
     */
    public final void closePath() {
        ensureSegment().close();
    }

    /**
     * Starts a new figure.
     *
     * @param s1 X-coordinate of the initial point.
     * @param s2 Y-coordinate of the initial point.
     */
    public final void moveTo(double s1, double s2) {
        // No segment is started here unless there is none or the current one is closed; the point
        // joins the open segment.
        ensureSegment().addPoint(s1, s2);
    }

    /**
     * Adds a new line to the path, starting a new segment if the current one does not accept lines.
     *
     * @param s1 X-coordinate of the end point.
     * @param s2 Y-coordinate of the end point.
     */
    public final void lineTo(double s1, double s2) {
        // Dropping the current segment forces ensureSegment to append a fresh one for the line.
        if (!ensureSegment().accepts()) {
            currentSegment = null;
        }

        ensureSegment().addLine(s1, s2);
    }

    /**
     * Adds two points to the current segment.
     *
     * @param s1 The first point.
     * @param s2 The second point.
     */
    public final void lineToPoint(PointD2 s1, PointD2 s2) {
        ensureSegment().addPoint(s1.duplicate(), s2.duplicate());
    }

    /**
     * Gets the scale along X-axis.
     *
     * @return The scale along X-axis.
     */
    final double getScaleX() {
        return this.width;
    }

    /**
     * Sets the scale along X-axis.
     *
     * @param value Value to set.
     */
    final void setScaleX(double value) {
        this.width = value;
    }

    /**
     * Gets the scale along Y-axis.
     *
     * @return The scale along Y-axis.
     */
    final double getScaleY() {
        return this.height;
    }

    /**
     * Sets the scale along Y-axis.
     *
     * @param value Value to set.
     */
    final void setScaleY(double value) {
        this.height = value;
    }

    /**
     * Adds a new segment to the list.
     *
     * @param segment The segment to add.
     */
    private void addSegment(PathSegment segment) {
        segments.addItem(segment);
    }

    /**
     * Ensures there is some open current segment to work with.
     *
     * @return The current segment.
     */
    private PathSegment ensureSegment() {
        // A closed segment is never reused, so any call after closePath goes into a new segment.
        if (currentSegment == null || currentSegment.isClosed()) {
            currentSegment = new PathSegment(this.pathWidth, this.pathHeight, this.kind, this.closed, this.filled);
            this.addSegment(currentSegment);
        }

        return currentSegment;
    }

    /**
     * Returns a new object that is a copy of this instance.
     *
     * @return The copy.
     */
    @Override
    public Object cloneT() {
        return copy();
    }
}
