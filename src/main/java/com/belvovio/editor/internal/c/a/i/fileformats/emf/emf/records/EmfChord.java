package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/// <summary>
/// Defines a chord record.
/// </summary>
public final class EmfChord extends EmfDrawingRecordType
{
    public EmfChord(EmfRecord recordHeader)
    {
        super(recordHeader);
    }

    /**
     * Used when building a record in code. It passes 46 to the base instead of a parsed header.
     */
    public EmfChord() {
        super(46);
    }

    /**
     * The box, start and end fields are final. Setters copy into them and getters return the live
     * objects, so a null argument throws.
     */
    private final Rectangle box = new Rectangle();

    /// <summary>
    /// Gets the coordinates in logical units of the rectangle that bounds the ellipse from which the arc is taken.
    /// </summary>
    public Rectangle getBox()
    {
        return box;
    }

    /// <summary>
    /// Sets the coordinates in logical units of the rectangle that bounds the ellipse from which the arc is taken.
    /// </summary>
    public void setBox(Rectangle value)
    {
        value.CloneTo(box);
    }

    /**
     * The chord is the arc from start to end closed by a straight line between its ends. Equal
     * points give a full ellipse, as noted below.
     */
    private final Point start = new Point();

    /// <summary>
    /// Gets the end point of a radial line that defines the beginning of the elliptical arc. A radial line is drawn from this point to the center of the bounding rectangle.
    /// Note: If the start and end points are the same, then a complete ellipse is drawn.
    /// </summary>
    public Point getStart()
    {
        return start;
    }

    /// <summary>
    /// Sets the end point of a radial line that defines the beginning of the elliptical arc. A radial line is drawn from this point to the center of the bounding rectangle.
    /// Note: If the start and end points are the same, then a complete ellipse is drawn.
    /// </summary>
    public void setStart(Point value)
    {
        value.CloneTo(start);
    }

    private final Point end = new Point();

    /// <summary>
    /// Gets the end point of a radial line that defines the ending of the elliptical arc. A radial line is drawn from this point to the center of the bounding rectangle.
    /// Note: If the start and end points are the same, then a complete ellipse is drawn.
    /// </summary>
    public Point getEnd()
    {
        return end;
    }

    /// <summary>
    /// Sets the end point of a radial line that defines the ending of the elliptical arc. A radial line is drawn from this point to the center of the bounding rectangle.
    /// Note: If the start and end points are the same, then a complete ellipse is drawn.
    /// </summary>
    public void setEnd(Point value)
    {
        value.CloneTo(end);
    }
}
