package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/// <summary>
/// Defines an EmfArc.
/// </summary>
public final class EmfArc extends EmfDrawingRecordType
{
    public EmfArc(EmfRecord recordHeader)
    {
        super(recordHeader);
    }

    /**
     * Used when building a record in code. It passes 45 to the base instead of a parsed header.
     */
    public EmfArc() {
        super(45);
    }

    /// <summary>
    /// Gets the coordinates in logical units of the rectangle that bounds the ellipse from which the arc is taken.
    /// </summary>
    private final Rectangle box = new Rectangle();

    /// <summary>
    /// Gets the coordinates in logical units of the rectangle that bounds the ellipse from which the arc is taken.
    /// </summary>
    public Rectangle getBox()
    {
        // The box, start and end fields are final. Setters copy into them and getters return the
        // live objects, so a null argument throws.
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
     * Start and end are only used to define radial lines, so they need not lie on the ellipse
     * itself.
     */
    private final Point start = new Point();

    /// <summary>
    /// Gets the end point of a radial line that defines the beginning of the elliptical arc. A radial line is drawn from this point to the center of the bounding rectangle.
    /// </summary>
    public Point getStart()
    {
        return start;
    }

    /// <summary>
    /// Sets the end point of a radial line that defines the beginning of the elliptical arc. A radial line is drawn from this point to the center of the bounding rectangle.
    /// </summary>
    public void setStart(Point value)
    {
        value.CloneTo(start);
    }

    private final Point end = new Point();

    /// <summary>
    /// Gets the end point of a radial line that defines the ending of the elliptical arc. A radial line is drawn from this point to the center of the bounding rectangle.
    /// </summary>
    public Point getEnd()
    {
        return end;
    }

    /// <summary>
    /// Sets the end point of a radial line that defines the ending of the elliptical arc. A radial line is drawn from this point to the center of the bounding rectangle.
    /// </summary>
    public void setEnd(Point value)
    {
        value.CloneTo(end);
    }
}
