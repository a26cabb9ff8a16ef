/*
 * Holds the viewport origin point of a state record in one Point instance that this record owns,
 * and getOrigin returns that same instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * EMR_SETVIEWPORTORGEX record type.
 * Specifies which device point maps to the window origin ((0,0)).
 */
public final class EmfSetViewportOrgEx extends EmfStateRecordType {
    private Point origin = new Point();

    public EmfSetViewportOrgEx(EmfRecord parentRecord) {
        super(parentRecord);
    }

    public EmfSetViewportOrgEx() {
        super(12);
    }

    public Point getOrigin() {
        return origin;
    }

    /**
     * Copies the value into the held origin through CloneTo, so the field reference never changes
     * and a null argument throws NullPointerException.
     */
    public void setOrigin(Point value) {
        value.CloneTo(origin);
    }
}
