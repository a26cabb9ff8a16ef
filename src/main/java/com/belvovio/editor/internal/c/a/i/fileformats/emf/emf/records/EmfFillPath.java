package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Closes any open figures in the current path and fills the path's interior with the current
 * brush; the bounds are those the record stores.
 */
public final class EmfFillPath extends EmfDrawingRecordType {
    private Rectangle bounds;

    public EmfFillPath(EmfRecord record) {
        super(record);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle value) {
        bounds = value;
    }
}
