/*
 * Holds a window extent in one Size instance owned by this record, created at construction, so
 * getExtent never returns null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;

/**
 * EMR_SETWINDOWEXTEX record type.
 */
public final class EmfSetWindowExtEx extends EmfStateRecordType {
    private Size extent = new Size();

    public EmfSetWindowExtEx(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public EmfSetWindowExtEx() {
        super(9);
    }

    public Size getExtent() {
        return extent;
    }

    /**
     * Copies into the held extent through CloneTo rather than reassigning it, so a null value
     * throws NullPointerException.
     */
    public void setExtent(Size value) {
        value.CloneTo(extent);
    }
}
