/*
 * Carries the window-extent record. render sets the context's window size from the stored point,
 * and getExtent returns the same width and height to other callers.
 */
package com.belvovio.editor.internal.bundled.vendor.imaging.internal.state;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.PointRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.awt.Dimension;

/**
 * WMF SETWINDOWEXT record (0x020C): the window extents (logical units), stored height then width.
 */
public final class SetWindowExtRecord extends PointRecord {
    public SetWindowExtRecord() {
    }

    public SetWindowExtRecord(int x, int y) {
        super(x, y);
    }

    @Override
    public int getRecordType() {
        return 0x020C;
    }

    /**
     * The window extent as width x height.
     */
    public Dimension getExtent() {
        // Each call builds a new Dimension, so a caller that changes the result does not alter the
        // record's point.
        return new Dimension(this.point.x, this.point.y);
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // x is the width and y the height, the same mapping getExtent uses.
        context.setWindowSizeDimension(new Dimension(this.point.x, this.point.y));
        super.render(context, file, index);
    }
}
