package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * This class has no no-argument constructor, so instances are only built from an existing
 * EmfRecord. aPoints and abTypes stay null until they are set.
 */
public final class EmfPolyDraw16 extends EmfDrawingRecordType {
    private Rectangle bounds = new Rectangle(); // 16-bit integer bounds
    private Point[] aPoints;
    private byte[] abTypes;

    public EmfPolyDraw16(EmfRecord emfObject) {
        super(emfObject);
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
        // CloneTo is called on value, so a null value throws NullPointerException. The bounds
        // field keeps its own instance.
        value.CloneTo(bounds);
    }

    /**
     * Gets an array of 16-bit integer defined points.
     *
     * @return An array of 16-bit integer defined points.
     */
    public Point[] getAPoints() {
        return aPoints;
    }

    /**
     * Sets an array of 16-bit integer defined points.
     *
     * @param value An array of 16-bit integer defined points.
     */
    public void setAPoints(Point[] value) {
        aPoints = value;
    }

    /**
     * Gets an array of values that indicate the points in the aPoints array
     * are bezier or line points.
     *
     * @return An array of values that indicate the points in the aPoints array
     * are bezier or line points.
     */
    public byte[] getAbTypes() {
        return abTypes;
    }

    /**
     * Sets an array of values that indicate the points in the aPoints array
     * are bezier or line points.
     *
     * @param value An array of values that indicate the points in the aPoints array
     * are bezier or line points.
     */
    public void setAbTypes(byte[] value) {
        // This array is stored separately from aPoints, so nothing here keeps the two arrays the
        // same length.
        abTypes = value;
    }
}
