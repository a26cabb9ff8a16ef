/*
 * Pairs an AffineMatrix colour table with an array of FloatVector entries. Both are stored and
 * returned by reference, so writes into the returned entries array change this record.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

import com.belvovio.editor.internal.imaging.AffineMatrix;

public final class PaletteRecord extends ModelElement {
    private AffineMatrix colorTable;
    private FloatVector[] entries;

    public final AffineMatrix getColorTable() {
        return colorTable;
    }

    public final void setColorTable(AffineMatrix colorTable) {
        this.colorTable = colorTable;
    }

    public final FloatVector[] getEntries() {
        return entries;
    }

    public final void setEntries(FloatVector[] entries) {
        this.entries = entries;
    }
}
