package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Describes a polypolygon record
 *
 */
public final class EmfPolyPolygon extends EmfDrawingRecordType {
    private Rectangle bounds = new Rectangle(); // 16-bit integer bounds
    private Point[][] aPoints;

    public EmfPolyPolygon(EmfRecord emfObject) {
        super(emfObject);
    }

    public EmfPolyPolygon() {
        // Passes the fixed record type value 8 to the base constructor. aPoints stays null until
        // it is set.
        super(8);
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
        // A null value throws NullPointerException. getBounds returns the held instance, so edits
        // made through it change this record.
        value.CloneTo(bounds);
    }

    /**
     * Gets an array of 16-bit integer defined points.
     *
     * @return An array of 16-bit integer defined points.
     */
    public Point[][] getAPoints() {
        return aPoints;
    }

    /**
     * Sets an array of 16-bit integer defined points.
     *
     * @param value An array of 16-bit integer defined points.
     */
    public void setAPoints(Point[][] value) {
        // Each inner array is one polygon, and inner lengths may differ. The outer array is stored
        // by reference, not copied.
        aPoints = value;
    }
}
