/*
 * Plays the viewport-origin record: it sets the context's viewport origin from the stored point
 * and then runs the base render.
 */
package com.belvovio.editor.internal.bundled.vendor.imaging.internal.state;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.PointRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.awt.Point;

/**
 * WMF SETVIEWPORTORG record (0x020D): the viewport origin (device units), stored y then x.
 */
public final class SetViewportOrgRecord extends PointRecord {
    public SetViewportOrgRecord() {
    }

    public SetViewportOrgRecord(int x, int y) {
        super(x, y);
    }

    @Override
    public int getRecordType() {
        return 0x020D;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // The point is copied into a new Point, so changes to the origin held by the context leave
        // this record's point as it was.
        context.setViewportOriginPoint(new Point(this.point));
        super.render(context, file, index);
    }
}
