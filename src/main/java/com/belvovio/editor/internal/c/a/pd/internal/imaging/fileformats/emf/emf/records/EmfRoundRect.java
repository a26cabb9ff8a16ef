package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;

/**
 * Draws a rectangle
 *
 */
public final class EmfRoundRect extends EmfDrawingRecordType {
    private Rectangle box = new Rectangle(); // 16-bit integer bounds
    private Size corner = new Size();

    public EmfRoundRect(EmfRecord emfObject) {
        super(emfObject);
    }

    public EmfRoundRect() {
        // Passes the fixed record type value 44 to the base constructor.
        super(44);
    }

    /**
     * Gets the 16-bit integer bounds.
     *
     * @return The 16-bit integer bounds.
     */
    public Rectangle getBox() {
        return box;
    }

    /**
     * Sets the 16-bit integer bounds.
     *
     * @param value The 16-bit integer bounds.
     */
    public void setBox(Rectangle value) {
        // CloneTo is called on value, so null throws NullPointerException. box is never
        // reassigned, so getBox never returns null.
        value.CloneTo(box);
    }

    /**
     * Gets the width and height of the ellipse used to draw
     * the rounded corners of the rectangle in logical units.
     *
     * @return The width and height of the ellipse used to draw
     * the rounded corners of the rectangle in logical units.
     */
    public Size getCorner() {
        return corner;
    }

    /**
     * Sets the width and height of the ellipse used to draw
     * the rounded corners of the rectangle in logical units.
     *
     * @param value The width and height of the ellipse used to draw
     * the rounded corners of the rectangle in logical units.
     */
    public void setCorner(Size value) {
        // value must not be null here either. getCorner returns the held Size, so edits made
        // through it change the record.
        value.CloneTo(corner);
    }
}
