package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The EMR_STROKEPATH record renders the specified path by using the current
 * pen.
 */
public final class EmfStrokePath extends EmfDrawingRecordType {
    /**
     * Allocated once. setBounds copies into it, so getBounds always returns this same instance.
     */
    private Rectangle bounds = new Rectangle(); // RectL

    /**
     * STROKEPATH record. Used for partial initialization of inherited class.
     * 
     * @param baseRecord
     *            Base record.
     */
    public EmfStrokePath(EmfRecord baseRecord) {
        super(baseRecord);
    }

    /**
     * STROKEPATH record.
     */
    public EmfStrokePath() {
        // Passes the record type for a record built from scratch. The bounds keep their default
        // values until setBounds is called.
        super(64); // EMR_STROKEPATH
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
