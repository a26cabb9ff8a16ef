package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Describes a rectangle record
 *
 */
public final class EmfRectangle extends EmfDrawingRecordType {
    private Rectangle box = new Rectangle(); // 16-bit integer bounds

    public EmfRectangle(EmfRecord emfObject) {
        super(emfObject);
    }

    public EmfRectangle() {
        // Passes the fixed record type value 43 to the base constructor.
        super(43);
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
}
