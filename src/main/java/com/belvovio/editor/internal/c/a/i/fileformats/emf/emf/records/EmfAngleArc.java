package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/// <summary>
/// Draws a line segment and an arc.
/// </summary>
public final class EmfAngleArc extends EmfDrawingRecordType
{
    public EmfAngleArc(EmfRecord recordHeader)
    {
        super(recordHeader);
    }

    /**
     * Used when building a record in code rather than reading one. It passes 41 to the base in
     * place of a parsed header.
     */
    public EmfAngleArc() {
        super(41);
    }

    /// <summary>
    /// Gets the center of the arc.
    /// </summary>
    private final Point center = new Point();

    /// <summary>
    /// Gets the center of the arc.
    /// </summary>
    public Point getCenter()
    {
        return center;
    }

    /// <summary>
    /// Sets the center of the arc.
    /// </summary>
    public void setCenter(Point value)
    {
        value.CloneTo(center);
    }

    /**
     * Stored unchecked, so zero or negative radii are kept as given.
     */
    private int radius;

    /// <summary>
    /// Gets the radius of the circle of which the arc is a portion.
    /// </summary>
    public int getRadius()
    {
        return radius;
    }

    /// <summary>
    /// Sets the radius of the circle of which the arc is a portion.
    /// </summary>
    public void setRadius(int value)
    {
        radius = value;
    }

    /**
     * In degrees, counterclockwise from three o'clock. A start of 90 with a sweep of -180 runs
     * clockwise from twelve o'clock through three o'clock to six o'clock.
     */
    private float startAngle;

    /// <summary>
    /// Gets the angle, in degrees, that specifies the start of the sweep relative to the three-o-clock position of the arc's circle, with positive angles going in the counterclockwise direction. This angle is used to determine the starting point of the arc.
    /// </summary>
    public float getStartAngle()
    {
        return startAngle;
    }

    /// <summary>
    /// Sets the angle, in degrees, that specifies the start of the sweep relative to the three-o-clock position of the arc's circle, with positive angles going in the counterclockwise direction. This angle is used to determine the starting point of the arc.
    /// </summary>
    public void setStartAngle(float value)
    {
        startAngle = value;
    }

    /**
     * The sweep is relative to the start, and its sign gives the direction. Values beyond 360 are
     * not clamped here.
     */
    private float sweepAngle;

    /// <summary>
    /// Gets the angle, in degrees, that specifies the sweep of the arc relative to any angle. Positive angles go in a counterclockwise direction.
    /// </summary>
    public float getSweepAngle()
    {
        return sweepAngle;
    }

    /// <summary>
    /// Sets the angle, in degrees, that specifies the sweep of the arc relative to any angle. Positive angles go in a counterclockwise direction.
    /// </summary>
    public void setSweepAngle(float value)
    {
        sweepAngle = value;
    }
}
