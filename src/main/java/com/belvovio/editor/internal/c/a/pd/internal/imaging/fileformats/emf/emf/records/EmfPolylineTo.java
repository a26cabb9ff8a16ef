package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Draws lines from the current position to each point in the array.
 * The current position is set to the ending point of the last line segment.
 *
 */
public final class EmfPolylineTo extends EmfDrawingRecordType {
    private Rectangle bounds = new Rectangle(); // 16-bit integer bounds
    private Point[] aPoints;

    public EmfPolylineTo(EmfRecord emfObject) {
        super(emfObject);
    }

    public EmfPolylineTo() {
        // Passes the fixed record type value 6 to the base constructor. aPoints stays null until
        // it is set.
        super(6);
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
        // CloneTo is called on value, so null throws NullPointerException. getBounds returns the
        // held instance and never null.
        value.CloneTo(bounds);
    }

    /**
     * Gets an array of 16-bit integer defined points that specifies the
     * end point of each line segment in logical units.
     *
     * @return An array of 16-bit integer defined points that specifies the
     * end point of each line segment in logical units.
     */
    public Point[] getAPoints() {
        return aPoints;
    }

    /**
     * Sets an array of 16-bit integer defined points that specifies the
     * end point of each line segment in logical units.
     *
     * @param value An array of 16-bit integer defined points that specifies the
     * end point of each line segment in logical units.
     */
    public void setAPoints(Point[] value) {
        // The array holds end points only, because the start is the current position. So n points
        // give n segments, for example 3 points give 3 lines. The array is stored by reference.
        aPoints = value;
    }
}
