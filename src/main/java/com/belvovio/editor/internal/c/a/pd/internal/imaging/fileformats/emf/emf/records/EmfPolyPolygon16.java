package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * <p>Describes a polypolygon record which has points with 16-bit integer coordinates.</p>
 *
 */
public final class EmfPolyPolygon16 extends EmfDrawingRecordType {
    private Rectangle bounds = new Rectangle(); // 16-bit integer bounds
    private Point[][] aPoints;

    public EmfPolyPolygon16(EmfRecord emfObject) {
        super(emfObject);
    }

    public EmfPolyPolygon16() {
        // Passes the fixed record type value 91 to the base constructor. aPoints stays null until
        // setAPoints is called.
        super(91);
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
        // CloneTo is called on value, so null throws. The bounds instance that getBounds returns
        // is never replaced.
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
        // The caller's array is kept as is, so later changes to it show here. Each inner array is
        // one polygon.
        aPoints = value;
    }
}
