package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Defines a polygon that consists of two or more vertices
 * that are connected by straight lines.
 * The last vertex is connected to the first vertex.
 *
 */
public final class EmfPolygon16 extends EmfDrawingRecordType {
    /**
     * bounds is created here and never reassigned, so getBounds never returns null.
     */
    private Rectangle bounds = new Rectangle(); // 16-bit integer bounds
    private Point[] aPoints;

    public EmfPolygon16(EmfRecord emfObject) {
        super(emfObject);
    }

    public EmfPolygon16() {
        // Passes the fixed record type value 86 to the base constructor. aPoints stays null until
        // it is set.
        super(86);
    }

    /**
     * Gets the 16-bit integer bounds.
     * Defines the region to which the rectangle is to be drawn.
     * The interior of the region is filled with the current brush and polygon fill mode.
     *
     * @return The 16-bit integer bounds.
     */
    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * Sets the 16-bit integer bounds.
     * Defines the region to which the rectangle is to be drawn.
     * The interior of the region is filled with the current brush and polygon fill mode.
     *
     * @param value The 16-bit integer bounds.
     */
    public void setBounds(Rectangle value) {
        // CloneTo is called on value, so a null value throws NullPointerException. The existing
        // bounds instance is kept.
        value.CloneTo(bounds);
    }

    /**
     * Gets an array of 16-bit integer defined points in logical units that define two or more points that specify the line in log units.
     *
     * @return An array of 16-bit integer defined points in logical units that define two or more points that specify the line in log units.
     */
    public Point[] getAPoints() {
        return aPoints;
    }

    /**
     * Sets an array of 16-bit integer defined points in logical units that define two or more points that specify the line in log units.
     *
     * @param value An array of 16-bit integer defined points in logical units that define two or more points that specify the line in log units.
     */
    public void setAPoints(Point[] value) {
        // The two-vertex minimum in the doc is not checked. Null, empty and one-point arrays are
        // stored by reference.
        aPoints = value;
    }
}
