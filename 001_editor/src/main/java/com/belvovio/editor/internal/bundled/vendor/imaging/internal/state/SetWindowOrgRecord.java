/*
 * Plays the window-origin record: render copies the stored point into the context's window origin,
 * in logical units, and then runs the base render.
 */
package com.belvovio.editor.internal.bundled.vendor.imaging.internal.state;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.PointRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.awt.Point;

/**
 * WMF SETWINDOWORG record (0x020B): the window origin (logical units), stored y then x.
 */
public final class SetWindowOrgRecord extends PointRecord {
    public SetWindowOrgRecord() {
    }

    public SetWindowOrgRecord(int x, int y) {
        super(x, y);
    }

    @Override
    public int getRecordType() {
        return 0x020B;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // A copy is passed, so the context and this record never share one Point object.
        context.setWindowOriginPoint(new Point(this.point));
        super.render(context, file, index);
    }
}
