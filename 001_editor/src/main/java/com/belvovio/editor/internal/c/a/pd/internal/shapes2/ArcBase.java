package com.belvovio.editor.internal.c.a.pd.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * Provides common interface to work with arcs and arc-like paths

 */
@Attribute2
public class ArcBase extends RectangleShape2 {
    /**
     * Represents starting angle of the arc
     */
    private float startAngle;
    /**
     * Represents sweep angle of the arc
     */
    private float sweepAngle;

    /**
     * Initializes a new instance of {@link ArcBase} class
     */
    public ArcBase() {
    }

    /**
     * Initializes a new instance of {@link ArcBase} class with bounding rectangle, start and sweep angles

     * @param rectangle the rectangle
     * @param startAngle the start angle
     * @param sweepAngle the sweep angle
     */
    public ArcBase(RectangleF2 rectangle, float startAngle, float sweepAngle) {
        // A null rectangle throws NullPointerException here, before any angle is stored.
        super(rectangle.Clone());
        // Angles are stored as given with no normalization. The sweep may be negative, as
        // ArcPath.reverse produces, or exceed a full turn.
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    /**
     * Gets arc start angle

     *
     * @return start angle of the arc
     */
    public float getStartAngle() {
        return startAngle;
    }

    /**
     * Sets arc start angle

     * @param value the start angle of the arc
     */
    public void setStartAngle(float value) {
        // No range check. Moving the start alone also moves the end point, which is derived from
        // start plus sweep.
        startAngle = value;
    }

    /**
     * Gets arc sweep angle

     *
     * @return the sweep angle of the arc
     */
    public float getSweepAngle() {
        return sweepAngle;
    }

    /**
     *  Sets the sweep angle
     */
    public void setSweepAngle(float value) {
        // The sign of the sweep sets the direction of travel. Negative values are kept.
        sweepAngle = value;
    }

    /**
     * Gets an array of path segments representing current shape
     * currently not implemented

     *
     * @return the array of PathSegment
     */
    @Override
    public PathSegment[] getSegments() {
        throw new NotImplementedException();
    }
}
