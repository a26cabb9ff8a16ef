/*
 * Plays the WMF window-origin offset: the (dx, dy) held in point by PointRecord shifts the
 * context's window origin, and the base render follows.
 */
package com.belvovio.editor.internal.bundled.vendor.imaging.internal.state;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.PointRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

/**
 * WMF OFFSETWINDOWORG record (0x020F): moves the window origin by the stored (x, y) offset.
 */
public final class OffsetWindowOrgRecord extends PointRecord {
    public OffsetWindowOrgRecord() {
    }

    public OffsetWindowOrgRecord(int dx, int dy) {
        super(dx, dy);
    }

    @Override
    public int getRecordType() {
        return 0x020F;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // The offset is relative: a window origin of (0, 0) with a stored (-50, 25) moves to (-50,
        // 25), and a second playback moves it again.
        context.offsetWindowOrigin(this.point.x, this.point.y);
        super.render(context, file, index);
    }
}
