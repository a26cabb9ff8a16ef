package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;

/**
 * EMR_SETWINDOWEXTEX: the horizontal and vertical extents of the window, in logical units.
 */
public final class EmfSetWindowExtEx extends EmfStateRecordType {
    private final Size extent = new Size();

    public EmfSetWindowExtEx(EmfRecord record) {
        super(record);
    }

    public Size getExtent() {
        return extent;
    }

    /** Copies the values in; getExtent keeps returning the same instance. */
    public void setExtent(Size value) {
        value.CloneTo(extent);
    }
}
