package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * EMR_STROKEPATH: strokes the current path with the current pen; bounds is the RectL of the record.
 */
public final class EmfStrokePath extends EmfDrawingRecordType {
    private final Rectangle bounds = new Rectangle();

    public EmfStrokePath(EmfRecord record) {
        super(record);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    /** Copies the values in; getBounds keeps returning the same instance. */
    public void setBounds(Rectangle value) {
        value.CloneTo(bounds);
    }
}
