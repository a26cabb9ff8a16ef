package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;

/**
 * EMR_SETVIEWPORTEXTEX record type.
 * Establishes the horizontal and vertical extents of the viewport for a device context using the specified values.
 */
public final class EmfSetViewportExtEx extends EmfStateRecordType {
    private Size extent = new Size();

    public EmfSetViewportExtEx(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public EmfSetViewportExtEx() {
        super(11);
    }

    public Size getExtent() {
        return extent;
    }

    public void setExtent(Size value) {
        // Hands the held size to value.CloneTo instead of replacing it, so getExtent always
        // returns one instance; null throws.
        value.CloneTo(extent);
    }
}
