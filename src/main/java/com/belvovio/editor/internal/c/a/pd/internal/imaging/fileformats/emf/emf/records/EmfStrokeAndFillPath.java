package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The EMR_STROKEANDFILLPATH record renders the specified path by using the
 * current pen and brush.
 */
public final class EmfStrokeAndFillPath extends EmfDrawingRecordType {
    /**
     * Allocated once. setBounds copies into it, so the instance returned by getBounds stays the
     * same for the life of the record.
     */
    private Rectangle bounds = new Rectangle(); // RectL

    /**
     * STROKEANDFILLPATH record. Used for partial initialization of inherited
     * class.
     * 
     * @param baseRecord
     *            Base record.
     */
    public EmfStrokeAndFillPath(EmfRecord baseRecord) {
        super(baseRecord);
    }

    /**
     * STROKEANDFILLPATH record.
     */
    public EmfStrokeAndFillPath() {
        // Passes the record type for a record built from scratch. The bounds keep their default
        // values until setBounds is called.
        super(63); // EMR_STROKEANDFILLPATH
    }

    /**
     * Gets the bounds rectangle.
     * 
     * @return The bounds rectangle.
     */
    public Rectangle getBounds() {
        return this.bounds;
    }

    /**
     * Sets the bounds rectangle.
     * 
     * @param value
     *            The bounds rectangle.
     */
    public void setBounds(Rectangle value) {
        // Copies the values of value and keeps no reference to it. A null value throws
        // NullPointerException.
        value.CloneTo(this.bounds);
    }
}
