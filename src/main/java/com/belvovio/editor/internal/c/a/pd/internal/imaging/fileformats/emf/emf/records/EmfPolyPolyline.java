package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Describes a set of line segments
 *
 */
public final class EmfPolyPolyline extends EmfDrawingRecordType {
    private Rectangle bounds = new Rectangle(); // 16-bit integer bounds
    private Point[][] aPoints;

    public EmfPolyPolyline(EmfRecord emfObject) {
        super(emfObject);
    }

    public EmfPolyPolyline() {
        // Passes the fixed record type value 7 to the base constructor. aPoints is null until it
        // is set.
        super(7);
    }

    /**
     * Gets the 16-bit integer bounds.
     *
     * @return The 16-bit integer bounds.
     */
    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * Sets the 16-bit integer bounds.
     *
     * @param value The 16-bit integer bounds.
     */
    public void setBounds(Rectangle value) {
        // CloneTo is called on value, so null throws NullPointerException. The field instance is
        // kept, and getBounds never returns null.
        value.CloneTo(bounds);
    }

    /**
     * Gets the points of each polyline in the group of polylines in the record.
     *
     * @return The points of each polyline in the group of polylines in the record.
     */
    public Point[][] getAPoints() {
        return aPoints;
    }

    /**
     * Sets the points of each polyline in the group of polylines in the record.
     *
     * @param value The points of each polyline in the group of polylines in the record.
     */
    public void setAPoints(Point[][] value) {
        // Each inner array is one polyline. The caller's array is held by reference, so later
        // edits to it show in this record.
        aPoints = value;
    }
}
