package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 The EmrPie record defines an elliptical pie-shaped arc. The center of the arc is the center of the
 bounding rectangle, and the pie section is defined by the arc's intersection with radial lines that are
 drawn from the center of the bounding rectangle to the starting and ending points of the arc. The pie
 section is filled by using the current polygon fill mode and is outlined by using the current pen.
 */
public final class EmfPie extends EmfDrawingRecordType {
    /**
     Initializes a new instance of the EmfPie class.

     @param baseObj The base object.
     */
    public EmfPie(EmfRecord baseObj) {
        super(baseObj);
    }

    /**
     Initializes a new instance of the EmfPie class.
     */
    public EmfPie() {
        super(47);
    }

    /**
     * Box, start and end are final instances created once. The setters hand them to CloneTo
     * instead of replacing them, so each getter always returns the same object.
     */
    private final Rectangle box = new Rectangle();



    /**
     Gets the rectangle that defines the bounding rectangle, in logical units.
     */
    public Rectangle getBox() {
        return box;
    }

    public void setBox(Rectangle value) {
        // A null argument throws NullPointerException before anything changes.
        value.CloneTo(box);
    }

    private final Point start = new Point();



    /**
     Gets the ending point of the radial line defining the starting point of the pie slice.
     */
    public Point getStart() {
        return start;
    }

    public void setStart(Point value) {
        // No check ties the point to the box.
        value.CloneTo(start);
    }

    private final Point end = new Point();



    /**
     Gets the ending point of the radial line defining the ending point of the pie slice.
     */
    public Point getEnd() {
        return end;
    }

    public void setEnd(Point value) {
        value.CloneTo(end);
    }

}
