/*
 * Holds the brush origin point of a brush-origin state record in one Point instance owned by this
 * record, so every caller of getOrigin sees the same object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * EMR_SETBRUSHORGEX record type.
 */
public final class EmfSetBrushOrgEx extends EmfStateRecordType {
    private Point origin = new Point();

    public EmfSetBrushOrgEx(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public EmfSetBrushOrgEx() {
        super(13);
    }

    public Point getOrigin() {
        return origin;
    }

    /**
     * Copies the value into the held origin through CloneTo instead of replacing the field, so a
     * null value throws NullPointerException.
     */
    public void setOrigin(Point value) {
        value.CloneTo(origin);
    }
}
