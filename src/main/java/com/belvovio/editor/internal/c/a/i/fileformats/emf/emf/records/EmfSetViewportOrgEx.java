package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * EMR_SETVIEWPORTORGEX: the device point that the window origin (0,0) maps to.
 */
public final class EmfSetViewportOrgEx extends EmfStateRecordType {
    private final Point origin = new Point();

    public EmfSetViewportOrgEx(EmfRecord record) {
        super(record);
    }

    public Point getOrigin() {
        return origin;
    }

    /** Copies the values in; getOrigin keeps returning the same instance. */
    public void setOrigin(Point value) {
        value.CloneTo(origin);
    }
}
