/*
 * Plays the WMF clip-offset record: the (dx, dy) pair kept by PointRecord in point is applied to
 * the context's clip, then the base render runs.
 */
package com.belvovio.editor.internal.bundled.vendor.imaging.internal.state;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.PointRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

/**
 * WMF OFFSETCLIPRGN record (0x0220): moves the clip by the stored (x, y) offset in logical units.
 */
public final class OffsetClipRegionRecord extends PointRecord {
    public OffsetClipRegionRecord() {
    }

    public OffsetClipRegionRecord(int dx, int dy) {
        super(dx, dy);
    }

    @Override
    public int getRecordType() {
        return 0x0220;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // The point holds a relative shift, not a position; a stored (10, -5) moves the clip by
        // +10 in x and -5 in y, in logical units.
        context.offsetClipRegion(this.point.x, this.point.y);
        super.render(context, file, index);
    }
}
