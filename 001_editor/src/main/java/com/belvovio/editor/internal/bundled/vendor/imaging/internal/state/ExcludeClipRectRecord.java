/*
 * Plays the WMF exclude-clip record: the rectangle parsed by RectangleRecord into bounds is handed
 * to the context's clip combination, after which the base render runs.
 */
package com.belvovio.editor.internal.bundled.vendor.imaging.internal.state;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.RectangleRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.awt.Rectangle;

/**
 * WMF EXCLUDECLIPRECT record (0x0415): takes out of the clip the rectangle (logical units, stored bottom, right, top, left).
 */
public final class ExcludeClipRectRecord extends RectangleRecord {
    public ExcludeClipRectRecord() {
    }

    public ExcludeClipRectRecord(Rectangle bounds) {
        super(bounds);
    }

    @Override
    public int getRecordType() {
        return 0x0415;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // The second argument chooses how bounds combines with the current clip; this class passes
        // 4 where IntersectClipRectRecord passes 1, and that is the only difference in their
        // playback.
        context.combineClipRect(this.bounds, 4);
        super.render(context, file, index);
    }
}
