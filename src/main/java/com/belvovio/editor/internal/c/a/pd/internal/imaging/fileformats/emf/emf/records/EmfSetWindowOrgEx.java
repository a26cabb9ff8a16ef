/*
 * Holds a window origin in one Point instance owned by this record, so getOrigin never returns
 * null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * EMR_SETWINDOWORGEX record type.
 */
public final class EmfSetWindowOrgEx extends EmfStateRecordType {
    private Point origin = new Point();

    public EmfSetWindowOrgEx(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public EmfSetWindowOrgEx() {
        super(10);
    }

    public Point getOrigin() {
        return origin;
    }

    /**
     * Copies through CloneTo into the existing origin, so a null value throws NullPointerException
     * and the field keeps the same object.
     */
    public void setOrigin(Point value) {
        value.CloneTo(origin);
    }
}
